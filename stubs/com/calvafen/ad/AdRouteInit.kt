// Stand-in for the ad module's route tables: registers the ad stand-in's ARouter routes at start-up (no dex here, so generated tables can't be found).
package com.calvafen.ad

import android.content.Context
import androidx.startup.Initializer
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.calvafen.base.base.BaseModuleInit

class AdRouteInit : Initializer<Unit> {
    override fun create(context: Context) {
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$arouter`())
        ARouter.getInstance().addRouteGroup(IRouteGroup { atlas ->
            mapOf(
                "/ad/BannerService" to StubBannerAd::class.java,
                "/ad/RewardVideoService" to StubRewardVideoAd::class.java,
                "/ad/InterstitialService" to StubInterstitialAd::class.java,
                "/ad/SplashService" to StubSplashAd::class.java
            ).forEach { (path, clazz) ->
                atlas[path] = RouteMeta.build(RouteType.PROVIDER, clazz, path, "ad", null, -1, Int.MIN_VALUE)
            }
        })
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(BaseModuleInit::class.java)
}

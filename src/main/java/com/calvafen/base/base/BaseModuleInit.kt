/*
 * Runs base-layer startup as an androidx.startup Initializer. create enables KLog, then
 * initializes ARouter, the RichText cache directory and MMKV, and only after that reads the stored
 * privacy flag, because that lookup goes through MMKV. Third-party setup waits on that flag. The
 * companion object registers SmartRefreshLayout's default header and footer once, when the class
 * loads. initApplog is called separately with an Activity and records success in isInitApplog.
 */
package com.calvafen.base.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.startup.Initializer
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.calvafen.base.BuildConfig
import com.calvafen.base.utils.AppConfigInfoUtils
import com.calvafen.mvvmlazy.utils.common.KLog
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import com.zzhoujay.richtext.RichText

/** 基础层init */
class BaseModuleInit : Initializer<Unit> {

    override fun create(context: Context) {
        createBase(context)
    }

    private fun createBase(context: Context) {
        KLog.d("基础层初始化")
        //是否打开log
        KLog.init(true)

        // ARouter.init takes an Application, so the application context is cast rather than the
        // passed context.
        ARouter.init(context.applicationContext as Application)

        RichText.initCacheDir(context)

        // MMKV must be initialized before the privacy flag is read on the next lines.
        MMKV.initialize(context)
        //隐私协议通过后才初始化第三方服务
        val enablePrivacyAgreement = MMKV.defaultMMKV().decodeBool("enable_privacy_agreement", false)
        // The flag defaults to false when it was never stored, so a fresh install skips
        // third-party setup.
        if (enablePrivacyAgreement) {
            initThirdPartyService(context)
        }
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    companion object {
        var isInitApplog = false

        /**
         * Runs once when the companion class is loaded, so these defaults apply to every
         * SmartRefreshLayout created afterwards.
         */
        init {
            /**
             * 设置smartRefreshLayout的全局默认配置
             * 设置下拉刷新
             */
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
                //全局设置主题颜色
                layout.setPrimaryColorsId(android.R.color.white, android.R.color.black)
                ClassicsHeader(context)
                    .setEnableLastTime(false)
            }
            /** 设置上拉刷新 */
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
                ClassicsFooter(context)
                    .setDrawableSize(20F)
            }
        }

        /** 火山引擎*/
        fun initApplog(activity: Activity) {
            val applogId = AppConfigInfoUtils.getInstance()?.appConfigInfo?.applogId
            // A null config, an empty id, or an internal or single build skips all setup and
            // leaves isInitApplog false.
            if (!TextUtils.isEmpty(applogId) && !BuildConfig.IS_INTERNAL && !BuildConfig.IS_SINGLE) {
                KLog.d("initApplog")
                val config = InitConfig(applogId!!, "jlgg")
                config.uriConfig = 0
                AppLog.setEncryptAndCompress(true);
                config.isLogEnable = false
                config.isEnablePlay = true
                config.isOaidEnabled = true
                config.autoStart = true
                config.isAutoTrackEnabled = true
                config.enableDeferredALink()
                AppLog.init(activity.applicationContext, config, activity)
                AppLog.setHeaderInfo("csj_attribution", 1)
                isInitApplog = true
            }
        }

        fun initThirdPartyService(context: Context) {
        }
    }
}

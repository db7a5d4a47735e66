/*
 * Registers an AndroidX App Startup initializer that only writes a debug log line when created and
 * depends on no other initializers.
 */
package com.calvafen.game

import android.content.Context
import androidx.startup.Initializer
import com.calvafen.mvvmlazy.utils.common.KLog

/**
 * 游戏组件初始化
 */
class GameModuleInit: Initializer<Unit> {

    override fun create(context: Context) {
        KLog.d("广告组件初始化")
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}

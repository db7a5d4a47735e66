/*
 * Publishes the Application as appContext in onCreate; reading appContext before then throws.
 */
package com.calvafen.mvvmlazy.base

import android.app.Application

/** The running Application, set when the app starts. */
lateinit var appContext: Application

open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        appContext = this
    }
}

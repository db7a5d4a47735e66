/*
 * One list of live activities for the whole process, in creation order. BaseVmDbActivity adds each
 * one in onCreate and removes it in onDestroy.
 */
package com.calvafen.mvvmlazy.base

import android.app.Activity

/** The stack of open activities, kept by BaseVmDbActivity; the top one is the current activity. */
class AppManager private constructor() {
    private val activityStack = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    /**
     * Null when no activity is open.
     */
    fun currentActivity(): Activity? = activityStack.lastOrNull()

    companion object {
        private val appManager = AppManager()

        fun getAppManager() = appManager
    }
}

/*
 * Base view model. It forwards lifecycle resumes to onResume and raises UI requests as LiveData
 * events for BaseVmDbActivity to act on: a class to start, a toast message, and the state of the
 * loading dialog.
 */
package com.calvafen.mvvmlazy.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Observes its activity's lifecycle. Opening a screen, a message and the loading dialog are asked
 * for here and carried out by the activity (BaseVmDbActivity).
 */
open class BaseViewModel : ViewModel(), DefaultLifecycleObserver {
    val startActivityEvent = MutableLiveData<Class<*>>()
    val messageEvent = MutableLiveData<String?>()

    /** The loading dialog's message while it shows; null hides it. */
    val loadingEvent = MutableLiveData<String?>()

    /**
     * Called once from BaseVmDbActivity.onCreate, after the event observers are attached.
     */
    open fun initData() {}

    override fun onResume(owner: LifecycleOwner) {
        onResume()
    }

    open fun onResume() {}

    fun startActivity(clz: Class<*>) {
        // Setting a LiveData value must happen on the main thread, or it throws; this applies to
        // each event setter here.
        startActivityEvent.value = clz
    }

    fun showMessage(message: String?) {
        messageEvent.value = message
    }

    fun showLoading(message: String?) {
        // A null message still shows the dialog, as an empty string, because null means hidden.
        loadingEvent.value = message ?: ""
    }

    fun hideLoading() {
        loadingEvent.value = null
    }
}

/*
 * Test runner that changes one setting of each Robolectric sandbox and otherwise leaves everything
 * to RobolectricTestRunner.
 */
package com.calvafen

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox

/**
 * The host's set-up: Robolectric's runner with the manifest's providers installed, so that
 * androidx.startup's InitializationProvider runs the app's initializers as on a device.
 */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun getSandbox(method: FrameworkMethod): AndroidSandbox {
        val sandbox = super.getSandbox(method)
        val env = sandbox.testEnvironment
        // The setter is looked up on the environment's runtime class, and the lookup throws if
        // that class lacks it.
        env.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(env, true)
        return sandbox
    }
}

/*
 * Reflective factories for data sources. The HTTP one gets a service from the shared
 * RetrofitClient.
 */
package com.calvafen.mvvmlazy.base

import com.calvafen.base.network.RetrofitClient

open class BaseModel {
    /** Builds T with the Retrofit service that its one-argument constructor takes. */
    inline fun <reified T> createHttpDataSource(): T {
        // Only public constructors are searched, and if T has no one-argument constructor, first
        // throws.
        val constructor = T::class.java.constructors.first { it.parameterTypes.size == 1 }
        return constructor.newInstance(RetrofitClient.getInstance().create(constructor.parameterTypes[0])) as T
    }

    inline fun <reified T> createLocalDataSource(): T = T::class.java.getDeclaredConstructor().newInstance()
}

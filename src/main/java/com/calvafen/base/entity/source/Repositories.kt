/*
 * Holds one lazily built PublicRepository, made on the first getPublicRepository call.
 */
package com.calvafen.base.entity.source

private val sharedPublicRepository by lazy { PublicRepository() }

/** The one PublicRepository the app shares. */
fun getPublicRepository() = sharedPublicRepository

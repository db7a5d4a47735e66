/*
 * The envelope every HttpDataSource call returns: status code, message and payload.
 */
package com.calvafen.base.entity

/** The server's envelope: code 1 is success. */
class ApiResponse<T>(var code: Int = 0, var msg: String? = null, var data: T? = null) {
    fun isSuccess() = code == 1
}

/*
 * Payload of shareInfo: one url, empty until the server fills it.
 */
package com.calvafen.base.entity

class ShareInfo(var url: String = "")

/*
 * Payload of getAppVersionInfo: a version string and a url, both empty by default.
 */
package com.calvafen.base.entity

class AppVersionInfo(var version: String = "", var url: String = "")

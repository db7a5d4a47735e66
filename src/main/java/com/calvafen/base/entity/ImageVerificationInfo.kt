package com.calvafen.base.entity

/** A captcha: code_rand identifies it when its code is sent back; image is the picture. */
class ImageVerificationInfo(var code_rand: String = "", var image: String = "")

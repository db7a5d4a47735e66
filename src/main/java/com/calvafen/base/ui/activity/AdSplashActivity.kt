/*
 * The splash ad screen, using the configured ad_splash_code_id.
 */
package com.calvafen.base.ui.activity

class AdSplashActivity : AdActivity("/ad/SplashService", { it.ad_splash_code_id })

/*
 * The interstitial ad screen, using the configured ad_interstitial_code_id.
 */
package com.calvafen.base.ui.activity

class AdInterstitialActivity : AdActivity("/ad/InterstitialService", { it.ad_interstitial_code_id })

// Stand-in for Google Mobile Ads: it reaches no ad server. An ad loads at once on loadAd, with
// texts made from the ad unit id it was requested with.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    fun initialize(context: Context, appId: String) {}
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class InterstitialAd(context: Context) {
    private var adUnitId: String? = null
    private var loaded = false

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    fun loadAd(request: AdRequest) {
        loaded = adUnitId != null
    }

    fun isLoaded() = loaded

    fun show() {
        loaded = false
    }
}

class UnifiedNativeAd(val headline: String)

class AdLoader private constructor(private val adUnitId: String, private val listener: (UnifiedNativeAd) -> Unit) {

    fun loadAd(request: AdRequest) = listener(UnifiedNativeAd("Native ad $adUnitId"))

    class Builder(context: Context, private val adUnitId: String) {
        private var listener: (UnifiedNativeAd) -> Unit = {}

        fun forUnifiedNativeAd(listener: (UnifiedNativeAd) -> Unit) = apply { this.listener = listener }

        fun build() = AdLoader(adUnitId, listener)
    }
}

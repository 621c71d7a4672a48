// Stand-in for Facebook's Audience Network SDK: it reaches no ad server. An ad loads at once on
// loadAd, with texts made from the placement id it was requested with.
package com.facebook.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

interface Ad

class AdError(private val message: String) {
    fun getErrorMessage() = message
}

interface AdListener {
    fun onError(ad: Ad, adError: AdError)
    fun onAdLoaded(ad: Ad)
    fun onAdClicked(ad: Ad)
    fun onLoggingImpression(ad: Ad)
}

interface NativeAdListener : AdListener {
    fun onMediaDownloaded(ad: Ad)
}

interface InterstitialAdListener : AdListener {
    fun onInterstitialDisplayed(ad: Ad)
    fun onInterstitialDismissed(ad: Ad)
}

object AudienceNetworkAds {
    /**
     * Does nothing here, unlike the SDK, which initializes the Audience Network.
     */
    fun initialize(context: Context) {}
}

class InterstitialAd(context: Context, placementId: String) : Ad {
    private var listener: InterstitialAdListener? = null
    private var loaded = false
    private var destroyed = false

    fun setAdListener(listener: InterstitialAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        loaded = true
        listener?.onAdLoaded(this)
    }

    fun isAdLoaded() = loaded

    fun show() {
        loaded = false
        listener?.onInterstitialDisplayed(this)
    }

    fun destroy() {
        destroyed = true
        listener = null
    }

    /**
     * True only after destroy() here, unlike the SDK, which can also report an expired ad.
     */
    fun isAdInvalidated() = destroyed
}

class NativeBannerAd(context: Context, placementId: String) : Ad {
    private var listener: NativeAdListener? = null
    val advertiserName = "Advertiser $placementId"
    val adSocialContext = "Social context $placementId"
    val sponsoredTranslation = "Sponsored"
    val adCallToAction = "Open $placementId"

    fun setAdListener(listener: NativeAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        listener?.onAdLoaded(this)
    }

    /**
     * Always true here, unlike the SDK, where it depends on the ad loaded.
     */
    fun hasCallToAction() = true

    fun destroy() {
        listener = null
    }

    fun unregisterView() {}

    fun registerViewForInteraction(view: View, mediaView: MediaView, clickableViews: List<View>) {}
}

class NativeAdLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

open class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

class AdIconView(context: Context, attrs: AttributeSet?) : MediaView(context, attrs)

class AdOptionsView(context: Context, ad: NativeBannerAd, layout: NativeAdLayout?) : FrameLayout(context)

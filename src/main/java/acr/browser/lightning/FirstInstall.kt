/*
 * Shows an age-confirmation screen with animated views and serves ads from whichever network the
 * user preferences name: "goads", "fbads" or "noads". onCreate hides the other network's ad
 * container, initializes the chosen SDK and starts loading a native ad and an interstitial into
 * this activity's fields. Either button saves the install flag and the age answer, opens the next
 * activity with the incoming "name" extra passed on, and then shows the interstitial only if it
 * has already loaded. onDestroy releases the Audience Network objects that the load methods
 * created.
 */
package acr.browser.lightning

import acr.browser.lightning.browser.activity.ThemableBrowserActivity
import acr.browser.lightning.natipe.NativeTemplateStyle
import acr.browser.lightning.natipe.TemplateView

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds

import java.util.ArrayList

/**
 * Activity whose ad fields are filled by the load methods chosen in onCreate, so which fields are
 * set depends on the stored ads network.
 */
class FirstInstall : ThemableBrowserActivity() {

    /**
     * Log tag used by the Audience Network interstitial listener; loadInterstitialAd logs under
     * the literal "TAG" instead.
     */
    val TAG = FirstInstall::class.java.getSimpleName()

    /**
     * Assigned only by loadInterstitialAd on the "goads" path, and the click handlers read it only
     * on that same path.
     */
    private lateinit var interstitialAd: com.google.android.gms.ads.InterstitialAd
    /**
     * Replaced with a new instance on every fanLoadInterstitial call, so it always refers to the
     * most recent request.
     */
    lateinit var fanInterstitialAd: InterstitialAd

    /**
     * Stays null unless the "fbads" path ran, which is why onDestroy uses a safe call on it.
     */
    private var nativeBannerAd: NativeBannerAd? = null
    private lateinit var adView: LinearLayout
    private var fanNativeAdLayout: NativeAdLayout? = null

    /**
     * Entrance animations loaded in onCreate; atgthree is loaded but never started here.
     */
    var atg: Animation? = null
    var atgtwo: Animation? = null
    var atgthree: Animation? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.first_install)
                
        // Forwarded unchanged to the next activity, and "ok" decides which one the age buttons
        // open.
        val name: String? = intent.getStringExtra("name")

        atg = AnimationUtils.loadAnimation(this, R.anim.atg)
        atgtwo = AnimationUtils.loadAnimation(this, R.anim.atgtwo)
        atgthree = AnimationUtils.loadAnimation(this, R.anim.atgthree)

        val viewBanner = findViewById<View>(R.id.viewBanner)
        viewBanner.startAnimation(atg)
        var iklane = findViewById<LinearLayout>(R.id.iklane)
        iklane.startAnimation(atgtwo)

        // Each network check is a separate if on one stored string, so at most one branch runs;
        // any other value hides nothing and loads no ads.
        if(getUserPreferences().getAdsNetwork().equals("goads")){

                var banner = findViewById<NativeAdLayout>(R.id.native_banner_ad_container)
                banner.setVisibility(View.GONE)

                // The SDK is initialized with the app id before either Google ad request is made.
                MobileAds.initialize(this, getResources().getString(R.string.app_id))
                val adRequest = AdRequest.Builder().build()
        
                loadInterstitialAd()
                loadNativeAd(adRequest)

        }

        if(getUserPreferences().getAdsNetwork().equals("fbads")){

                var nativeAd = findViewById<TemplateView>(com.mobiledevca.vpnantiblokir.browsechubHD.R.id.nativeAd)
                nativeAd.setVisibility(View.GONE)

                // Audience Network is initialized before the native banner and interstitial
                // requests that follow.
                AudienceNetworkAds.initialize(this)

                loadNativeBanner()
                fanLoadInterstitial()
        }

        // With no ads, both the Google template view and the Audience Network banner container are
        // hidden.
        if(getUserPreferences().getAdsNetwork().equals("noads")){

              var nativeAd = findViewById<TemplateView>(com.mobiledevca.vpnantiblokir.browsechubHD.R.id.nativeAd)
                nativeAd.setVisibility(View.GONE)

                var banner = findViewById<NativeAdLayout>(R.id.native_banner_ad_container)
                banner.setVisibility(View.GONE)
        }

        val adult_yes = findViewById<Button>(R.id.adult_yes)
        // Records the install and a confirmed age, navigates, then tries to show the interstitial.
        adult_yes.setOnClickListener {
        getUserPreferences().setFirstInstallApps("installed")    
        getUserPreferences().setAdultAge("confirm")

        // Kotlin's nullable equals returns false for null, so a missing extra behaves like any
        // other value other than "ok" and opens NewApp; "ok" opens StartMenu.
        if(name.equals("ok")){
            val intent1 = Intent(this@FirstInstall, StartMenu::class.java)
            intent1.putExtra("name", name)
            startActivityForResult(intent1, 0)

         }else{

            val intent1 = Intent(this@FirstInstall, NewApp::class.java)
            intent1.putExtra("name", name)
            startActivityForResult(intent1, 0)
         }

        // An interstitial that has not finished loading is skipped silently, and on the Google
        // path no new request is made afterwards.
        if(getUserPreferences().getAdsNetwork().equals("goads")){

        if(interstitialAd.isLoaded()){
               interstitialAd.show()
        }

        }else if (getUserPreferences().getAdsNetwork().equals("fbads")){

        if (fanInterstitialAd.isAdLoaded()) {
                   fanInterstitialAd.show() 
                   // A replacement request is started right after show so another ad can be ready
                   // for a later click.
                   fanLoadInterstitial()
        }
        
        }else if(getUserPreferences().getAdsNetwork().equals("noads")){

                       
        }
        
        }

        var adult_no = findViewById<TextView>(R.id.adult_no)
        // Mirrors the confirm handler but stores "not_confirm" and sends "ok" users to UnderAge
        // instead of StartMenu.
        adult_no.setOnClickListener {
        getUserPreferences().setFirstInstallApps("installed")    
        getUserPreferences().setAdultAge("not_confirm")

        if(name.equals("ok")){
            val intent1 = Intent(this@FirstInstall, UnderAge::class.java)
            intent1.putExtra("name", name)
            startActivityForResult(intent1, 0)

         }else{

            val intent1 = Intent(this@FirstInstall, NewApp::class.java)
            intent1.putExtra("name", name)
            startActivityForResult(intent1, 0)
         }

        if(getUserPreferences().getAdsNetwork().equals("goads")){

        if(interstitialAd.isLoaded()){
               interstitialAd.show()
        }

        }else if (getUserPreferences().getAdsNetwork().equals("fbads")){

        if (fanInterstitialAd.isAdLoaded()) {
                   fanInterstitialAd.show() 
                   fanLoadInterstitial()
        }
        
        }else if(getUserPreferences().getAdsNetwork().equals("noads")){

                       
        }
        
        }
    }

    /**
     * Creates the Google interstitial with the configured unit id and starts loading it; the click
     * handlers show it later when isLoaded is true.
     */
    private fun loadInterstitialAd(){
        Log.d("TAG","showAd")
        interstitialAd = com.google.android.gms.ads.InterstitialAd(this)
        interstitialAd.setAdUnitId(getResources().getString(R.string.intertitial_id))
        interstitialAd.loadAd(AdRequest.Builder().build())

    }
    
    /**
     * The template view is looked up once and captured by the loader callback, which applies
     * default styles before binding each unified native ad that arrives.
     */
    fun loadNativeAd(adRequest : AdRequest) {

        val nativeAd = findViewById<TemplateView>(com.mobiledevca.vpnantiblokir.browsechubHD.R.id.nativeAd)
        val adLoader = AdLoader.Builder(this, getResources().getString(R.string.native_id))
            .forUnifiedNativeAd { ad ->
               
                val styles = NativeTemplateStyle.Builder().build()
                
                 nativeAd.setStyles(styles)
                 nativeAd.setNativeAd(ad)
              
            }.build()

            adLoader.loadAd(adRequest)
    }

    /**
     * Creates the banner from the placement id stored in preferences, then requests it; the
     * listener displays the banner only through inflateAd.
     */
    private fun loadNativeBanner() {
    
        nativeBannerAd = NativeBannerAd(this, getUserPreferences().getFbCodeNativeBanner())
        // Set a listener to get notified on changes or when the native ad is loaded.
        nativeBannerAd!!.setAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {
                // Native ad finished downloading all assets
            }

            override fun onError(ad: Ad, adError: AdError) {
                // Native ad failed to load
            }

            // Ignores a load callback when the field is null or holds a different ad object, so a
            // callback from an older instance is never rendered.
            override fun onAdLoaded(ad: Ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeBannerAd == null || nativeBannerAd !== ad) {
                    return
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd!!)
            }

            override fun onAdClicked(ad: Ad) {
                // Native ad clicked
            }

            override fun onLoggingImpression(ad: Ad) {
                // Native ad impression
            }
        })

        // Request an ad
        nativeBannerAd!!.loadAd()
    }

     /**
      * Builds the banner view: it unregisters earlier bindings, inflates the layout without
      * attaching it and then adds it to the container, fills in the ad text and registers the
      * clickable views.
      */
     private fun inflateAd(nativeBannerAd: NativeBannerAd) {
        nativeBannerAd.unregisterView()

        // Add the Ad view into the ad container.
        fanNativeAdLayout = findViewById(com.mobiledevca.vpnantiblokir.browsechubHD.R.id.native_banner_ad_container)
        val inflater = LayoutInflater.from(this)
        // Inflate the Ad view.
        adView = inflater.inflate(R.layout.native_banner_fan, fanNativeAdLayout, false) as LinearLayout
        fanNativeAdLayout!!.addView(adView)

        // Add the AdOptionsView
        val adChoicesContainer = adView.findViewById<RelativeLayout>(R.id.ad_choices_container)
        // removeAllViews before adding keeps the choices container at a single options view even
        // if inflateAd runs again.
        val adOptionsView = AdOptionsView(this, nativeBannerAd, fanNativeAdLayout)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdIconView = adView.findViewById<AdIconView>(R.id.native_icon_view)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdCallToAction.text = nativeBannerAd.adCallToAction
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.visibility =
            if (nativeBannerAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeBannerAd.advertiserName
        nativeAdSocialContext.text = nativeBannerAd.adSocialContext
        sponsoredLabel.text = nativeBannerAd.sponsoredTranslation

        // Register the Title and CTA button to listen for clicks.
        val clickableViews: MutableList<View> = ArrayList<View>()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        // Only the title and the call-to-action button are registered as clickable, with the icon
        // view passed as the media slot.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView as MediaView, clickableViews)
    }

    /**
     * Destroys the previous instance and puts a new one in fanInterstitialAd. The listener only
     * logs, so nothing is shown automatically on load.
     */
    private fun fanLoadInterstitial() {
    val id = getUserPreferences().getFbCodeInterstitial()
    // The isInitialized check is needed because the first call happens before the lateinit field
    // has any value; later calls destroy the previous instance before replacing it.
    if (::fanInterstitialAd.isInitialized) fanInterstitialAd.destroy()
    fanInterstitialAd = InterstitialAd(this, id)

    // Set the listener for the ad
    val listener: InterstitialAdListener = object : InterstitialAdListener {
      override fun onInterstitialDisplayed(ad: Ad) {
        // Interstitial displayed callback
        Log.e(TAG, "Interstitial ad displayed.")
      }

      override fun onInterstitialDismissed(ad: Ad) {
        // Interstitial dismissed callback
        Log.e(TAG, "Interstitial ad dismissed.")
      }

      override fun onError(ad: Ad, adError: AdError) {
        // Ad error callback
        Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage())
      }

      override fun onAdLoaded(ad: Ad) {
        // Interstitial ad is loaded and ready to be displayed
        Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!")

      }

      override fun onAdClicked(ad: Ad) {
        // Ad clicked callback
        Log.d(TAG, "Interstitial ad clicked!")
      }

      override fun onLoggingImpression(ad: Ad) {
        // Ad impression logged callback
        Log.d(TAG, "Interstitial ad impression logged!")
      }
    }
    // The listener must be attached before loadAd so the load and error callbacks are reported.
    fanInterstitialAd.setAdListener(listener)

    fanInterstitialAd.loadAd()
  }

    /**
     * The safe call and the isInitialized check cover networks other than "fbads", where neither
     * object was ever created.
     */
    override fun onDestroy() {
        nativeBannerAd?.destroy()
        if (::fanInterstitialAd.isInitialized) fanInterstitialAd.destroy()
        super.onDestroy()
    }
   
}

/*
 * Robolectric tests of FirstInstall, the age question screen, run against the ad stubs. Each test
 * first clears and seeds the "settings" preferences, then launches the activity with an optional
 * "name" extra. It then checks the stored answers, the next started activity, which ad views are
 * visible and the state of the ad objects. The answer tests expect "ok" to route to StartMenu or
 * UnderAge and anything else to NewApp. The ad tests cover the networks "goads", "fbads", "noads"
 * and an unknown one.
 */
package acr.browser.lightning

import acr.browser.lightning.natipe.TemplateView
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirstInstallTest {

    /**
     * clear() drops keys left by an earlier launch in the same test, since answer runs twice per
     * test. commit() writes synchronously, so the values are in place before setup() creates the
     * activity.
     */
    private fun launch(name: String?, vararg settings: Pair<String, String>): FirstInstall {
        val context = RuntimeEnvironment.getApplication()
        val editor = context.getSharedPreferences("settings", 0).edit().clear()
        settings.forEach { (key, value) -> editor.putString(key, value) }
        editor.commit()
        val intent = Intent(context, FirstInstall::class.java)
        // With a null name no extra is put, so the started intent's getStringExtra("name") must
        // come back null as well.
        if (name != null) intent.putExtra("name", name)
        return Robolectric.buildActivity(FirstInstall::class.java, intent).setup().get()
    }

    private fun FirstInstall.visibility(id: Int) = findViewById<View>(id).visibility

    /**
     * Clicks one answer button and expects three things: "firstInstallApps" set to "installed",
     * "adultAge" set to the given value, and the given next activity started with "name" passed on
     * unchanged.
     */
    private fun answer(answer: Int, name: String?, adultAge: String, next: Class<*>) {
        val activity = launch(name)
        activity.findViewById<View>(answer).performClick()
        val settings = activity.getSharedPreferences("settings", 0)
        assertEquals("installed", settings.getString("firstInstallApps", null))
        assertEquals(adultAge, settings.getString("adultAge", null))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(next.name, started.component!!.className)
        assertEquals(name, started.getStringExtra("name"))
    }

    @Test
    fun yesStoresTheAnswerAndOpensStartMenuOnOkElseNewApp() {
        // For example, "ok" with yes expects adultAge "confirm" and StartMenu, while no name
        // expects NewApp.
        answer(R.id.adult_yes, "ok", "confirm", StartMenu::class.java)
        answer(R.id.adult_yes, null, "confirm", NewApp::class.java)
    }

    @Test
    fun noStoresTheAnswerAndOpensUnderAgeOnOkElseNewApp() {
        answer(R.id.adult_no, "ok", "not_confirm", UnderAge::class.java)
        answer(R.id.adult_no, null, "not_confirm", NewApp::class.java)
    }

    @Test
    fun goadsShowsTheNativeAdAndUsesUpTheInterstitialOnAnAnswer() {
        val activity = launch(null, "adsNetwork" to "goads")
        assertEquals(View.GONE, activity.visibility(R.id.native_banner_ad_container))
        val template = activity.findViewById<TemplateView>(R.id.nativeAd)
        // The Google stub gives the headline "Native ad <unit id>", so this checks that the loader
        // used the native_id resource.
        assertTrue((template.getChildAt(0) as TextView).text.contains(activity.getString(R.string.native_id)))
        // The field is private, so it is read through reflection with access forced on.
        val field = FirstInstall::class.java.getDeclaredField("interstitialAd").apply { isAccessible = true }
        val interstitial = field.get(activity) as InterstitialAd
        assertTrue(interstitial.isLoaded())
        activity.findViewById<View>(R.id.adult_yes).performClick()
        // The stub's show() clears loaded, so a false value here means the click showed the
        // interstitial.
        assertFalse(interstitial.isLoaded())
    }

    @Test
    fun fbadsInflatesTheBannerAndShowsThenRenewsTheInterstitialOnAnAnswer() {
        val activity = launch(null, "adsNetwork" to "fbads", "fbCodeNativeBanner" to "banner-1")
        assertEquals(View.GONE, activity.visibility(R.id.nativeAd))
        val container = activity.findViewById<NativeAdLayout>(R.id.native_banner_ad_container)
        assertEquals(1, container.childCount)
        // The stub's advertiserName is "Advertiser banner-1", which shows that the placement id
        // comes from the fbCodeNativeBanner setting.
        assertTrue(container.findViewById<TextView>(R.id.native_ad_title).text.contains("banner-1"))
        assertEquals(View.VISIBLE, container.findViewById<View>(R.id.native_ad_call_to_action).visibility)
        assertEquals(1, container.findViewById<ViewGroup>(R.id.ad_choices_container).childCount)
        val shown = activity.fanInterstitialAd
        assertTrue(shown.isAdLoaded())
        activity.findViewById<View>(R.id.adult_no).performClick()
        // The stub clears loaded on show() and sets invalidated on destroy(), so the click must
        // both show and destroy the first interstitial.
        assertFalse(shown.isAdLoaded())
        assertTrue(shown.isAdInvalidated())
        val renewed = activity.fanInterstitialAd
        assertNotSame(shown, renewed)
        assertTrue(renewed.isAdLoaded())
        // recreate() destroys this activity instance. idle() runs the queued main-thread work,
        // after which the renewed ad must also be destroyed.
        activity.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(renewed.isAdInvalidated())
    }

    @Test
    fun noadsHidesBothAdViewsAndAnUnknownNetworkHidesAndLoadsNone() {
        val noads = launch(null, "adsNetwork" to "noads")
        assertEquals(View.GONE, noads.visibility(R.id.native_banner_ad_container))
        assertEquals(View.GONE, noads.visibility(R.id.nativeAd))
        // With an unknown network the test expects no view to be hidden and no ad to be loaded.
        val other = launch(null, "adsNetwork" to "other")
        assertEquals(View.VISIBLE, other.visibility(R.id.native_banner_ad_container))
        assertEquals(View.VISIBLE, other.visibility(R.id.nativeAd))
        assertEquals(0, other.findViewById<ViewGroup>(R.id.native_banner_ad_container).childCount)
        assertEquals(0, other.findViewById<ViewGroup>(R.id.nativeAd).childCount)
        // Nothing is asserted here; the click only has to finish without throwing when no ad
        // exists.
        other.findViewById<View>(R.id.adult_yes).performClick()
    }
}

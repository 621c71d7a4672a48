package acr.browser.lightning.preference

import android.content.Context

/**
 * The app's settings, kept in the SharedPreferences file "settings" under keys named after their
 * accessors. The ads network defaults to "goads", whose ids ship in the app's resources.
 */
class UserPreferences(context: Context) {

    private val preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    fun getAdsNetwork(): String = preferences.getString("adsNetwork", "goads")

    fun getFbCodeNativeBanner(): String = preferences.getString("fbCodeNativeBanner", "")

    fun getFbCodeInterstitial(): String = preferences.getString("fbCodeInterstitial", "")

    fun setFirstInstallApps(value: String) = preferences.edit().putString("firstInstallApps", value).apply()

    fun setAdultAge(value: String) = preferences.edit().putString("adultAge", value).apply()
}

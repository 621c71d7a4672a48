package acr.browser.lightning.browser.activity

import acr.browser.lightning.preference.UserPreferences
import android.app.Activity

/**
 * The base of the app's activities.
 */
abstract class ThemableBrowserActivity : Activity() {

    fun getUserPreferences() = UserPreferences(this)
}

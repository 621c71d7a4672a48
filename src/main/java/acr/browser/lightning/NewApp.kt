package acr.browser.lightning

import acr.browser.lightning.browser.activity.ThemableBrowserActivity

/**
 * The screen that a launch without "ok" opens after either answer.
 */
class NewApp : ThemableBrowserActivity()

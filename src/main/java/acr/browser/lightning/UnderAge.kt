package acr.browser.lightning

import acr.browser.lightning.browser.activity.ThemableBrowserActivity

/**
 * The screen that an "ok" launch opens after a declined age.
 */
class UnderAge : ThemableBrowserActivity()

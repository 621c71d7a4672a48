/*
 * Starts the manifest's launcher activity under Robolectric and prints its visible view tree. It
 * is steered by three optional system properties. "ads" seeds adsNetwork, "name" adds the intent
 * extra, and "click" presses a view by its resource entry name and then prints the class started
 * next.
 */
package acr.browser.lightning

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as the launcher does and prints its screen; see the README. It asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // When "ads" is unset, the settings stay as they were, so the preference defaults apply.
        System.getProperty("ads")?.let { context.getSharedPreferences("settings", 0).edit().putString("adsNetwork", it).commit() }
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        System.getProperty("name")?.let { intent.putExtra("name", it) }
        // asSubclass throws if the launcher class is not an Activity.
        val launcher = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        print(activity.findViewById(android.R.id.content), "")
        System.getProperty("click")?.let {
            activity.findViewById<View>(activity.resources.getIdentifier(it, "id", activity.packageName)).performClick()
            // If nothing was started, this prints "started: null".
            println("started: " + shadowOf(activity).nextStartedActivity?.component?.className)
        }
    }

    private fun print(view: View, indent: String) {
        // A view that is not visible is skipped together with all of its children.
        if (view.visibility != View.VISIBLE) return
        // Views without a positive id print an empty name, since only real ids have resource entry
        // names.
        val id = if (view.id > 0) view.resources.getResourceEntryName(view.id) else ""
        println("$indent${view.javaClass.simpleName} $id ${(view as? TextView)?.text ?: ""}")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}

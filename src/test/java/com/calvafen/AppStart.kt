/*
 * Walks every launcher activity that the package manager reports for the app's own package. It
 * builds and starts each one through Robolectric with the intent a launcher tap sends, lets the
 * main looper run queued work, and then dumps the visible view tree to standard output. start
 * drives the loop, print recurses over the views, and imageName supplies an image's resource name.
 * Nothing is asserted, so the test fails only when an activity throws while starting.
 */
package com.calvafen

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's start: opens each launcher entry of the manifest as a tap on its icon would, and prints
 * what each screen shows. Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(AppRunner::class)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // setPackage limits the query to this app's own entries, so launcher activities of other
        // packages never appear.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        for (entry in app.packageManager.queryIntentActivities(launcher, 0)) {
            val intent = Intent.makeMainActivity(android.content.ComponentName(app, entry.activityInfo.name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // setup() runs create, start, post-create, resume and visible. asSubclass throws
            // ClassCastException if a launcher entry names a class that is not an Activity.
            val activity = Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(android.app.Activity::class.java), intent).setup().get()
            // Idling the main looper runs the work that the activity posted while starting, so the
            // dump shows the screen after that work.
            shadowOf(Looper.getMainLooper()).idle()
            println("== ${entry.activityInfo.name} (${entry.loadLabel(app.packageManager)})")
            print(activity.window.decorView, "")
        }
    }

    private fun print(view: View, indent: String) {
        // An invisible or gone view is skipped together with its whole subtree, because the
        // recursion below is never reached.
        if (view.visibility != View.VISIBLE) return
        val res = view.resources
        // An id that is not positive, such as View.NO_ID (-1), gives no name. A positive id with
        // no resource entry makes getResourceEntryName throw, and runCatching turns that into an
        // empty name.
        val id = if (view.id > 0) runCatching { res.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.let { " text=\"${it.toString().replace("\n", "\\n")}\"" } ?: ""
        val image = (view as? ImageView)?.let { imageName(it) } ?: ""
        // Only views with an id, a text or a resource image get a line. Their children are still
        // visited, so unnamed containers only deepen the indentation.
        if (id.isNotEmpty() || text.isNotEmpty() || image.isNotEmpty()) {
            println("$indent${view.javaClass.simpleName} $id$text$image enabled=${view.isEnabled} clickable=${view.isClickable}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }

    private fun imageName(view: ImageView): String {
        // A null drawable returns early. createdFromResId is not positive when the drawable was
        // not loaded from a resource, and then no image name is printed.
        val resId = shadowOf(view.drawable ?: return "").createdFromResId
        return if (resId > 0) " image=${view.resources.getResourceEntryName(resId)}" else ""
    }
}

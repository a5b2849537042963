/*
 * Drives the app under Robolectric by visible text. launch resolves the launcher activity from the
 * manifest's launch intent, takes it through setup to resumed and visible, then idles the main
 * looper so posted work such as fragment commits is done; tap idles the same way after its click.
 * shownTexts and tap walk the view tree depth first in child order and skip any view that is not
 * shown, together with its children.
 */
package com.ys.peaswalk

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the manifest's launcher activity, as the launcher does.
 */
fun launch(): AppCompatActivity {
    val context = RuntimeEnvironment.getApplication()
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<AppCompatActivity>
    return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * The texts on screen, top to bottom.
 */
fun Activity.shownTexts(): List<String> = texts(window.decorView)

private fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * Taps the shown view with this text or description.
 */
fun Activity.tap(text: String) {
    fun find(view: View): View? = when {
        !view.isShown -> null
        // && binds tighter than ||, so a view of any type can match by its content description.
        view is TextView && view.text.toString() == text || view.contentDescription == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    var target: View? = find(window.decorView)!!
    // A match that is not clickable passes the click to its nearest clickable ancestor, e.g. a
    // label inside a clickable row. If there is none, the !! below fails.
    while (target != null && !target.isClickable) target = target.parent as? View
    target!!.performClick()
    idle()
}

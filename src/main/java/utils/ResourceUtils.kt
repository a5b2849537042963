/*
 * Turns layout, id and drawable names into ids with getIdentifier in the context's own package. An
 * unknown name gives 0, and a null context throws at the !!.
 */
package utils

import android.content.Context

/**
 * Looks resources up by name in the app's package.
 */
object ResourceUtils {

    fun getLayoutId(context: Context?, name: String) = getId(context, name, "layout")

    fun getViewId(context: Context?, name: String) = getId(context, name, "id")

    fun getDrawableId(context: Context?, name: String) = getId(context, name, "drawable")

    private fun getId(context: Context?, name: String, type: String) =
        context!!.resources.getIdentifier(name, type, context.packageName)
}

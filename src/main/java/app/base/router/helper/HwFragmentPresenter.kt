/*
 * Turns ARouter paths into fragments and stacks them as pages in one container, through the single
 * instance kept in the companion. bind must come first: without it, navigate and back find no
 * manager and silently do nothing, while createFragment needs no binding. Whichever activity binds
 * last owns the instance.
 */
package app.base.router.helper

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Builds the fragments behind ARouter paths and opens them as pages over the current screen, in
 * the container that the activity hands it.
 */
class HwFragmentPresenter {

    private var fragmentManager: FragmentManager? = null
    private var containerId = 0

    fun bind(fragmentManager: FragmentManager, containerId: Int) {
        this.fragmentManager = fragmentManager
        this.containerId = containerId
    }

    /**
     * The query of a route as a map: "/a/b?x=1" gives x=1, a route without one an empty map.
     */
    fun paramsOf(route: String): Map<String, String> {
        val uri = Uri.parse(route)
        // A repeated name keeps its first value, and a null value becomes the empty string.
        return uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
    }

    /**
     * The fragment of the path's route with the params as its arguments, typed as the route
     * declares them; null for a path with no route.
     */
    fun createFragment(path: String, params: Map<String, Any>): Fragment? {
        val builder = Uri.parse(path).buildUpon()
        // Each param goes into the query as toString text, e.g. index=3 makes
        // "/module_hw/index?index=3", which completion parses back.
        params.forEach { (key, value) -> builder.appendQueryParameter(key, value.toString()) }
        val postcard = ARouter.getInstance().build(builder.build())
        try {
            // completion resolves the destination and extras from the registered route groups. It
            // throws for an unregistered path, and that becomes null here.
            LogisticsCenter.completion(postcard)
        } catch (e: NoRouteFoundException) {
            return null
        }
        // The destination class needs a public no-argument constructor.
        return (postcard.destination.getConstructor().newInstance() as Fragment).apply { arguments = postcard.extras }
    }

    fun navigate(path: String, params: Map<String, Any> = emptyMap()) {
        val fragment = createFragment(path, params) ?: return
        // add leaves the page below in place, and the entry named by the path is what back() pops.
        // commit takes effect later, on the main looper.
        fragmentManager?.beginTransaction()?.add(containerId, fragment)?.addToBackStack(path)?.commit()
    }

    fun back() {
        fragmentManager?.popBackStack()
    }

    companion object {
        val instance = HwFragmentPresenter()
    }
}

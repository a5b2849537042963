/*
 * Gives the app's fragments three things: ARouter injection in onCreate, one
 * onFragmentFirstVisible call, and onBackStackChanged calls for every change on the activity's
 * fragment manager between onCreate and onDestroy. The first-visible call fires on whichever of
 * onResume or onHiddenChanged(false) first finds the fragment both resumed and not hidden, so a
 * fragment added hidden waits until it is shown.
 */
package com.zm.base

import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.router.helper.HwFragmentPresenter
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Base of the app's fragments: fills @Autowired fields from the arguments, tells once when the
 * fragment is first visible, and hands on the activity's back key and back stack changes.
 */
open class BaseFragment : Fragment() {

    val presenter = HwFragmentPresenter.instance

    private var firstVisible = true
    private var lastBackPressed = 0L
    private val backStackListener = FragmentManager.OnBackStackChangedListener { onBackStackChanged() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // @Autowired fields are filled by the time this super call returns, before a subclass's
        // own onCreate code that follows super.
        ARouter.getInstance().inject(this)
        requireActivity().supportFragmentManager.addOnBackStackChangedListener(backStackListener)
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) checkFirstVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && isResumed) checkFirstVisible()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is removed in onDestroy, not onDestroyView, so it lasts as long as the
        // fragment instance.
        requireActivity().supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
    }

    private fun checkFirstVisible() {
        if (firstVisible) {
            firstVisible = false
            onFragmentFirstVisible()
        }
    }

    open fun onFragmentFirstVisible() {}

    /**
     * True when the fragment used the back key.
     */
    open fun onBackPressed(): Boolean = false

    open fun onBackStackChanged() {}

    /**
     * Whether the previous back press was under two seconds ago; this press is recorded.
     */
    fun hasPressedBackRecently(): Boolean {
        val now = SystemClock.uptimeMillis()
        // E.g. presses at 10000 and 11500 ms: the second sees 1500 and gives true; a third at
        // 14000 sees 2500 and gives false. The very first press always gives false.
        val recently = lastBackPressed != 0L && now - lastBackPressed < 2000
        lastBackPressed = now
        return recently
    }

    companion object {
        /**
         * One flag shared by every fragment in the process, not one per instance.
         */
        var isShowing = false
    }
}

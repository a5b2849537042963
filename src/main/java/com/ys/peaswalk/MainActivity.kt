/*
 * Binds the shared presenter to the content view, where pages open over the home, and adds the
 * home only on a fresh start. Back first pops an opened page, then asks the last fragment, and
 * falls back to the default only when that fragment is not a BaseFragment or declines.
 */
package com.ys.peaswalk

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.base.router.helper.HwFragmentPresenter
import com.zm.base.BaseFragment

/**
 * The launcher activity: shows the home (/module_hw/index) and hosts the pages opened over it.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val presenter = HwFragmentPresenter.instance
        presenter.bind(supportFragmentManager, android.R.id.content)
        // On re-creation the fragment manager restores the home by itself, so adding it here as
        // well would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, presenter.createFragment("/module_hw/index", emptyMap())!!)
                .commit()
        }
    }

    /**
     * Closes the open page, else asks the home.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else if ((supportFragmentManager.fragments.lastOrNull() as? BaseFragment)?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }
}

/*
 * Builds the home screen's bottom tab bar and switches between one child fragment per tab.
 * onFragmentFirstVisible reads tab names, icons and route strings from array resources, adds a
 * radio button for each tab and asks the presenter to create the matching fragment. The button ids
 * equal the tab indices, so the RadioGroup's checked id is used directly as an index into
 * fragments. showFragment keeps every created fragment added but hidden except the selected one.
 * The back button needs a second press before it sends the user to the launcher.
 */
package com.zm.king

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.base.BaseFragment
import com.zm.module_hw.R
import com.zm.module_hw.databinding.FragmentHwMainBinding
import utils.ReportHelper

/**
 * 功能：首页
 */
@Route(path = "/module_hw/index")
class HwHomeFragment : BaseFragment() {

    private lateinit var mViewBinding: FragmentHwMainBinding

    /**
     * Child fragments in tab order; index i belongs to the radio button whose id is i.
     */
    private val fragments = mutableListOf<Fragment>()

    /**
     * Returns early when the tab is already shown, so re-checking the same tab adds no
     * transaction. Any exception thrown during the switch is swallowed.
     */
    private fun showFragment(index: Int) {
        try {
            if (currentIndex == index) {
                return
            }
            ReportHelper.onPageSwitch()
            val ft = childFragmentManager.beginTransaction()
            val showFragment = fragments[index] //需要显示的fragment
            val hideFragment =//需要隐藏的fragment
                if (currentIndex < 0) null else fragments[currentIndex]
            // Every added fragment other than the target is hidden, not only the previous one.
            fragments.filter { it != showFragment && it.isAdded }.forEach {
                ft.hide(it)
            }
            currentIndex = index
            hideFragment?.let { ft.hide(it) }
            if (!showFragment.isAdded) {
                // For a fragment not yet added, a separate removal transaction is committed first,
                // and then the fragment is added into the flHwMain container within ft.
                childFragmentManager.beginTransaction().remove(showFragment).commitAllowingStateLoss()
                ft.add(mViewBinding.flHwMain.id, showFragment)
            }
            ft.show(showFragment)
            // commitAllowingStateLoss lets the commit go through even after instance state has
            // been saved, instead of throwing.
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
        }
    }

    /**
     * A value of -1 means no tab is shown yet: the first showFragment call proceeds and has
     * nothing to hide.
     */
    var currentIndex = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = FragmentHwMainBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onBackPressed(): Boolean {
        // While the isShowing flag is set, one back press only clears it.
        if (BaseFragment.isShowing) {
            BaseFragment.isShowing = false
            return true
        }
        // When hasPressedBackRecently() is false, a toast asks for another press; otherwise
        // super.onBackPressed() runs and the home screen is launched.
        if (!hasPressedBackRecently()) {
            val toast = Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.BOTTOM, 0, 300)
            toast.show()
        } else {
            super.onBackPressed()
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
        }
        // The back press is always reported as consumed.
        return true
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        Handler().postDelayed({ }, 3000)

        // The routes and tab_icon arrays are indexed by tab_name positions, so each needs at least
        // as many entries as tab_name.
        val tabIcons = resources.obtainTypedArray(R.array.tab_icon)

        val routes = resources.getStringArray(R.array.fragment_name)

        fragments.clear()
        val tabNames = resources.getStringArray(
            R.array.tab_name
        )
        for (i in tabNames.indices) {
            val tabButton = AppCompatRadioButton(activity)
            tabButton.text = tabNames[i]
            tabButton.id = i
            tabButton.gravity = Gravity.CENTER
            tabButton.textSize = 10f
            tabButton.setTextColor(
                ContextCompat.getColorStateList(
                    requireActivity(),
                    R.color.navigation_color
                )
            )
            // The radio circle is removed and the icon is drawn above the text, so the button
            // looks like a tab.
            tabButton.setButtonDrawable(null)
            tabButton.paint.isFakeBoldText = true
            val tabIcon = ContextCompat.getDrawable(
                requireActivity(),
                tabIcons.getResourceId(i, 0)
            )
            tabButton.setCompoundDrawablesWithIntrinsicBounds(null, tabIcon, null, null)
            // A width of 0 with weight 1 gives every tab an equal share of the bar.
            tabButton.layoutParams =
                RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            mViewBinding.rgHwMain.addView(tabButton)

            val params = presenter.paramsOf(routes[i])
            // Params come from the full route string, while the fragment is created from the path
            // before "?"; a null result adds no fragment.
            presenter.createFragment(routes[i].split("?")[0], params)?.let { fragments.add(it) }

        }
        // The TypedArray is released only after every icon id has been read.
        tabIcons.recycle()

        mViewBinding.rgHwMain.setOnCheckedChangeListener { _, checkedId ->
            showFragment(checkedId)
        }
        // Checking id 0 fires the listener, and because currentIndex is still -1, the first tab is
        // shown.
        mViewBinding.rgHwMain.check(0)

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}

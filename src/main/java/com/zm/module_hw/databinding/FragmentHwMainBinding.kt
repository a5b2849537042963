/*
 * Wraps an inflated fragment_hw_main and finds flHwMain and rgHwMain at construction, which throws
 * if either id is missing, because a null is checked on assignment to a non-null property. With a
 * parent and attachToParent true, inflate returns the parent, which the lookups then search.
 */
package com.zm.module_hw.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioGroup
import com.zm.module_hw.R

/**
 * View binding for layout fragment_hw_main.
 */
class FragmentHwMainBinding(val root: View) {

    val flHwMain: FrameLayout = root.findViewById(R.id.flHwMain)

    val rgHwMain: RadioGroup = root.findViewById(R.id.rgHwMain)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentHwMainBinding(inflater.inflate(R.layout.fragment_hw_main, parent, attachToParent))
    }
}

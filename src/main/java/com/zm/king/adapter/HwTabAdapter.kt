/*
 * Binds each HwTabEntity to a tab row from the layout named "item_tab", setting the title text and
 * switching its style on the item's state flag. A true state gives one text color with the
 * "tab_selected" background, and a false state gives the other color with "tab_unselected". Both
 * branches set both properties, so a recycled row never keeps the previous item's style.
 */
package com.zm.king.adapter

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zm.king.bean.HwTabEntity

import utils.ResourceUtils

class HwTabAdapter(context: Context) : BaseQuickAdapter<HwTabEntity, BaseViewHolder>(ResourceUtils.getLayoutId(context, "item_tab")) {
    override fun convert(holder: BaseViewHolder, item: HwTabEntity) {
        // The "title" view ID is looked up by name here and again in each branch, so this is done
        // three times per bind.
        holder.getView<TextView>(ResourceUtils.getViewId(context, "title")).text = item.title

        // Runs on every bind and logs at error level.
        Log.e("----------->", "--------->item.state = " + item.state)
        if (item.state) {
            holder.getView<TextView>(ResourceUtils.getViewId(context, "title")).setTextColor(Color.parseColor("#FFB56530"))
            holder.getView<TextView>(ResourceUtils.getViewId(context, "title")).setBackgroundResource(ResourceUtils.getDrawableId(context, "tab_selected"))
        } else {
            holder.getView<TextView>(ResourceUtils.getViewId(context, "title")).setTextColor(Color.parseColor("#FF666666"))
            holder.getView<TextView>(ResourceUtils.getViewId(context, "title")).setBackgroundResource(ResourceUtils.getDrawableId(context, "tab_unselected"))
        }
    }
}

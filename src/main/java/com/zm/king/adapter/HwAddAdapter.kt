/*
 * Binds each HwTabEntity to a row whose layout is looked up by the name "item_hw_add", showing
 * only the entity's imgId in the image view found by the name "ivItemHome".
 */
package com.zm.king.adapter

import android.content.Context

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zm.king.bean.HwTabEntity

import utils.ResourceUtils

class HwAddAdapter(context: Context) : BaseQuickAdapter<HwTabEntity, BaseViewHolder>(ResourceUtils.getLayoutId(context, "item_hw_add")) {
    override fun convert(holder: BaseViewHolder, item: HwTabEntity) {
        // The view ID is resolved from its name through ResourceUtils on every bind, and no other
        // field of the item is shown.
        holder.getView<AppCompatImageView>(ResourceUtils.getViewId(context, "ivItemHome")).setImageResource(item.imgId)
    }
}

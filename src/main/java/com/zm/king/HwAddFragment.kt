/*
 * Lets the user move one entry from a two-column grid of kinds into a saved tab list. On first
 * show it reads both lists as Gson JSON from shared preferences. When the kind list has never been
 * saved, the stored value falls back to the "first" default; in that case it builds five entries
 * from hard-coded titles and drawable ids and saves them. Tapping an item moves it from kindList
 * to tabList, writes both lists back and then calls presenter.back(), so the next opening reloads
 * the shortened kind list.
 */
package com.zm.king

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zm.base.BaseFragment
import com.zm.base.Kue
import com.zm.king.adapter.HwAddAdapter
import com.zm.king.bean.HwTabEntity
import configs.sharedPreferences
import utils.ResourceUtils

@Route(path = "/module_flavor/play")
class HwAddFragment : BaseFragment() {

    companion object {
        /**
         * Keys under which kindList and tabList are kept as Gson-encoded JSON arrays in shared
         * preferences.
         */
        val kindListKey="kind_list"
        val tabListKey="tab_list"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is looked up by name through ResourceUtils; attachToRoot is false because the
        // fragment manager attaches the returned view itself.
        return inflater.inflate(
            ResourceUtils.getLayoutId(context, "fragment_hw_add"),
            container,
            false
        )
    }


    private var pageIndex = 0

    /**
     * Lazy, so requireActivity() runs only on first access, which happens in
     * onFragmentFirstVisible after the fragment is attached.
     */
    private val adapter by lazy {
        HwAddAdapter(
            requireActivity()
        )
    }

    /**
     * kindList holds the entries still offered in the grid and tabList holds the chosen ones; both
     * are replaced by the decoded lists on first show.
     */
    private var kindList = mutableListOf<HwTabEntity>()
    private var tabList= mutableListOf<HwTabEntity>()

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        view?.findViewById<AppCompatImageView>(ResourceUtils.getViewId(context, "ivBack"))?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.back()
            }
        })

        view?.findViewById<RecyclerView>(ResourceUtils.getViewId(context, "addRv"))?.run {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(this.context, 2)
            isNestedScrollingEnabled = false

            adapter = this@HwAddFragment.adapter
        }

        val tabTitle = listOf("星座","美食","科技","生活","健康")

        val tabIcon= listOf(ResourceUtils.getDrawableId(context, "add_icon1"),ResourceUtils.getDrawableId(
            context, "add_icon2"),ResourceUtils.getDrawableId(context, "add_icon3"),
            ResourceUtils.getDrawableId(context, "add_icon4"),
            ResourceUtils.getDrawableId(context, "add_icon5"))


        // A saved empty array "[]" is not "first", so it decodes to an empty list and shows the
        // tip instead of seeding the list again.
        val kindListJson=Kue.kue.sharedPreferences.getString(kindListKey, "first")
        val tabListJson=Kue.kue.sharedPreferences.getString(tabListKey, "")
        tabList=Gson().fromJson<List<HwTabEntity>>(tabListJson,object : TypeToken<List<HwTabEntity>>(){}.type) as MutableList<HwTabEntity>
        if (kindListJson =="first" ) {
            for (i in 0..4){
                // i runs 0 to 4 and pairs tabTitle[i] with tabIcon[i]; the first constructor
                // argument runs 3 to 7.
                val entity=HwTabEntity(3+i,tabTitle[i],tabIcon[i])
                Log.e("----------->","--------->entity="+entity.toString())
                kindList.add(entity)
            }
            Kue.kue.sharedPreferences.edit()
                .putString(kindListKey, Gson().toJson(kindList)).apply()
        }else{
            kindList=Gson().fromJson<List<HwTabEntity>>(kindListJson,object : TypeToken<List<HwTabEntity>>(){}.type) as MutableList<HwTabEntity>
        }

        // The tip is shown only when no kinds remain to pick.
        if (kindList.size==0){
            view?.findViewById<TextView>(ResourceUtils.getViewId(context, "tip"))?.visibility=View.VISIBLE
        }else{
            view?.findViewById<TextView>(ResourceUtils.getViewId(context, "tip"))?.visibility=View.GONE
        }

        adapter.setList(kindList)
        adapter.setOnItemClickListener(object  : OnItemClickListener{
            override fun onItemClick(
                quickAdapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The entry is read before removeAt so that the moved item is the tapped one;
                // tapping position 1 of five moves the second entry and leaves four.
                tabList.add(kindList[position])
                kindList.removeAt(position)
                adapter.setList(kindList)
                quickAdapter.notifyDataSetChanged()
                // Both lists are saved before navigating back so the move persists and the next
                // load sees it.
                Kue.kue.sharedPreferences.edit()
                    .putString(kindListKey, Gson().toJson(kindList)).apply()
                Kue.kue.sharedPreferences.edit()
                    .putString(tabListKey,Gson().toJson(tabList)).apply()
                presenter.back()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}

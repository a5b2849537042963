/*
 * Shows a home screen with a horizontal tab strip above a set of ten content layouts, with one tab
 * selected at a time. The tab list is stored as Gson JSON in preferences under tabListKey. When
 * the fragment is first visible, it either builds three default tabs or reloads the stored ones,
 * writes them back, and binds them to tabAdapter. A tab click changes selectedPos, saves the list
 * and calls showTabViews. showTabViews uses the selected tab's id to decide which layouts are
 * visible, and wires their titles to routes that each carry a distinct "index".
 */
package com.zm.king

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.edit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ys.peaswalk.R
import com.zm.base.BaseFragment
import com.zm.base.Kue
import com.zm.king.adapter.HwTabAdapter
import com.zm.king.bean.HwTabEntity
import configs.kuePrefs
import utils.ResourceUtils
import app.base.router.helper.HwFragmentPresenter

@Route(path = "/module_flavor/home")
class XykkHomeFragment : BaseFragment() {

    companion object{
        /**
         * Preference key for the JSON tab list; it is read in onBackStackChanged and
         * onFragmentFirstVisible, and written on first show and on every tab switch.
         */
        val tabListKey = "tab_list"
        val kindListKey = "kind_list"
    }

    /**
     * Index into tabs of the selected tab; it starts at 0, and only the tab click listener changes
     * it.
     */
    private var selectedPos = 0
    /**
     * Tab entries whose state flag is true only for the entry at selectedPos; the field is
     * replaced, not mutated, when JSON is reloaded.
     */
    private var tabs = mutableListOf<HwTabEntity>()

    /**
     * Lazy, so requireActivity runs on first use, which happens in onBackStackChanged or
     * onFragmentFirstVisible, once the fragment is attached.
     */
    private val tabAdapter by lazy { HwTabAdapter(requireActivity()) }

    /**
     * Holds layout_tab1 to layout_tab10 at indices 0 to 9, in that order; showTabViews relies on
     * these fixed indices, and entries may be null, hence the ?. calls.
     */
    var tabViews = ArrayList<View?>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout id is looked up by resource name at runtime through ResourceUtils rather than
        // through R.
        return inflater.inflate(ResourceUtils.getLayoutId(context, "fragment_hw_home"), container, false)
    }

    /**
     * Re-reads the stored tab list and hands the new list to the adapter; selectedPos and the
     * visible layouts are left as they are.
     */
    override fun onBackStackChanged() {
        super.onBackStackChanged()
        val tabList = kuePrefs(Kue.getContext()).getString(tabListKey, "")
        tabs = Gson().fromJson(tabList, object : TypeToken<List<HwTabEntity>>() {}.type) as MutableList<HwTabEntity>
        Log.e("----------->", "--------->tabList=$tabs")
        tabAdapter.setList(tabs)
        tabAdapter.notifyDataSetChanged()
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        // The strip is a horizontal RecyclerView found by the name "tab"; nested scrolling is off.
        getView()?.findViewById<RecyclerView>(ResourceUtils.getViewId(context, "tab"))?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            isNestedScrollingEnabled = false
            adapter = tabAdapter
        }
        val tabTitles = listOf("畅闻", "深度", "汽车")
        val tabList = kuePrefs(Kue.getContext()).getString(tabListKey, "")
        // The empty string is the default given to getString, so this branch runs when nothing is
        // stored under tabListKey.
        if (tabList == "") {
            // Builds ids 0, 1 and 2 with the titles at the same positions in tabTitles; only the
            // tab whose index equals selectedPos gets state true.
            for (i in 0..2) {
                val tab = HwTabEntity(i, tabTitles[i], 0)
                if (i == selectedPos) {
                    tab.state = true
                }
                Log.e("----------->", "--------->entity=$tab")
                tabs.add(tab)
            }
            // Saves the default list so later reads, such as in onBackStackChanged, find a stored
            // list.
            kuePrefs(Kue.getContext()).edit {
                putString(tabListKey, Gson().toJson(tabs))
            }
        } else {
            tabs = Gson().fromJson(tabList, object : TypeToken<List<HwTabEntity>>() {}.type) as MutableList<HwTabEntity>
            // Resets every stored flag so only the entry at selectedPos is marked, whatever flags
            // were saved before.
            for (i in 0 until tabs.size) tabs[i].state = i == selectedPos
            kuePrefs(Kue.getContext()).edit {
                putString(tabListKey, Gson().toJson(tabs))
            }
        }
        tabAdapter.setList(tabs)
        // Clicking the already selected tab does nothing. For example, with selectedPos 0,
        // clicking position 2 sets tabs[2].state true and tabs[0].state false, sets selectedPos to
        // 2, saves the list, and shows the layout for tabs[2].id. The lambda reads the tabs field,
        // so it sees any list that onBackStackChanged has since loaded.
        tabAdapter.setOnItemClickListener { adapter, view, position ->
            Log.e("----------->", "--------->position=$position, selectPos = $selectedPos")
            if (position != selectedPos) {
                tabs[position].state = true
                tabs[selectedPos].state = false
                selectedPos = position
                kuePrefs(Kue.getContext()).edit {
                    putString(tabListKey, Gson().toJson(tabs))
                }
                showTabViews(selectedPos)
                adapter.notifyDataSetChanged()
            }
        }
        // The "add" image shares the single PlayClickListener instance, which opens the play
        // route.
        getView()?.findViewById<ImageView>(ResourceUtils.getViewId(context, "add"))?.apply {
            setOnClickListener(PlayClickListener.instance)
        }
        // The order of these adds fixes the indices used in showTabViews: layout_tabN lands at
        // index N - 1.
        tabViews.add(getView()?.findViewById(R.id.layout_tab1))
        tabViews.add(getView()?.findViewById(R.id.layout_tab2))
        tabViews.add(getView()?.findViewById(R.id.layout_tab3))
        tabViews.add(getView()?.findViewById(R.id.layout_tab4))
        tabViews.add(getView()?.findViewById(R.id.layout_tab5))
        tabViews.add(getView()?.findViewById(R.id.layout_tab6))
        tabViews.add(getView()?.findViewById(R.id.layout_tab7))
        tabViews.add(getView()?.findViewById(R.id.layout_tab8))
        tabViews.add(getView()?.findViewById(R.id.layout_tab9))
        tabViews.add(getView()?.findViewById(R.id.layout_tab10))
        // Shows the layouts for the initially selected tab once all ten views are collected.
        showTabViews(selectedPos)
    }

    /**
     * Sets layout visibility from the selected tab's id, then rebinds every title click.
     * setOnClickListener replaces any earlier listener, so repeated calls don't stack handlers.
     * Across the layouts, the indices run 0 to 2 in layout 0, 3 to 5 in layout 1, 6 in layout 2,
     * and then three per layout, from 7 to 9 in layout 3 up to 25 to 27 in layout 9.
     */
    private fun showTabViews(position: Int) {
        Log.e("----------->", "--------->tab=$position")
        Log.e("----------->", "--------->views[0]=${tabViews[0]}")
        // The shown layout is picked by the tab's stored id, not its list position. Id 0 shows
        // layout 0 and hides layouts 1 and 2. An id n from 1 to 7 shows layout n + 2 (id 1 gives
        // tabViews[3]) and hides all the other layouts, those of id 0 too.
        val tabId = tabs[position].id
        // Layouts 0 and 1 are hidden first; the loop shows layout 0 again only when the tab id is
        // 0.
        tabViews[0]?.visibility = View.GONE
        tabViews[1]?.visibility = View.GONE
        // 标签 0 对应前三个布局（只显示第一个），其余标签对应 i + 2 处的布局
        for (i in 0..7) {
            if (tabId == 0 && i == 0) {
                Log.e("----------->", "--------->1111")
                tabViews[0]?.visibility = View.VISIBLE
                tabViews[1]?.visibility = View.GONE
                tabViews[2]?.visibility = View.GONE
            }else if (tabId == i) {
                tabViews[i+2]?.visibility = View.VISIBLE
                Log.e("----------->", "-----111---->views[i+2]=${tabViews[i+2]}")
            } else {
                tabViews[i+2]?.visibility = View.GONE
                Log.e("----------->", "-----222---->views[i+2]=${tabViews[i+2]}")
            }
        }

        tabViews[0]?.findViewById<LinearLayout>(R.id.title1)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 0)))
        }

        tabViews[0]?.findViewById<RelativeLayout>(R.id.title2)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 1)))
        }

        tabViews[0]?.findViewById<RelativeLayout>(R.id.title3)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 2)))
        }

        // Refresh in layout 0 swaps it for layout 1, and refresh in layout 1 swaps it for layout
        // 2. This chain is why tab id 0 owns three layouts while only the first is shown at
        // selection.
        tabViews[0]?.findViewById<TextView>(R.id.refresh)?.setOnClickListener {
            tabViews[0]?.visibility = View.GONE
            tabViews[1]?.visibility = View.VISIBLE
        }

        tabViews[1]?.findViewById<LinearLayout>(R.id.title1)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 3)))
        }

        tabViews[1]?.findViewById<LinearLayout>(R.id.title2)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 4)))
        }

        tabViews[1]?.findViewById<LinearLayout>(R.id.title3)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 5)))
        }

        tabViews[1]?.findViewById<TextView>(R.id.refresh)?.setOnClickListener {
            tabViews[1]?.visibility = View.GONE
            tabViews[2]?.visibility = View.VISIBLE
        }
        
        // Layout 2 has a single title, found through the com.lihang.R id, which sends index 6.
        tabViews[2]?.findViewById<LinearLayout>(com.lihang.R.id.title)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 6)))
        }

        // From layout 3 onward, each layout's title1, title2 and title3 send the next three
        // consecutive indices.
        tabViews[3]?.findViewById<TextView>(R.id.title1)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 7)))
        }

        tabViews[3]?.findViewById<TextView>(R.id.title2)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 8)))
        }

        tabViews[3]?.findViewById<TextView>(R.id.title3)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 9)))
        }

        tabViews[4]?.findViewById<TextView>(R.id.title1)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 10)))
        }

        tabViews[4]?.findViewById<TextView>(R.id.title2)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 11)))
        }

        tabViews[4]?.findViewById<TextView>(R.id.title3)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 12)))
        }

        tabViews[5]?.findViewById<TextView>(R.id.title1)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 13)))
        }

        tabViews[5]?.findViewById<TextView>(R.id.title2)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 14)))
        }

        tabViews[5]?.findViewById<TextView>(R.id.title3)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 15)))
        }

        tabViews[6]?.findViewById<TextView>(R.id.title1)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 16)))
        }

        tabViews[6]?.findViewById<TextView>(R.id.title2)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 17)))
        }

        tabViews[6]?.findViewById<TextView>(R.id.title3)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 18)))
        }

        tabViews[7]?.findViewById<TextView>(R.id.title1)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 19)))
        }

        tabViews[7]?.findViewById<TextView>(R.id.title2)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 20)))
        }

        tabViews[7]?.findViewById<TextView>(R.id.title3)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 21)))
        }

        tabViews[8]?.findViewById<TextView>(R.id.title1)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 22)))
        }

        tabViews[8]?.findViewById<TextView>(R.id.title2)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 23)))
        }

        tabViews[8]?.findViewById<TextView>(R.id.title3)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 24)))
        }

        tabViews[9]?.findViewById<TextView>(R.id.title1)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 25)))
        }

        tabViews[9]?.findViewById<TextView>(R.id.title2)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 26)))
        }

        tabViews[9]?.findViewById<TextView>(R.id.title3)?.setOnClickListener {
            presenter.navigate("/module_flavor/hw1", mapOf(Pair("index", 27)))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Play点击事件
     */
    class PlayClickListener : View.OnClickListener{
        /**
         * Navigates through HwFragmentPresenter.instance, so the listener needs no reference to a
         * fragment and can be shared.
         */
        override fun onClick(v: View?) {
            HwFragmentPresenter.instance.navigate("/module_flavor/play")
        }

        companion object{
            /**
             * A single shared instance, reused by the "add" button in onFragmentFirstVisible.
             */
            val instance = PlayClickListener()
        }
    }
}

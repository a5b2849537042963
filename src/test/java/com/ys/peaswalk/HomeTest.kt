/*
 * Each test starts from a fresh launch and reads and drives the screen only through shownTexts and
 * tap. The tests therefore depend on visible text and its order rather than on view ids.
 */
package com.ys.peaswalk

import android.content.Intent
import android.os.Looper
import com.google.gson.Gson
import com.zm.king.bean.HwTabEntity
import configs.kuePrefs
import com.zm.base.BaseFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import utils.ReportHelper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private val home = launch()

    @Test
    fun bottomTabsSwitchPages() {
        // pageSwitches is a process-wide counter that carries over between tests, so the check is
        // made against the value read here: two tab taps must add exactly two.
        val switches = ReportHelper.pageSwitches
        home.tap("推荐")
        assertEquals(listOf("对chatGPT的误解", "首页", "推荐"), home.shownTexts())
        home.tap("首页")
        assertTrue(home.shownTexts().containsAll(listOf("畅闻", "对chatGPT的误解", "刷新")))
        assertEquals(switches + 2, ReportHelper.pageSwitches)
    }

    @Test
    fun channelBarShowsTheTappedChannelAndSavesIt() {
        // A fresh launch saves the tab list with only the first channel selected.
        assertEquals(listOf(true, false, false), savedTabs().map { it.state })
        home.tap("深度")
        assertEquals(listOf("畅闻" to false, "深度" to true, "汽车" to false), savedTabs().map { it.title to it.state })
        val deep = home.shownTexts()
        assertEquals(listOf("请先爱上自己，再接受爱情", "咖啡“玄学”大起底：为啥有人越喝越困", "活得幸福满足的人，都具有的几种特质。你拥有几种呢？"), deep.drop(3).take(3))
        // 刷新 belongs to the 畅闻 page, so it is not shown on 深度.
        assertFalse(deep.contains("刷新"))
        // layout_tab2, shown by a refresh, belongs to 畅闻 too
        home.tap("畅闻")
        home.tap("刷新")
        home.tap("深度")
        // Refreshing 畅闻 must leave 深度's page exactly as it was.
        assertEquals(deep, home.shownTexts())
    }

    /**
     * Parses the JSON list saved under "tab_list" in the kue preferences. The key must exist,
     * because Gson gives null for the empty default.
     */
    private fun savedTabs() = Gson().fromJson(kuePrefs(home).getString("tab_list", ""), Array<HwTabEntity>::class.java).toList()

    @Test
    fun refreshStepsThroughTheLayouts() {
        home.tap("刷新")
        assertTrue(home.shownTexts().contains("真正成熟的人，都不着急"))
        home.tap("刷新")
        assertTrue(home.shownTexts().contains("00后过年现状，和50后一模一样"))
        // Two refreshes reach the last layout, which no longer shows 刷新.
        assertFalse(home.shownTexts().contains("刷新"))
    }

    @Test
    fun headlineOpensItsArticleAndBackReturns() {
        home.tap("汽车")
        // Taken after switching to 汽车, so the pop must restore exactly this screen.
        val before = home.shownTexts()
        home.tap("发力下沉市场 哈佛置换流向研究报告")
        // The article page is added after the home in the content view, so its texts come last.
        assertEquals("发力下沉市场 哈佛置换流向研究报告", home.shownTexts().last())
        home.onBackPressed()
        // The pop runs on the main looper, so the screen is read only after idling.
        idle()
        assertEquals(before, home.shownTexts())
    }

    @Test
    fun backKeyToastsThenLeaves() {
        BaseFragment.isShowing = true
        // With isShowing set, the first press only clears it and shows no toast.
        home.onBackPressed()
        assertFalse(BaseFragment.isShowing)
        assertNull(ShadowToast.getTextOfLatestToast())
        home.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)
        // Advancing three seconds puts the last press outside the two-second window, so the next
        // press counts as a first press again and starts nothing. Only the press right after it
        // starts the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        home.onBackPressed()
        assertNull(shadowOf(home).nextStartedActivity)
        home.onBackPressed()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, started.action)
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME))
    }
}

/*
 * Adds kinds from the panel opened by 添加 and checks the channel bar. addKind opens the panel,
 * clicks the grid item at an adapter position and idles so the bar updates. Each added kind is
 * expected to join the end of the bar and leave the grid, so position 0 always takes the first
 * kind left.
 */
package com.ys.peaswalk

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddChannelTest {

    private val home = launch()

    private fun addKind(position: Int) {
        home.tap("添加")
        val grid = home.findViewById<RecyclerView>(R.id.addRv)!!
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    @Test
    fun addedKindsJoinTheChannelBar() {
        home.tap("添加")
        // Opening and closing the panel alone must leave the first three channels unchanged.
        home.tap("返回")
        assertEquals(listOf("畅闻", "深度", "汽车"), home.shownTexts().take(3))

        addKind(2)
        addKind(0)
        assertEquals(listOf("畅闻", "深度", "汽车", "科技", "星座"), home.shownTexts().take(5))
        home.tap("科技")
        assertEquals(listOf("电子包浆？微信回应“头像褪色”：正在优化", "“纠缠”量子20年，只为大国算力"), home.shownTexts().drop(5).take(2))

        repeat(3) { addKind(0) }
        home.tap("添加")
        assertEquals(0, home.findViewById<RecyclerView>(R.id.addRv)!!.adapter!!.itemCount)
        assertTrue(home.shownTexts().contains("频道已全部添加"))
    }
}

/*
 * containsAll ignores order and any further texts. Passing the list as the message makes a failure
 * print what the screen held, and the println puts it in the test output as well.
 */
package com.ys.peaswalk

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start: launches the app and prints the texts on its screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun startsToTheHome() {
        val texts = launch().shownTexts()
        println(texts.joinToString("\n"))
        assertTrue(texts.toString(), texts.containsAll(listOf("首页", "推荐", "畅闻", "深度", "汽车", "对chatGPT的误解", "刷新")))
    }
}

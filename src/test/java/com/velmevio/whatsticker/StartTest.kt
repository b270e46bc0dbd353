package com.velmevio.whatsticker

import android.support.v4.view.ViewPager
import android.view.View
import com.velmevio.whatsticker.Activity.MainActivity
import com.velmevio.whatsticker.Fragment.Favourite
import com.velmevio.whatsticker.Fragment.MainFragment
import com.velmevio.whatsticker.Fragment.Populer
import com.velmevio.whatsticker.Fragment.Settings
import com.velmevio.whatsticker.Fragment.Trending
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class StartTest : ServerTest() {

    @Test
    fun startsOnTheFivePages() {
        assertTrue(RuntimeEnvironment.getApplication() is AppConstant)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)
        assertEquals(5, pager.adapter!!.count)
        val pages = (0 until 5).map { item ->
            pager.currentItem = item
            activity.supportFragmentManager.fragments.map { it::class.java }
        }.flatten().distinct()
        assertEquals(setOf(MainFragment::class.java, Trending::class.java, Populer::class.java,
            Favourite::class.java, Settings::class.java), pages.toSet())
        assertEquals(View.GONE, activity.mCntProcess.visibility)
    }
}

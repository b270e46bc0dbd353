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
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun startsOnTheFivePages() {
        assertTrue(RuntimeEnvironment.getApplication() is AppConstant)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)
        val pages = (0 until pager.adapter!!.count).map {
            pager.currentItem = it
            (pager.adapter as android.support.v4.app.FragmentPagerAdapter).getItem(it)::class.java
        }
        assertEquals(listOf(MainFragment::class.java, Trending::class.java, Populer::class.java,
            Favourite::class.java, Settings::class.java), pages)
        assertEquals(View.GONE, activity.mCntProcess.visibility)
    }
}

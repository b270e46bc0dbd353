/*
 * Checks the Home page of MainActivity: once the categories load, the new-arrivals strip and the
 * category grid must show them in the same order, and a tap opens that category's packs. The
 * second test separates two failure states: an unreachable server shows the bad-internet label
 * after the request fails, while having no network at all shows the no-internet label straight
 * away and never the bad-internet one.
 */
package com.velmevio.whatsticker

import android.os.Looper
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.velmevio.whatsticker.Activity.MainActivity
import com.velmevio.whatsticker.Activity.StickerDetailList
import com.velmevio.whatsticker.Fragment.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class HomeTest : ServerTest() {

    @Test
    fun showsNewArrivalsThenCategoriesNewestFirst() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val arrivals = activity.findViewById<RecyclerView>(R.id.rr_newArrivalList)
        val categories = activity.findViewById<RecyclerView>(R.id.rr_stickerList)
        // Four categories mark a finished load, and the arrivals are read only after that.
        waitFor { categories.adapter?.itemCount == 4 }
        val arrivalNames = (0 until arrivals.adapter!!.itemCount).map {
            row(arrivals, it).findViewById<TextView>(R.id.textView).text.toString()
        }
        println("Home, new arrivals: $arrivalNames")
        // New arrivals are the first three of the four categories.
        assertEquals(listOf("Festival", "Funny", "Love"), arrivalNames)
        val home = activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        val categoryNames = home.categoryListModelArrayList.map { it.category_name }
        println("Home, categories: $categoryNames")
        // Festival, whose id is "4", comes first and Animals, id "1", comes last.
        assertEquals(listOf("Festival", "Funny", "Love", "Animals"), categoryNames)
        assertEquals(2, (categories.layoutManager as GridLayoutManager).spanCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.processBack).visibility)

        row(categories, 0).findViewById<View>(R.id.img_Stickerimage).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(StickerDetailList::class.java.name, opened.component!!.className)
        // Row 0 is Festival, so its id "4" goes to the pack list.
        assertEquals("4", opened.getStringExtra("id"))
    }

    @Test
    fun serverErrorShowsBadInternetAndOfflineShowsNoInternet() {
        server.close()
        val failed = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val badInternet = failed.findViewById<View>(R.id.txt_badinternet)
        // The failure is delivered through the looper, so the label is waited for; the spinner
        // must be hidden by then.
        waitFor { badInternet.visibility == View.VISIBLE }
        assertEquals(View.GONE, failed.findViewById<View>(R.id.processBack).visibility)

        goOffline()
        val offline = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, offline.findViewById<View>(R.id.txt_nointernet).visibility)
        // The no-internet label is checked without waiting; two seconds of looper time later the
        // bad-internet label has still not appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, offline.findViewById<View>(R.id.txt_badinternet).visibility)
    }
}

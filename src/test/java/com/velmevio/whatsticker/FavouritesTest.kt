/*
 * Checks the favourite toggle on both the pack screen and the pack tile, and the Favourites page
 * that lists what is stored. Favourites live as a JSON list under FavouriteList in
 * DefaultPreference; stored reads that string raw, and icon() tells which drawable the toggle
 * shows, chk for on and unchk for off.
 */
package com.velmevio.whatsticker

import android.support.v4.view.ViewPager
import android.view.View
import com.velmevio.whatsticker.Activity.MainActivity
import com.velmevio.whatsticker.Fragment.Favourite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class FavouritesTest : ServerTest() {

    private val stored get() = preferences.getString("FavouriteList", null)

    /**
     * createdFromResId is the resource id Robolectric recorded when the drawable was made, so the
     * icon is identified without comparing bitmaps.
     */
    private fun icon(view: View) = shadowOf((view as android.widget.ImageView).drawable).createdFromResId

    @Test
    fun packScreenCreatesTheListAndTogglesThePack() {
        val list = packs("1", "Animals")
        val screen = openPack(list, list.mRrStickerList, 1)
        // Removed after the screen opens, so the first tap has to create the list from nothing.
        preferences.edit().remove("FavouriteList").commit()
        screen.img_favourite.performClick()
        assertTrue(stored!!.contains("\"subcategoryId\":\"11\""))
        assertEquals(R.drawable.chk, icon(screen.img_favourite))
        screen.img_favourite.performClick()
        // Unfavouriting the only pack leaves an empty JSON array, not a missing key.
        assertEquals("[]", stored)
        assertEquals(R.drawable.unchk, icon(screen.img_favourite))
    }

    @Test
    fun packTileTogglesTheStoredList() {
        val list = packs("1", "Animals")
        // Row 0 is Dogs, pack 12.
        val favourite = row(list.mRrStickerList, 0).findViewById<View>(R.id.img_favourite)
        favourite.performClick()
        assertTrue(stored!!.contains("\"subcategoryId\":\"12\""))
        assertEquals(R.drawable.chk, icon(favourite))
        favourite.performClick()
        assertEquals("[]", stored)
    }

    @Test
    fun favouritesPageListsThemAndShowsTheLabelWhenTheLastIsRemoved() {
        val list = packs("1", "Animals")
        val dogs = row(list.mRrStickerList, 0).findViewById<View>(R.id.img_favourite)
        dogs.performClick()
        // Finishing the list screen leaves only the stored list for the Favourites page to read.
        list.finish()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Page 3 is Favourites; moving the pager there creates its fragment.
        main.findViewById<ViewPager>(R.id.viewpager).currentItem = 3
        val page = main.supportFragmentManager.fragments.filterIsInstance<Favourite>().single()
        assertEquals(1, page.mRrStickerList.adapter!!.itemCount)
        assertEquals(View.GONE, page.txt_nofavourite.visibility)
        assertEquals("Dogs", row(page.mRrStickerList, 0).findViewById<android.widget.TextView>(R.id.txt_stickername).text.toString())

        // Removing the last favourite must empty the list at once and bring back the no-favourites
        // label.
        row(page.mRrStickerList, 0).findViewById<View>(R.id.img_favourite).performClick()
        assertEquals(0, page.mRrStickerList.adapter!!.itemCount)
        assertEquals(View.VISIBLE, page.txt_nofavourite.visibility)
        assertFalse(stored!!.contains("Dogs"))
    }
}

/*
 * Drives the browsing screens under Robolectric against the sticker server that ServerTest starts:
 * the category grid reached from the main toolbar, the pack grid of one category, and the Trending
 * and Popular pages. Each test reads rendered rows through row(), so what is checked is the bound
 * text, the grid spans and the started intents, not the models. The pack-grid test also checks
 * what the screens write to DefaultPreference: the stored pack ids, the premium list, and
 * favourites refreshed from the server. Closing the server mid-test makes the next load end in the
 * bad-internet state.
 */
package com.velmevio.whatsticker

import android.graphics.drawable.ColorDrawable
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.velmevio.whatsticker.Activity.Category
import com.velmevio.whatsticker.Activity.MainActivity
import com.velmevio.whatsticker.Activity.StickerDetailList
import com.velmevio.whatsticker.Activity.StickersDownload
import com.velmevio.whatsticker.Fragment.Populer
import com.velmevio.whatsticker.Fragment.Trending
import com.velmevio.whatsticker.Model.StikerDetailsModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class BrowseTest : ServerTest() {

    /**
     * Reads the pack name shown in each row, in adapter order; the `!!` fails the test if no
     * adapter is set yet, so callers wait for the load first.
     */
    private fun names(list: RecyclerView) = (0 until list.adapter!!.itemCount).map {
        row(list, it).findViewById<TextView>(R.id.txt_stickername).text.toString()
    }

    /**
     * Same walk as names() but for any TextView id in the row, such as the like or download count,
     * returned as the formatted strings.
     */
    private fun counts(list: RecyclerView, id: Int) = (0 until list.adapter!!.itemCount).map {
        row(list, it).findViewById<TextView>(id).text.toString()
    }

    @Test
    fun categoryScreenFromTheToolbarListsEveryCategory() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.txt_category).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Category::class.java.name, intent.component!!.className)
        val category = Robolectric.buildActivity(Category::class.java, intent).setup().get()
        // The category list arrives over the network, so the adapter is only set once the looper
        // has delivered the answer.
        waitFor { category.rr_stickerList.adapter != null }
        val names = (0 until 4).map { row(category.rr_stickerList, it).findViewById<TextView>(R.id.txt_catname).text.toString() }
        assertEquals(listOf("Festival", "Funny", "Love", "Animals"), names)
        assertEquals(3, (category.rr_stickerList.layoutManager as GridLayoutManager).spanCount)
        // The tile background is a plain colour picked from Category.ColorList, so only membership
        // is checked, not one particular colour.
        val colour = (row(category.rr_stickerList, 0).findViewById<View>(R.id.id_Stickers).background as ColorDrawable).color
        assertTrue(Category.ColorList.contains(colour))

        // Row 3 is Animals, whose category id is "1"; a tap on its name must forward both the id
        // and the name to the pack list.
        row(category.rr_stickerList, 3).findViewById<View>(R.id.txt_catname).performClick()
        val opened = shadowOf(category).nextStartedActivity
        assertEquals(StickerDetailList::class.java.name, opened.component!!.className)
        assertEquals("1", opened.getStringExtra("id"))
        assertEquals("Animals", opened.getStringExtra("category_name"))
    }

    @Test
    fun packsOfACategoryStoreTheirIdsAndRefreshStoredFavourites() {
        // A favourite stored before the load, with likes "1" for pack 11; after the load it must
        // carry the server's count.
        val stale = StikerDetailsModel()
        stale.subcategoryId = "11"
        stale.likes = "1"
        preferences.edit().putString("FavouriteList", Gson().toJson(listOf(stale))).commit()

        val activity = packs("1", "Animals")
        assertEquals("Animals", activity.toolbartextTitle.text.toString())
        val list = activity.mRrStickerList
        assertEquals(listOf("Dogs", "Cats"), names(list))
        // Counts arrive formatted: the rows are Dogs then Cats, so Dogs' likes show as "2m" while
        // Cats' 999 stays as it is.
        assertEquals(listOf("2m", "999"), counts(list, R.id.txt_likecount))
        assertEquals(listOf("40", "1500"), counts(list, R.id.txt_downloadcount))
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        // Stored ids are ["11","12"] although the rows show Dogs (12) before Cats (11), so this
        // key does not follow row order.
        assertEquals("[\"11\",\"12\"]", preferences.getString("SubCateStickerId", null))
        assertTrue(preferences.getString("PremiumStickerList", null)!!.contains("\"subCate_Id\":\"12\""))
        // The stale entry for 11 (Cats) now holds 999, the like count the grid shows for Cats.
        assertTrue(preferences.getString("FavouriteList", null)!!.contains("\"likes\":\"999\""))

        // Later requests fail, and packs() returns once the bad-internet label is visible instead
        // of waiting for an adapter.
        server.close()
        val failed = packs("1", "Animals")
        assertEquals(View.VISIBLE, failed.txt_badinternet.visibility)
        assertEquals(View.GONE, failed.mprocessBack.visibility)
    }

    @Test
    fun trendingListsTheMostDownloadedAndPopularTheMostLiked() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Moving to page 2 creates Popular, and the pager's default offscreen limit keeps its
        // neighbour Trending (page 1) alive too, so both fragments exist.
        main.findViewById<ViewPager>(R.id.viewpager).currentItem = 2
        val fragments = main.supportFragmentManager.fragments
        val trending = fragments.filterIsInstance<Trending>().single()
        val popular = fragments.filterIsInstance<Populer>().single()
        waitFor { trending.mRrStickerList.adapter != null && popular.mRrStickerList.adapter != null }

        assertEquals(listOf("Faces", "Hearts", "Cats", "Dogs", "Lanterns"), names(trending.mRrStickerList))
        // Ordered by the raw download number, not the text: 2m > 1500k > 1500 > 40 > 0.
        assertEquals(listOf("2m", "1500k", "1500", "40", "0"), counts(trending.mRrStickerList, R.id.txt_downloadcount))
        assertEquals(listOf("Dogs", "Hearts", "Cats", "Faces", "Lanterns"), names(popular.mRrStickerList))
        assertEquals(listOf("2m", "25k", "999", "7", "0"), counts(popular.mRrStickerList, R.id.txt_likecount))
        // The ids end up in Trending's order (Faces 31, Hearts 21, Cats 11, Dogs 12, Lanterns 41),
        // not in Popular's.
        assertEquals("[\"31\",\"21\",\"11\",\"12\",\"41\"]", preferences.getString("SubCateStickerId", null))
        assertNotNull(popular.adLoader)

        row(popular.mRrStickerList, 0).findViewById<View>(R.id.id_Stickers).performClick()
        // Popular starts the pack screen for a result, and the tapped model travels as the
        // serializable extra "stickersmodel".
        val opened = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(StickersDownload::class.java.name, opened.component!!.className)
        assertEquals("Dogs", (opened.getSerializableExtra("stickersmodel") as StikerDetailsModel).stickerpack_name)
        assertEquals(View.GONE, main.mCntProcess.visibility)
    }
}

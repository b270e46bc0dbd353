/*
 * Covers the pack screen opened from a tile: its title, name, size text and sticker grid, and how
 * the add button and the error label depend on WhatsApp being installed and on the network. The
 * second test likes a pack and checks that the icon and the stored count change only after the
 * server has counted it.
 */
package com.velmevio.whatsticker

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.velmevio.whatsticker.Activity.StickersDownload
import com.velmevio.whatsticker.Model.StikerDetailsModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class PackTest : ServerTest() {

    @Test
    fun packTileOpensThePackScreen() {
        val list = packs("1", "Animals")
        var screen = openPack(list, list.mRrStickerList, 1)
        assertEquals("Cats", screen.toolbartextTitle.text.toString())
        assertEquals("Cats", screen.txt_stickername.text.toString())
        // Size in kb is the byte count divided by 1024 in integer arithmetic with ".0" appended,
        // e.g. 5000 bytes gives "4.0 kb".
        assertEquals("${screen.mStickerPackDetailModel.stickerpack_ZIPSIZE.toInt() / 1024}.0 kb", screen.txt_stickersize.text.toString())
        assertEquals(3, screen.rv_stickers.adapter!!.itemCount)
        assertEquals(4, (screen.rv_stickers.layoutManager as GridLayoutManager).spanCount)
        // WhatsApp is not installed at this point, so the button says so.
        assertEquals("WhatsApp is not installed", screen.mBtn_addordownload.text.toString())

        installWhatsApp()
        val intent = Intent(RuntimeEnvironment.getApplication(), StickersDownload::class.java)
            .putExtra("stickersmodel", screen.mStickerPackDetailModel)
        // The button text is chosen when the screen is created, so the screen is rebuilt from the
        // same model after installing.
        screen = Robolectric.buildActivity(StickersDownload::class.java, intent).setup().get()
        assertEquals("Download", screen.mBtn_addordownload.text.toString())

        val lanterns = packs("4", "Festival")
        val small = openPack(lanterns, lanterns.mRrStickerList, 0)
        val bytes = small.mStickerPackDetailModel.stickerpack_ZIPSIZE.toInt()
        assertTrue(bytes <= 1024)
        // Packs of up to 1024 bytes show bytes instead, e.g. 800 gives "800.0 byte".
        assertEquals("$bytes.0 byte", small.txt_stickersize.text.toString())

        goOffline()
        // Offline, the rebuilt screen shows the bad-internet label.
        screen = Robolectric.buildActivity(StickersDownload::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, screen.txt_badinternet.visibility)
    }

    @Test
    fun likeChangesTheIconOnceTheServerCountedIt() {
        val list = packs("1", "Animals")
        val screen = openPack(list, list.mRrStickerList, 1)
        screen.img_like.performClick()
        // The icon turns to ic_like only once the server's answer is delivered.
        waitFor { shadowOf(screen.img_like.drawable).createdFromResId == R.drawable.ic_like }
        val again = packs("1", "Animals")
        // Cats had 999 likes; one more gives "1000".
        assertEquals("1000", row(again.mRrStickerList, 1).findViewById<android.widget.TextView>(R.id.txt_likecount).text.toString())
    }
}

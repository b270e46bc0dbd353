/*
 * Exercises the pack screen's download-and-add flow: pressing the button fetches the Cats pack,
 * registers it with the app's sticker content provider and sends WhatsApp the ENABLE_STICKER_PACK
 * request. A fake whitelist provider, registered under WhatsApp's authority before each test,
 * answers from the companion's `added` and records the query URI in `asked`, so a test decides
 * whether WhatsApp already holds the pack. rows() reads back what the app's provider serves, which
 * is how the metadata, sticker files and icon are checked, also after StickerBook is rebuilt as on
 * a restart. The failure paths cover a missing WhatsApp and a download that fails while the server
 * is closed.
 */
package com.velmevio.whatsticker

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.view.View
import android.view.WindowManager
import com.velmevio.whatsticker.Activity.StickersDownload
import com.velmevio.whatsticker.WhatStickers.StickerBook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

class DownloadTest : ServerTest() {

    /** WhatsApp's whitelist provider, answering whether it has added a pack. */
    class WhatsAppWhitelist : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
            // Keeping the last query URI lets a test check which identifier and authority the app
            // asked about.
            asked = uri
            // One row with one column: `added` set to 1 reports the pack as added, 0 as not added.
            return MatrixCursor(arrayOf("result")).apply { addRow(arrayOf(added)) }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    companion object {
        var added = 0
        var asked: Uri? = null
        const val AUTHORITY = "com.velmevio.whatsticker.WhatStickers.StickerContentProvider"
    }

    private val resolver get() = RuntimeEnvironment.getApplication().contentResolver

    @Before
    fun whatsApp() {
        added = 0
        installWhatsApp()
        // Registering under WhatsApp's whitelist authority makes the app's check reach this class
        // instead of finding no provider.
        Robolectric.setupContentProvider(WhatsAppWhitelist::class.java, "com.whatsapp.provider.sticker_whitelist_check")
    }

    private fun openCats(): StickersDownload {
        val list = packs("1", "Animals")
        // Row 1 of Animals is Cats, pack id 11.
        return openPack(list, list.mRrStickerList, 1)
    }

    private fun rows(path: String, column: String): List<String> =
        resolver.query(Uri.parse("content://$AUTHORITY/$path"), null, null, null, null)!!.use {
            // Collects the column from every row until the cursor ends; a null cell would also end
            // the sequence early. use() closes the cursor.
            generateSequence { if (it.moveToNext()) it.getString(it.getColumnIndexOrThrow(column)) else null }.toList()
        }

    /** Presses the button on a new pack and answers WhatsApp's ENABLE_STICKER_PACK request. */
    private fun addCats(): StickersDownload {
        val screen = openCats()
        screen.mBtn_addordownload.performClick()
        assertEquals(View.VISIBLE, screen.mCntProcess.visibility)
        // The request appears only after the download finishes on another thread, so the test
        // waits for it.
        waitFor { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", request.intent.action)
        assertEquals("11_velmevio", request.intent.getStringExtra("sticker_pack_id"))
        assertEquals(AUTHORITY, request.intent.getStringExtra("sticker_pack_authority"))
        assertEquals("Cats", request.intent.getStringExtra("sticker_pack_name"))
        // Feeding back RESULT_OK plays WhatsApp accepting the pack, which the screen turns into
        // "Already Added".
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null)
        return screen
    }

    @Test
    fun downloadConvertsAndHandsThePackToWhatsApp() {
        val screen = addCats()
        assertEquals("Already Added", screen.mBtn_addordownload.text.toString())
        assertEquals(View.GONE, screen.mCntProcess.visibility)

        // The provider lists exactly one pack, under the same id sent as sticker_pack_id in the
        // request.
        assertEquals(listOf("11_velmevio"), rows("metadata", "sticker_pack_identifier"))
        assertEquals(listOf("Cats"), rows("metadata/11_velmevio", "sticker_pack_name"))
        val files = rows("stickers/11_velmevio", "sticker_file_name")
        assertEquals(4, files.size)
        // Each sticker file and the pack icon must open as non-empty bytes through the
        // stickers_asset path.
        for (file in files + rows("metadata", "sticker_pack_icon")) {
            resolver.openAssetFileDescriptor(Uri.parse("content://$AUTHORITY/stickers_asset/11_velmevio/$file"), "r")!!.use {
                assertTrue(file, it.createInputStream().readBytes().isNotEmpty())
            }
        }
        val again = packs("1", "Animals")
        // The download was counted: Cats' download count went from 1500 to 1501.
        assertEquals("1501", row(again.mRrStickerList, 1).findViewById<android.widget.TextView>(R.id.txt_downloadcount).text.toString())
    }

    @Test
    fun packAddedBeforeIsServedAfterARestartAndShownAsAdded() {
        addCats()
        // Clearing the list and running StickerBook.init again mimics a process restart, so the
        // pack must come back from stored state rather than from the cleared in-memory list.
        StickerBook.getAllStickerPacks().clear()
        StickerBook.init(RuntimeEnvironment.getApplication())
        assertEquals(4, rows("stickers/11_velmevio", "sticker_file_name").size)

        // Now the whitelist reports the pack as added, so a fresh screen must show "Already Added"
        // without any new download.
        added = 1
        val screen = openCats()
        waitFor { screen.mBtn_addordownload.text.toString() == "Already Added" }
        assertEquals("11_velmevio", asked!!.getQueryParameter("identifier"))
        assertEquals(AUTHORITY, asked!!.getQueryParameter("authority"))
    }

    @Test
    fun nothingIsDownloadedWithoutWhatsAppAndAFailedDownloadReleasesTheScreen() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).removePackage("com.whatsapp")
        var screen = openCats()
        assertEquals("WhatsApp is not installed", screen.mBtn_addordownload.text.toString())
        screen.mBtn_addordownload.performClick()
        assertEquals("Install Whatsapp first", ShadowToast.getTextOfLatestToast())
        // No folder for pack 11 is created next to the documents directory when the press is
        // refused.
        assertFalse(File(screen.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS).toString() + "_stickers/11").exists())

        installWhatsApp()
        screen = openCats()
        // Closed after the screen has loaded, so only the download itself fails.
        server.close()
        screen.mBtn_addordownload.performClick()
        assertEquals(View.VISIBLE, screen.mCntProcess.visibility)
        waitFor { screen.mCntProcess.visibility == View.GONE }
        // Once the failed download ends, the window must not stay untouchable and the button
        // returns to "Download".
        assertEquals(0, screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        assertEquals("Download", screen.mBtn_addordownload.text.toString())
    }
}

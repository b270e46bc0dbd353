/*
 * Checks where an opened OneSignal notification leads, by building the open result by hand,
 * calling the app's handler directly and reading the activity it started from the application. A
 * launch URL wins over any pack data; otherwise sticker_pack_key picks the pack list, and missing
 * data falls back to MainActivity.
 */
package com.velmevio.whatsticker

import android.content.Intent
import com.onesignal.OSNotification
import com.onesignal.OSNotificationOpenResult
import com.onesignal.OSNotificationPayload
import com.velmevio.whatsticker.Activity.MainActivity
import com.velmevio.whatsticker.Activity.StickerDetailList
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Not a ServerTest: nothing here touches the network, so no server is started.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val app = RuntimeEnvironment.getApplication() as AppConstant

    private fun open(launchUrl: String?, data: JSONObject?): Intent {
        val result = OSNotificationOpenResult()
        result.notification = OSNotification()
        result.notification.payload = OSNotificationPayload()
        result.notification.payload.launchURL = launchUrl
        result.notification.payload.additionalData = data
        // The handler starts activities from the application, so the intent is read from the
        // application's shadow.
        app.OneSignalNotificationOpenedHandler().notificationOpened(result)
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun openedNotificationLeadsToItsUrlPackOrHome() {
        // A pack key is present too, yet the URL is opened in a view intent.
        val url = open("https://example.com/new", JSONObject().put("sticker_pack_key", "3"))
        assertEquals(Intent.ACTION_VIEW, url.action)
        assertEquals("https://example.com/new", url.dataString)

        val named = open(null, JSONObject().put("sticker_pack_key", "3").put("sticker_pack_name", "Funny"))
        assertEquals(StickerDetailList::class.java.name, named.component!!.className)
        assertEquals("3", named.getStringExtra("id"))
        assertEquals("Funny", named.getStringExtra("category_name"))
        // Without sticker_pack_name the pack list gets "New Stickers" as its title.
        assertEquals("New Stickers", open(null, JSONObject().put("sticker_pack_key", "4")).getStringExtra("category_name"))

        assertEquals(MainActivity::class.java.name, open(null, JSONObject()).component!!.className)
        // Both empty data and null data lead to MainActivity.
        assertEquals(MainActivity::class.java.name, open(null, null).component!!.className)
    }
}

/*
 * Base class for the screen tests: before each test it clears StickerBook's registered packs and
 * starts a StickerServer, and after it closes the server. The helpers open screens the way the app
 * does and block on their asynchronous loads: waitFor alternates Robolectric's paused main looper
 * with short real sleeps, packs() and openPack() build the pack list and pack screen and wait for
 * their data, and row() forces a layout so a RecyclerView row can be read. goOffline() and
 * installWhatsApp() change the shadowed system state that a screen reads when it is created, so
 * they must run before that screen is built.
 */
package com.velmevio.whatsticker

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.velmevio.whatsticker.Activity.StickerDetailList
import com.velmevio.whatsticker.Activity.StickersDownload
import com.velmevio.whatsticker.WhatStickers.StickerBook
import org.robolectric.Robolectric
import android.support.v7.widget.RecyclerView
import android.view.View
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import stickerserver.StickerServer
import java.time.Duration

/** Runs each test against the sticker-server stand-in, reached through the JVM's proxy settings. */
@RunWith(RobolectricTestRunner::class)
abstract class ServerTest {
    /**
     * Tests may close it early to make later requests fail; stopServer closes it again afterwards.
     */
    lateinit var server: StickerServer

    @Before
    fun startServer() {
        StickerBook.getAllStickerPacks().clear() // each test starts a new process with nothing registered
        server = StickerServer()
        server.useProxy()
    }

    @After
    fun stopServer() {
        server.close()
    }

    /** Lets the main looper deliver network answers until [done] holds. */
    fun waitFor(done: () -> Boolean) {
        // Gives the app 20 seconds of wall-clock time before the test fails with "timed out".
        val end = System.currentTimeMillis() + 20000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Advancing the paused looper by 250 ms runs posted and delayed main-thread work; the
            // 20 ms real sleep gives background network threads time to post their answers, which
            // the looper alone would not wait for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
    }

    /** Opens the packs of a category as the Home page does and waits for its grid. */
    fun packs(categoryId: String, name: String): StickerDetailList {
        val intent = Intent(RuntimeEnvironment.getApplication(), StickerDetailList::class.java)
            .putExtra("id", categoryId).putExtra("category_name", name)
        val activity = Robolectric.buildActivity(StickerDetailList::class.java, intent).setup().get()
        // Returns on either outcome, so tests of a failing server can check the error label
        // instead of timing out.
        waitFor { activity.mRrStickerList.adapter != null || activity.txt_badinternet.visibility == View.VISIBLE }
        return activity
    }

    /** Taps the pack tile at [position] and opens the pack screen it starts. */
    fun openPack(host: Activity, list: RecyclerView, position: Int): StickersDownload {
        row(list, position).findViewById<View>(R.id.id_Stickers).performClick()
        // The tile starts the pack screen for a result, so the intent comes from the
        // started-for-result queue.
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        val activity = Robolectric.buildActivity(StickersDownload::class.java, intent).setup().get()
        // The tray image is set asynchronously, and the screen is handed back only once it has a
        // drawable.
        waitFor { activity.img_trayimage.drawable != null }
        return activity
    }

    val preferences: SharedPreferences
        get() = RuntimeEnvironment.getApplication().getSharedPreferences("DefaultPreference", 0)

    fun goOffline() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Every network type the manager reports is set to DISCONNECTED, so no connection appears
        // to be available.
        for (info in connectivity.allNetworkInfo) {
            shadowOf(connectivity).setNetworkInfo(info.type, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, info.type, 0, false, NetworkInfo.State.DISCONNECTED))
        }
    }

    fun installWhatsApp() {
        val info = PackageInfo()
        info.packageName = "com.whatsapp"
        // Only the package name is registered, which is enough for a package-manager lookup to
        // find it.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(info)
    }

    /** Lays out [list] and returns its row at [position]. */
    fun row(list: RecyclerView, position: Int): View {
        // A RecyclerView creates no rows until it is measured and laid out; 1080 by 4000 pixels
        // fits the rows the tests read. A position outside that area has no holder, and the `!!`
        // fails the test.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}

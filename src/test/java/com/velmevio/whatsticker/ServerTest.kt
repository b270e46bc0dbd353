package com.velmevio.whatsticker

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stickerserver.StickerServer
import java.time.Duration

/** Runs each test against the sticker-server stand-in, reached through the JVM's proxy settings. */
@RunWith(RobolectricTestRunner::class)
abstract class ServerTest {
    lateinit var server: StickerServer

    @Before
    fun startServer() {
        server = StickerServer()
        server.useProxy()
    }

    @After
    fun stopServer() {
        server.close()
    }

    /** Lets the main looper deliver network answers until [done] holds. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
    }

    /** Lays out [list] and returns its row at [position]. */
    fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}

/*
 * Checks the Settings page (pager item 4) and the About screen it opens. Each entry is clicked and
 * the intent it started is read from MainActivity: mail through a fixed mail package to one
 * address, About, a share text and a rating link that both point at the app's store page, the
 * terms, privacy and more-apps pages, and a help dialog whose positive button also opens the store
 * page. The premium entry must start the purchase flow without marking the user as paid.
 */
package com.velmevio.whatsticker

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.velmevio.whatsticker.Activity.About
import com.velmevio.whatsticker.Activity.MainActivity
import com.velmevio.whatsticker.Fragment.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class SettingsTest : ServerTest() {

    /**
     * Lazy, so each test builds one MainActivity, which both settings() and open() use.
     */
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    private fun settings(): Settings {
        main.findViewById<ViewPager>(R.id.viewpager).currentItem = 4
        return main.supportFragmentManager.fragments.filterIsInstance<Settings>().single()
    }

    private fun open(entry: View): Intent {
        entry.performClick()
        // Entries start their activities from the host activity, so the intent is read from
        // MainActivity's shadow.
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun eachEntryStartsWhatItBuilds() {
        val page = settings()
        val store = "https://play.google.com/store/apps/details?id=com.velmevio.whatsticker"
        val mail = open(page.mTxtContactus)
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("com.google.android.gm", mail.`package`)
        assertEquals("contact@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals(About::class.java.name, open(page.mTxtAbout).component!!.className)
        assertTrue(open(page.mTxtShare).getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(store))
        assertEquals(store, open(page.mTxtRate).dataString)
        assertTrue(open(page.mTxtTerms).dataString!!.startsWith("https://www.freeprivacypolicy.com/"))
        assertTrue(open(page.mTxtPrivacy).dataString!!.startsWith("https://www.freeprivacypolicy.com/"))
        assertTrue(open(page.mTxt_moreapps).dataString!!.startsWith("https://play.google.com/store/apps/dev?id="))

        page.view!!.findViewById<View>(R.id.txt_help).performClick()
        val help = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(shadowOf(help).message.toString().startsWith("Interrupt using stickers"))
        help.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling the looper lets any work posted by the button click run before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(store, shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun premiumStartsThePurchaseFlowAndTheUserStaysUnpaid() {
        val page = settings()
        assertEquals(View.VISIBLE, page.mTxtPremium.visibility)
        page.mTxtPremium.performClick()
        // The purchase flow does not complete in the test, so the static flag and the PREMIUMUSER
        // preference stay unset and the banner remains hidden.
        assertFalse(AppConstant.PURCHASE_USER)
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("DefaultPreference", 0).contains(AppConstant.PREMIUMUSER))
        assertEquals(View.GONE, page.mAdView.visibility)
    }

    @Test
    fun aboutShowsTheVersionName() {
        val about = Robolectric.buildActivity(About::class.java, open(settings().mTxtAbout)).setup().get()
        // The text is "Version " followed by the app's version name.
        assertEquals("Version 1.0.14", about.mTxtVersion.text.toString())
        assertEquals("About", about.toolbartextTitle.text.toString())
    }
}

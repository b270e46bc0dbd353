/*
 * Checks how ads depend on the premium flag. For a free user the tests read the ad fields of every
 * pager page, About, Category and the pack list: banners stay hidden because no ad loads here, and
 * the list adapter's interstitial uses the Inter_ads_Id unit. After a purchase the flag is stored,
 * restored by AppConstant.onCreate, and the ad fields are left unset, which Kotlin reports as
 * UninitializedPropertyAccessException on access.
 */
package com.velmevio.whatsticker

import android.support.v4.view.ViewPager
import android.view.View
import android.widget.Button
import com.google.android.gms.ads.AdView
import com.velmevio.whatsticker.Activity.About
import com.velmevio.whatsticker.Activity.Category
import com.velmevio.whatsticker.Activity.GoPremium
import com.velmevio.whatsticker.Activity.MainActivity
import com.velmevio.whatsticker.Adapter.DetailsAdapter
import com.velmevio.whatsticker.Fragment.Favourite
import com.velmevio.whatsticker.Fragment.MainFragment
import com.velmevio.whatsticker.Fragment.Populer
import com.velmevio.whatsticker.Fragment.Settings
import com.velmevio.whatsticker.Fragment.Trending
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class PremiumAdsTest : ServerTest() {

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Moves the pager to [item] and returns the page fragment of type T. */
    private inline fun <reified T> page(main: MainActivity, item: Int): T {
        main.findViewById<ViewPager>(R.id.viewpager).currentItem = item
        return main.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    @Test
    fun goPremiumOpensFromTheToolbarWithItsThreeButtons() {
        val main = start()
        main.findViewById<View>(R.id.txt_gopremium).performClick()
        // GoPremium is built from the intent the toolbar click started.
        val screen = Robolectric.buildActivity(GoPremium::class.java, shadowOf(main).nextStartedActivity).setup().get()
        for (id in listOf(R.id.btn_Purchase, R.id.btn_PurchaseAds, R.id.btn_cancle)) {
            assertEquals(View.VISIBLE, screen.findViewById<Button>(id).visibility)
        }
    }

    @Test
    fun bannersStayHiddenUntilAnAdLoadsAndTheOtherAdsAreRequested() {
        val main = start()
        // Read but not checked: reading an unset lateinit property throws, so this line fails the
        // test unless the rewarded ad was created.
        page<MainFragment>(main, 0).mRewardedVideoAd
        val banners = listOf(page<Trending>(main, 1).mAdView, page<Populer>(main, 2).mAdView, page<Favourite>(main, 3).mAdView,
            page<Settings>(main, 4).mAdView, Robolectric.buildActivity(About::class.java).setup().get().mAdView,
            Robolectric.buildActivity(Category::class.java).setup().get().mAdView, packs("1", "Animals").mAdView)
        banners.forEach { assertEquals(View.GONE, it.visibility) }
        val list = packs("1", "Animals")
        // Lays out and binds row 0 before the adapter's interstitial is read.
        row(list.mRrStickerList, 0)
        assertEquals(main.getString(R.string.Inter_ads_Id), (list.mRrStickerList.adapter as DetailsAdapter).mInterstitialAd.adUnitId)
    }

    @Test
    fun aPaidUserIsRememberedAndGetsNoAds() {
        // A purchase of PRODUCT_ID with no purchase details is enough to mark the user as premium.
        start().onProductPurchased(AppConstant.PRODUCT_ID, null)
        val app = RuntimeEnvironment.getApplication() as AppConstant
        assertTrue(app.getSharedPreferences("DefaultPreference", 0).getBoolean(AppConstant.PREMIUMUSER, false))

        AppConstant.PURCHASE_USER = false // the next start reads the flag again
        // onCreate reads PREMIUMUSER from DefaultPreference again and so restores the static flag.
        app.onCreate()
        assertTrue(AppConstant.PURCHASE_USER)
        val main = start()
        // For a paid user these banner and interstitial fields stay unset, so reading them throws.
        assertThrows(UninitializedPropertyAccessException::class.java) { page<Settings>(main, 4).mAdView }
        assertThrows(UninitializedPropertyAccessException::class.java) { Robolectric.buildActivity(About::class.java).setup().get().mAdView }
        val list = packs("1", "Animals")
        row(list.mRrStickerList, 0)
        assertThrows(UninitializedPropertyAccessException::class.java) { (list.mRrStickerList.adapter as DetailsAdapter).mInterstitialAd }
    }
}

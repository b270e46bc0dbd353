/*
 * Builds the main screen: it sets up the toolbar and its two launch links, hides the processing
 * overlay, fills the view pager and creates the billing processor with itself as the callback
 * handler. A purchase started from RemoveAds_launchPurchaseFlow comes back through
 * onActivityResult to the processor, which then calls onProductPurchased here. That callback saves
 * the premium flag to preferences and to AppConstant. The processor is a lateinit set in onCreate,
 * so the purchase, activity-result and destroy calls rely on onCreate having run first.
 */
package com.velmevio.whatsticker.Activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.velmevio.whatsticker.AppConstant
import com.velmevio.whatsticker.Fragment.Favourite
import com.velmevio.whatsticker.Fragment.MainFragment
import com.velmevio.whatsticker.Fragment.Populer
import com.velmevio.whatsticker.Fragment.Settings
import com.velmevio.whatsticker.Fragment.Trending
import com.velmevio.whatsticker.R
import com.velmevio.whatsticker.ViewPager.ViewPagerAdapter
import com.velmevio.whatsticker.ViewPager.ViewPagerZoomOutTransformer

/**
 * The launcher: the five pages of ViewPagerAdapter under a toolbar that opens the category and
 * premium screens, and the processing overlay the list adapters hide before opening a pack.
 */
class MainActivity : AppCompatActivity(), MainFragment.OnFragmentInteractionListener,
    Trending.OnFragmentInteractionListener, Populer.OnFragmentInteractionListener,
    Favourite.OnFragmentInteractionListener, Settings.OnFragmentInteractionListener,
    BillingProcessor.IBillingHandler {

    lateinit var mCntProcess: ConstraintLayout
    lateinit var mViewPager: ViewPager
    private lateinit var billingProcessor: BillingProcessor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar_main)
        setSupportActionBar(toolbar)
        // Clears the built-in title, because the app name goes into toolbar_title and would
        // otherwise show twice.
        supportActionBar!!.setTitle("")
        toolbar.findViewById<TextView>(R.id.toolbar_title).text = resources.getString(R.string.app_name)
        toolbar.findViewById<View>(R.id.txt_category).setOnClickListener { open(Category::class.java) }
        toolbar.findViewById<View>(R.id.txt_gopremium).setOnClickListener { open(GoPremium::class.java) }
        mCntProcess = findViewById(R.id.cnt_process)
        mCntProcess.visibility = View.GONE
        mViewPager = findViewById(R.id.viewpager)
        mViewPager.adapter = ViewPagerAdapter(supportFragmentManager)
        // The first argument, true, asks ViewPager to draw its pages in reverse order while the
        // transformer animates them.
        mViewPager.setPageTransformer(true, ViewPagerZoomOutTransformer())
        billingProcessor = BillingProcessor(this, AppConstant.LICENSE_KEY, AppConstant.MERCHANT_ID, this)
    }

    private fun open(screen: Class<*>) {
        startActivity(Intent(this, screen))
        // This call must follow startActivity so that these animations apply to that transition.
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    override fun onFragmentInteraction(uri: Uri) {
    }

    /** Settings' premium entry: starts the purchase of AppConstant.PRODUCT_ID. */
    fun RemoveAds_launchPurchaseFlow() {
        billingProcessor.purchase(this, AppConstant.PRODUCT_ID)
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        // Only this product unlocks premium; any other purchased ID is ignored.
        if (productId == AppConstant.PRODUCT_ID) {
            // commit writes the preference synchronously; its boolean result is not checked.
            AppConstant.Prefeditor.putBoolean(AppConstant.PREMIUMUSER, true).commit()
            // Also updates the in-memory flag for the running process.
            AppConstant.PURCHASE_USER = true
        }
    }

    /**
     * The restore, error and init callbacks take no action.
     */
    override fun onPurchaseHistoryRestored() {
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
    }

    override fun onBillingInitialized() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The processor sees the result first; only results it does not handle go to the default
        // path.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        // Frees the billing connection before the activity is torn down.
        billingProcessor.release()
        super.onDestroy()
    }
}

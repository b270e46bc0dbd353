/*
 * Shows the About screen: a toolbar with a custom title, the app's version name read from the
 * package manager and, for users without a purchase, a banner ad that stays hidden until it loads.
 * All setup in onCreate runs inside one try block. An exception partway through is printed and the
 * remaining steps are skipped, so later views keep their layout defaults.
 */
package com.velmevio.whatsticker.Activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.velmevio.whatsticker.AppConstant
import com.velmevio.whatsticker.R

class About : AppCompatActivity() {

    lateinit var toolbartextTitle : TextView
    lateinit var mTxtVersion : TextView
    lateinit var mAdView : AdView

    /**
     * Plays the reverse slide animation after the normal back handling finishes this activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        try {
            val toolbar = findViewById<View>(R.id.toolbar_sticker) as Toolbar
            setSupportActionBar(toolbar)
            val ab = supportActionBar
            // Clears the built-in action bar title so that only the custom toolbar_title TextView
            // shows text.
            ab?.setTitle("")
            toolbartextTitle=toolbar.findViewById<TextView>(R.id.toolbar_title) as TextView
            toolbartextTitle.text= resources.getString(R.string.about)
            mTxtVersion = findViewById<TextView>(R.id.txt_version)
            // Looks up this app's own package; a lookup failure is handled by the outer catch.
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            val version = pInfo.versionName
            // Joins the label and the version with a space, so a label of "Version" and a
            // versionName of "1.2" give "Version 1.2".
            mTxtVersion.text = (resources.getString(R.string.version) + " " + version)
            if (!AppConstant.PURCHASE_USER) {
                mAdView =findViewById<AdView>(R.id.adView)
                // Kept GONE until onAdLoaded so that no empty ad slot takes space if loading
                // fails.
                mAdView.visibility=View.GONE
                val adRequest = AdRequest.Builder().build()
                mAdView.loadAd(adRequest)
                mAdView.adListener = object : AdListener() {
                    override fun onAdOpened() {

                    }

                    override fun onAdClosed() {

                    }

                    override fun onAdFailedToLoad(errorCode: Int) {

                    }

                    override fun onAdLeftApplication() {

                    }

                    override fun onAdLoaded() {
                        mAdView.visibility=View.VISIBLE
                    }

                    override fun onAdClicked() {

                    }
                }
            }
        }
        catch (e:Exception){
            System.out.print(e)
        }
    }
}

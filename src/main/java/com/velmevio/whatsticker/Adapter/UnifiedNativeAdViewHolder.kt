/*
 * Holds a RecyclerView row for a native ad and registers each asset view with its
 * UnifiedNativeAdView, so the ads library knows which child shows the headline, body, price and
 * the other assets.
 */
package com.velmevio.whatsticker.Adapter

import android.support.v7.widget.RecyclerView
import android.view.View

import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.velmevio.whatsticker.R

class UnifiedNativeAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    lateinit var adView : UnifiedNativeAdView

    /**
     * An ordinary method, not a constructor: adView stays uninitialized until this is called with
     * the row view, and reading it earlier throws.
     */
    fun UnifiedNativeAdViewHolder(view : View){
     // ad_view is searched in the passed view, not itemView.
     adView = view.findViewById(R.id.ad_view)

        // Register the view used for each individual asset.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
    }
}

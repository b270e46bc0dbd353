/*
 * Binds a RecyclerView whose backing list mixes sticker-pack models and unified native ads,
 * choosing a row layout from the runtime type of each item. Sticker rows show the tray image, name
 * and counts, plus a favourite toggle that reads and writes a Gson-encoded list in
 * SharedPreferences; GetOffLineData reloads that list and the reward lists into adapter fields.
 * Binding position 0 is what creates and loads the interstitial and rewarded-video ads and first
 * fills those fields, so taps on any row depend on row 0 having been bound first. Tapping a
 * sticker row goes through adsload, which either shows the interstitial before opening
 * StickersDownload or shows a rewarded video whose reward raises a counter saved back to
 * preferences.
 */
package com.velmevio.whatsticker.Adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.NativeExpressAdView
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velmevio.whatsticker.Activity.MainActivity
import com.velmevio.whatsticker.Activity.StickerDetailList
import com.velmevio.whatsticker.Activity.StickersDownload
import com.velmevio.whatsticker.AppConstant
import com.velmevio.whatsticker.Model.RewardSubCate_Model
import com.velmevio.whatsticker.Model.StikerDetailsModel
import com.velmevio.whatsticker.R
import com.squareup.picasso.Picasso

/**
 * mRecyclerViewItems drives the item count and every bind, while moArrayList is only read for a
 * log line. Items are expected to be StikerDetailsModel or UnifiedNativeAd; any other type is
 * given the sticker view type, its cast fails inside the bind's catch, and the row is left
 * unfilled.
 */
class DetailsNativeAdapter(internal var moContext: Context, internal var moArrayList: ArrayList<StikerDetailsModel>, val mRecyclerViewItems: ArrayList<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Built when position 0 is bound and reused by the interstitial's onAdClosed to load the next
     * ad.
     */
    lateinit var adRequest: AdRequest
    /**
     * Holds whichever sticker was bound last; each holder copies its own reference into
     * lStikerDetailsModel, because this shared field changes on every bind.
     */
    lateinit var mStikerDetailsModel: StikerDetailsModel
    /**
     * View-type codes returned by getItemViewType and matched in both onCreateViewHolder and
     * onBindViewHolder.
     */
    val MENU_ITEM_VIEW_TYPE = 0
    val UNIFIED_NATIVE_AD_VIEW_TYPE = 1
    /**
     * One interstitial shared by every sticker holder; it is only initialised by the bind of
     * position 0.
     */
    lateinit var mInterstitialAd: InterstitialAd
    /**
     * Filled by GetOffLineData from the subCateStickerId preference, or left empty when that key
     * is absent.
     */
    lateinit var mArraListRewardSubCateId: ArrayList<String>
    /**
     * Per-subcategory reward counters loaded from premiumStickerList; onRewarded increments
     * entries here and writes the whole list back under the same key.
     */
    lateinit var mArrayListRewardSubCate_Model: ArrayList<RewardSubCate_Model>
    /**
     * Rewarded ad obtained from MobileAds in the position-0 bind and shared by all holders.
     */
    lateinit var mRewardedVideoAd: RewardedVideoAd
    val AppClass = AppConstant()

    /**
     * Any view type other than the sticker code inflates the ad layout, so the final fallback
     * gives the same holder as the native-ad branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == MENU_ITEM_VIEW_TYPE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.raw_detailsticker, parent, false)
            return StCategory_holder(view)
        } else if (viewType == UNIFIED_NATIVE_AD_VIEW_TYPE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ad_unified, parent, false)
            return UnifiedNativeAdViewHolders(view, moContext)
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ad_unified, parent, false)
        return UnifiedNativeAdViewHolders(view, moContext)

    }

    /**
     * Subcategory ids of the saved favourites, used to pick the checked or unchecked icon and to
     * decide whether a favourite tap adds or removes.
     */
    var identifiers = ArrayList<String>()

    /**
     * Each collection is first replaced with a fresh empty list, so a missing preference key
     * leaves it empty instead of keeping old contents. The three keys are decoded one after
     * another; an exception stops the rest, so later lists can stay empty while identifiers is
     * already filled. Example: a saved favourites list of two packs with subcategoryIds "a" and
     * "b" yields identifiers ["a", "b"].
     */
    private fun GetOffLineData() {

        try {

            identifiers = ArrayList<String>()
            var items = ArrayList<StikerDetailsModel>()
            mArrayListRewardSubCate_Model = ArrayList()
            mArraListRewardSubCateId = ArrayList()
            val gson = Gson()
            val sharedPreferences = moContext.getSharedPreferences(AppClass.prefName, 0)

            val favorites = sharedPreferences.getString(AppClass.favouriteList, null)


            if (favorites != null) {
                // A TypeToken is needed because Gson cannot see the element type of a generic
                // ArrayList at runtime.
                items = gson.fromJson<Any>(favorites, object : TypeToken<ArrayList<StikerDetailsModel>>() {}.type) as ArrayList<StikerDetailsModel>

                for (i in items.indices) {

                    identifiers.add(items[i].subcategoryId)

                    // identifiers[i] matches items[i] because exactly one id is appended per item,
                    // in the same order.
                    System.out.print("forloopstickerpack" + identifiers[i])

                }

            }

            val favoritesRewardMain = sharedPreferences.getString(AppClass.subCateStickerId, null)

            if (favoritesRewardMain != null) {
                mArraListRewardSubCateId = gson.fromJson<Any>(favoritesRewardMain, object : TypeToken<ArrayList<String>>() {
                }.type) as ArrayList<String>


            }


            val favoritesReward = sharedPreferences.getString(AppClass.premiumStickerList, null)

            if (favoritesReward != null) {
                mArrayListRewardSubCate_Model = gson.fromJson<Any>(favoritesReward, object : TypeToken<ArrayList<RewardSubCate_Model>>() {
                }.type) as ArrayList<RewardSubCate_Model>


            }


        } catch (ex: Exception) {

            System.out.print(ex)
        }
    }

    /**
     * The whole bind runs inside one try, so a failed cast or missing resource leaves the row
     * showing whatever the recycled view held.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            val viewType = getItemViewType(position)
            Log.e("ViewType", " : " + viewType)
            if (viewType == MENU_ITEM_VIEW_TYPE) {
                val legoHolder = holder as StCategory_holder
                val mcategoryListModel = mRecyclerViewItems[position] as StikerDetailsModel

                Log.e("" + position, "DataRawTotalSize : " + moArrayList.size)

                mStikerDetailsModel = mcategoryListModel

                // Kept so the rewarded-ad listener can log which row started it.
                legoHolder.position = position

                // Whenever position 0 is bound again, for example after scrolling back or after
                // notifyDataSetChanged, a new interstitial is created and loaded and the
                // preference lists are reloaded.
                if (position == 0) {
                    mInterstitialAd = InterstitialAd(moContext)
                    mInterstitialAd.adUnitId = moContext.resources.getString(R.string.Inter_ads_Id)

                    val adBuilder = AdRequest.Builder()

                    adBuilder.addTestDevice(moContext.resources.getString(R.string.OppoF9Pro))
                    adBuilder.addTestDevice(moContext.resources.getString(R.string.SonyC3))
                    adRequest = adBuilder.build()

                    mInterstitialAd.loadAd(adRequest)
                    // Loaded before the rows below are bound so their favourite icons can check
                    // identifiers.
                    GetOffLineData()

                    mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(moContext)
                    mRewardedVideoAd.loadAd(moContext.resources.getString(R.string.Rewrd_ads_Id), AdRequest.Builder().build())
                }

                // The holder keeps its own reference so later taps act on this row's pack rather
                // than on the shared field.
                legoHolder.lStikerDetailsModel = mStikerDetailsModel

                // The progress bar is hidden only in onSuccess; onError leaves it showing.
                Picasso.with(moContext).load(mStikerDetailsModel.trayImageURL).into(legoHolder.img_Stickerimage, object : com.squareup.picasso.Callback {
                    override fun onSuccess() {
                        legoHolder.Imageprogress.visibility = View.GONE
                    }

                    override fun onError() {

                    }
                })
                legoHolder.txt_stickername.text = mStikerDetailsModel.stickerpack_name
                legoHolder.txt_likecount.text = mStikerDetailsModel.likes
                legoHolder.txt_downloadcount.text = mStikerDetailsModel.downloads

                // A pack counts as a favourite when its subcategoryId is among the saved ids, e.g.
                // "b" in ["a", "b"] shows the checked icon.
                if (identifiers.contains(mStikerDetailsModel.subcategoryId)) {

                    legoHolder.img_favourite.setImageDrawable(moContext.resources.getDrawable(R.drawable.chk))
                } else {


                    legoHolder.img_favourite.setImageDrawable(moContext.resources.getDrawable(R.drawable.unchk))
                }


            } else if (viewType == UNIFIED_NATIVE_AD_VIEW_TYPE) {
                Log.e("NativeAdsd", ": ")
                val unifiedNativeHolder = holder as UnifiedNativeAdViewHolders
                // getItemViewType returned the ad code only because this item is a
                // UnifiedNativeAd, so the cast holds.
                val mNaticeAd = mRecyclerViewItems[position] as UnifiedNativeAd
                Log.e("NativeDataContent" + position, ": " + mNaticeAd.body)
                PopulateNativeAdView(mNaticeAd, unifiedNativeHolder.NativeAdsview!!)
            } else {
                Log.e("NativeAds elsePart", ": ")
                Log.e("NativeAdsd", ": ")
                val unifiedNativeHolder = holder as UnifiedNativeAdViewHolders
                val mNaticeExpresAd = mRecyclerViewItems[position] as NativeExpressAdView
                val mNaticeAd = mRecyclerViewItems[position] as UnifiedNativeAd
                val adCard = unifiedNativeHolder.itemView as ViewGroup
                PopulateNativeAdView(mNaticeAd, unifiedNativeHolder.NativeAdsview!!)
            }
        } catch (ex: Exception) {

            System.out.print(ex)
        }
    }

    /**
     * Fills the asset views that the holder constructor registered on the UnifiedNativeAdView.
     * Headline, body and call to action are always set; icon, price, store, rating and advertiser
     * are hidden with INVISIBLE when the ad lacks them, which keeps their layout space.
     * setNativeAd is called last, after every asset is in place.
     */
    private fun PopulateNativeAdView(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {

        Log.e("NativeAds", "display")
        // Set the headlineView.
        (adView.headlineView as TextView).text = nativeAd.headline

        // Set other ad assets.
        (adView.bodyView as TextView).text = nativeAd.body

        (adView.callToActionView as TextView).text = nativeAd.callToAction

        adView.mediaView = adView.mediaView

        val icon = nativeAd.icon
        if (icon == null) {
            adView.iconView!!.visibility = View.INVISIBLE
        } else {
            (adView.iconView as ImageView).setImageDrawable(icon.drawable)
            adView.iconView!!.visibility = View.VISIBLE
        }
        if (nativeAd.price == null) {
            adView.priceView!!.visibility = View.INVISIBLE
        } else {
            (adView.priceView as TextView).text = nativeAd.price
            adView.priceView!!.visibility = View.VISIBLE
        }
        if (nativeAd.store == null) {
            adView.storeView!!.visibility = View.INVISIBLE
        } else {
            (adView.storeView as TextView).text = nativeAd.store
            adView.storeView!!.visibility = View.VISIBLE
        }
        if (nativeAd.starRating == null) {
            adView.starRatingView!!.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd.starRating.toFloat()
            adView.starRatingView!!.visibility = View.VISIBLE
        }
        if (nativeAd.advertiser == null) {
            adView.advertiserView!!.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView!!.visibility = View.VISIBLE
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd)
    }

    /**
     * Counts ads and sticker packs together, since both live in the mixed list.
     */
    override fun getItemCount(): Int {
        return mRecyclerViewItems.size
    }

    /**
     * Registers each child of the ad layout with the UnifiedNativeAdView so the SDK can attribute
     * clicks and impressions and PopulateNativeAdView can reach the views through the adView
     * getters.
     */
    public class UnifiedNativeAdViewHolders : RecyclerView.ViewHolder {


        lateinit var NativeAdsview: UnifiedNativeAdView
        lateinit var ad_icon: ImageView
        lateinit var ad_media: MediaView
        lateinit var headlineView: TextView
        lateinit var price: TextView
        lateinit var store: TextView
        lateinit var starRating: RatingBar
        lateinit var bodyView: TextView
        lateinit var callToActionView: Button
        lateinit var advertiser: TextView


        constructor(view: View, moContext: Context) : super(view) {
            // These ids must exist in the ad_unified layout; a missing one gives a null asset
            // view, and the non-null assertions in PopulateNativeAdView then throw.
            NativeAdsview = view.findViewById(R.id.ad_view) as UnifiedNativeAdView
            NativeAdsview!!.mediaView = NativeAdsview!!.findViewById(R.id.ad_media) as MediaView
            NativeAdsview!!.headlineView = NativeAdsview!!.findViewById<View>(R.id.ad_headline)
            NativeAdsview!!.bodyView = NativeAdsview!!.findViewById<View>(R.id.ad_body)
            NativeAdsview!!.callToActionView = NativeAdsview!!.findViewById<View>(R.id.ad_call_to_action)
            NativeAdsview!!.iconView = NativeAdsview!!.findViewById<View>(R.id.ad_icon)
            NativeAdsview!!.priceView = NativeAdsview!!.findViewById<View>(R.id.ad_price)
            NativeAdsview!!.starRatingView = NativeAdsview!!.findViewById<View>(R.id.ad_stars)
            NativeAdsview!!.storeView = NativeAdsview!!.findViewById<View>(R.id.ad_store)
            NativeAdsview!!.advertiserView = NativeAdsview!!.findViewById<View>(R.id.ad_advertiser)

        }
    }

    /**
     * The type comes from the item's runtime class: a UnifiedNativeAd gives 1, anything else gives
     * 0. Example: [pack, pack, ad] yields 0, 0, 1.
     */
    override fun getItemViewType(position: Int): Int {
        val recyclerViewItem: Any = mRecyclerViewItems[position]
        val viewtype:Int
        if (recyclerViewItem is UnifiedNativeAd) {
            Log.e("Nativeads", "")
            viewtype  = UNIFIED_NATIVE_AD_VIEW_TYPE
        }
        else{
            Log.e("Nativeadsmenu", "")
            viewtype = MENU_ITEM_VIEW_TYPE

        }
        return viewtype
    }

    /**
     * An inner class so its handlers can reach the adapter's context, ads, identifiers and reward
     * lists.
     */
    inner class StCategory_holder : RecyclerView.ViewHolder, View.OnClickListener {
        internal var position: Int = 0
        lateinit var img_Stickerimage: ImageView
        lateinit var img_favourite: ImageView
        lateinit var ClStickers: ConstraintLayout
        lateinit var txt_stickername: TextView
        lateinit var txt_download: TextView
        lateinit var txt_downloadcount: TextView
        lateinit var txt_likecount: TextView
        lateinit var img_premium: ImageView
        lateinit var txt_count: TextView
        lateinit var cnt_premiumBanner: ConstraintLayout
        lateinit var Imageprogress: ProgressBar
        lateinit var stickerDetailintent: Intent
        var lStikerDetailsModel = StikerDetailsModel()
        /**
         * adsload branches on this object's rewardAdsCount.
         */
        var lRewardSubCate_Model = RewardSubCate_Model()

        /**
         * Both the row container and the favourite icon use this holder as listener, so onClick
         * tells them apart by view identity.
         */
        constructor(itemView: View) : super(itemView) {
            try {


                Imageprogress = itemView.findViewById(R.id.Imageprogress)

                // Shown from creation until Picasso's success callback hides it in
                // onBindViewHolder.
                Imageprogress.visibility = View.VISIBLE

                img_Stickerimage = itemView.findViewById(R.id.img_trayimage)
                img_favourite = itemView.findViewById(R.id.img_favourite)
                ClStickers = itemView.findViewById(R.id.id_Stickers)
                txt_stickername = itemView.findViewById(R.id.txt_stickername)

                txt_download = itemView.findViewById(R.id.txt_download)
                txt_downloadcount = itemView.findViewById(R.id.txt_downloadcount)
                txt_likecount = itemView.findViewById(R.id.txt_likecount)
                img_premium = itemView.findViewById(R.id.img_premium)
                txt_count = itemView.findViewById(R.id.txt_count)
                cnt_premiumBanner = itemView.findViewById(R.id.cnt_premiumBanner)

                ClStickers.setOnClickListener(this)

                img_favourite.setOnClickListener(this)
            } catch (e: Exception) {

                System.out.print(e)

            }

        }

        /**
         * A rewardAdsCount of exactly 2 takes the interstitial path; any other value takes the
         * rewarded-video path. On the interstitial path a loaded ad is shown and navigation waits
         * for onAdClosed, while an unloaded ad opens StickersDownload at once. The listener is
         * reassigned on every call, so the close callback opens the pack of the holder that was
         * tapped last.
         */
        internal fun adsload() {


            try {

                if (lRewardSubCate_Model.rewardAdsCount == 2) {
                    if (mInterstitialAd.isLoaded) {
                        mInterstitialAd.show()
                    } else {

                        // The pack travels as a Serializable extra under "stickersmodel". Only
                        // StickerDetailList and MainActivity hosts are handled: the touch-blocking
                        // flag is cleared, the host's mCntProcess is hidden, and StickersDownload
                        // is started for result with LISTCODE. Any other context starts nothing.
                        stickerDetailintent = Intent(moContext, StickersDownload::class.java)
                        val dataBundle = Bundle()

                        dataBundle.putSerializable("stickersmodel", lStikerDetailsModel)

                        stickerDetailintent.putExtras(dataBundle)

                        if (moContext is StickerDetailList) {
                            (moContext as StickerDetailList).window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                            (moContext as StickerDetailList).mCntProcess.visibility = View.GONE

                            (moContext as StickerDetailList).startActivityForResult(stickerDetailintent, AppClass.LISTCODE)

                            (moContext as StickerDetailList).overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        } else if (moContext is MainActivity) {
                            (moContext as MainActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                            (moContext as MainActivity).mCntProcess.visibility = View.GONE

                            (moContext as MainActivity).startActivityForResult(stickerDetailintent, AppClass.LISTCODE)

                            (moContext as MainActivity).overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        }

                    }

                    mInterstitialAd.adListener = object : AdListener() {
                        override fun onAdLoaded() {

                        }

                        // Retries with a new request built without the test devices that adRequest
                        // carries.
                        override fun onAdFailedToLoad(errorCode: Int) {
                            Log.e("", "Error in interstitial")
                            mInterstitialAd.loadAd(AdRequest.Builder().build())
                        }

                        override fun onAdOpened() {
                            Log.d("TAG", "The interstitialwasnloaded onAdOpened.")

                        }

                        override fun onAdLeftApplication() {
                            Log.d("TAG", "The interstitialwasnloaded onAdLeftApplication.")

                        }

                        // The next interstitial is loaded before navigating, so the following tap
                        // can show an ad if loading completes.
                        override fun onAdClosed() {
                            mInterstitialAd.loadAd(adRequest)
                            Log.d("TAG", "The interstitialwasnloaded onAdClosed.")

                            stickerDetailintent = Intent(moContext, StickersDownload::class.java)
                            val dataBundle = Bundle()

                            dataBundle.putSerializable("stickersmodel", lStikerDetailsModel)

                            stickerDetailintent.putExtras(dataBundle)

                            if (moContext is StickerDetailList) {
                                (moContext as StickerDetailList).window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                                (moContext as StickerDetailList).mCntProcess.visibility = View.GONE

                                (moContext as StickerDetailList).startActivityForResult(stickerDetailintent, AppClass.LISTCODE)

                                (moContext as StickerDetailList).overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                            } else if (moContext is MainActivity) {
                                (moContext as MainActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                                (moContext as MainActivity).mCntProcess.visibility = View.GONE

                                (moContext as MainActivity).startActivityForResult(stickerDetailintent, AppClass.LISTCODE)

                                (moContext as MainActivity).overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                            }
                        }
                    }

                } else {

                    // The listener is set before show, so this tap's callbacks refer to this
                    // holder's pack. If no video is loaded yet, nothing is shown and the tap has
                    // no visible effect.
                    mRewardedVideoAd.rewardedVideoAdListener = object : RewardedVideoAdListener {
                        override fun onRewardedVideoAdLoaded() {
                        }

                        override fun onRewardedVideoAdOpened() {

                            Log.e("AdapterClass", "Length : " + mArrayListRewardSubCate_Model.size)
                            Log.e("AdapterClass", "subcategoryId : " + lStikerDetailsModel.stickerpack_name)
                            Log.e("AdapterClass", "subcategoryId : " + position)


                            // Loading the next video as soon as this one opens gives later taps a
                            // chance to find an ad ready.
                            mRewardedVideoAd.loadAd(moContext.resources.getString(R.string.Rewrd_ads_Id)
                                    ,
                                    AdRequest.Builder().build())
                        }

                        override fun onRewardedVideoStarted() {
                        }

                        override fun onRewardedVideoAdClosed() {
                        }

                        // Every entry whose subCate_Id matches this pack's subcategoryId, ignoring
                        // case, has its counter raised by one; e.g. a count of 1 becomes 2. The
                        // whole list is then saved under premiumStickerList and all rows are
                        // rebound.
                        override fun onRewarded(reward: RewardItem) {
                            for (i in 0 until mArrayListRewardSubCate_Model.size) {

                                val item = mArrayListRewardSubCate_Model[i]
                                if (item.subCate_Id.equals(lStikerDetailsModel.subcategoryId, ignoreCase = true)) {

                                    item.rewardAdsCount = item.rewardAdsCount + 1
                                    mArrayListRewardSubCate_Model.set(i, item)
                                }
                            }
                            Log.e("AdapterClass", "Length : " + mArrayListRewardSubCate_Model.size)


                            val gson2 = Gson()
                            val sharedPreferences = moContext.getSharedPreferences(AppClass.prefName, 0)

                            val rewardlist = gson2.toJson(mArrayListRewardSubCate_Model)
                            val editor = sharedPreferences.edit()
                            editor.putString(AppClass.premiumStickerList, rewardlist)
                            // commit writes synchronously on the calling thread and finishes
                            // before the rebind below.
                            editor.commit()

                            // Rebinding position 0, when it is bound again, reloads the lists from
                            // preferences through GetOffLineData.
                            this@DetailsNativeAdapter.notifyDataSetChanged()

                        }

                        override fun onRewardedVideoAdLeftApplication() {
                        }

                        override fun onRewardedVideoAdFailedToLoad(i: Int) {
                        }

                        override fun onRewardedVideoCompleted() {
                        }
                    }
                    if (mRewardedVideoAd.isLoaded) {
                        mRewardedVideoAd.show()


                    }

                }
            } catch (ex: Exception) {
                System.out.print(ex)
            }

        }

        /**
         * Dispatches on which registered view was tapped; every exception is caught so a failed
         * tap does not crash the list.
         */
        override fun onClick(contentClick: View) {
            if (contentClick == ClStickers) {

                try {
                    adsload()
                } catch (e: Exception) {

                    System.out.print(e)
                }

            } else if (contentClick == img_favourite) {
                // Whether to add or remove is decided by the in-memory identifiers, while the list
                // being edited is re-read from preferences. The icon changes at once without a
                // rebind, and GetOffLineData then refreshes identifiers so the next tap sees the
                // new state.
                try {

                    var items = ArrayList<StikerDetailsModel>()
                    val gson = Gson()
                    val sharedPreferences = moContext.getSharedPreferences(AppClass.prefName, 0)

                    val favorites = sharedPreferences.getString(AppClass.favouriteList, null)

                    if (favorites != null) {
                        items = gson.fromJson<Any>(favorites, object : TypeToken<ArrayList<StikerDetailsModel>>() {

                        }.type) as ArrayList<StikerDetailsModel>

                        System.out.print("The interstitial wasn't lStickerPackDetailModel." + items.size)
                        if (identifiers.contains(lStikerDetailsModel?.subcategoryId)) {
                            img_favourite.setImageDrawable(moContext.resources.getDrawable(R.drawable.unchk))

                            for (i in items.indices) {
                                // Plain equals here is case-sensitive, unlike the ignore-case
                                // match used for reward entries.
                                if (items[i].subcategoryId.equals(lStikerDetailsModel.subcategoryId)) {
                                    items.removeAt(i)
                                    // Only the first match is removed, and stopping here also
                                    // avoids reading indices that shifted after removeAt.
                                    break
                                }
                            }

                            val editor = sharedPreferences.edit()
                            val favouriteList = gson.toJson(items)
                            editor.putString(AppClass.favouriteList, favouriteList)
                            editor.commit()

                            GetOffLineData()


                        } else if (!identifiers.contains(lStikerDetailsModel?.subcategoryId)) {
                            img_favourite.setImageDrawable(moContext.resources.getDrawable(R.drawable.chk))

                            // The identifiers check above keeps an already-saved subcategoryId
                            // from being added a second time.
                            items.add(lStikerDetailsModel)

                            val editor = sharedPreferences.edit()
                            val favouriteList = gson.toJson(items)
                            editor.putString(AppClass.favouriteList, favouriteList)
                            editor.commit()
                            // Refreshes identifiers so a second tap on this icon takes the remove
                            // branch.
                            GetOffLineData()
                        }
                    }
                } catch (ee: Exception) {
                    System.out.print(ee)
                }

            }

        }
    }
}

/*
 * Loads a list of popular sticker packs from a remote endpoint and shows them in a two-column
 * grid, with a banner ad for users not marked as purchasers. onCreateView binds the views and
 * starts the Volley request only when the network check passes. The response handler parses each
 * pack into a StikerDetailsModel and merges each pack's subcategory id into stored id and premium
 * lists in shared preferences. It also copies fresh like and download counts into the stored
 * favourites and writes all three lists back before calling StickerFatchAdapter to attach
 * DetailsAdapter. Native ads are loaded into a separate mixed list, and becoming visible or
 * resuming re-notifies the adapter.
 */
package com.velmevio.whatsticker.Fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velmevio.whatsticker.Activity.MainActivity
import com.velmevio.whatsticker.Adapter.DetailsAdapter
import com.velmevio.whatsticker.AppConstant
import com.velmevio.whatsticker.Model.RewardSubCate_Model
import com.velmevio.whatsticker.Model.StickerModel
import com.velmevio.whatsticker.Model.StikerDetailsModel
import com.velmevio.whatsticker.R

class Populer : Fragment() {

    /**
     * Set in onAttach and cleared in onDetach, so onButtonPressed forwards to the host only while
     * the fragment is attached.
     */
    private var listener: OnFragmentInteractionListener? = null
    val AppClass = AppConstant()
    /**
     * Replaced by a fresh list at the start of each StickerPopulerCall, filled by the response
     * handler, and then given to DetailsAdapter and copied by loadNativeAds.
     */
    var mStikerPackDetailModelArrayList = ArrayList<StikerDetailsModel>()
    lateinit var mRrStickerList: RecyclerView
    /**
     * Reassigned for every parsed sticker, so after parsing it holds only the last sticker of the
     * last pack.
     */
    lateinit var mStickerModel: StickerModel
    /**
     * Reassigned for every parsed pack, so it holds only the last pack once parsing ends.
     */
    lateinit var mStikerDetailsModel: StikerDetailsModel
    lateinit var txt_nointernet: TextView
    lateinit var txt_badinternet: TextView
    /**
     * Path segment appended to AppClass.baseurl to form the request URL.
     */
    private var MOST_DOWNLOAD = "most_trending"
    lateinit var progressBar: ProgressBar
    lateinit var mprocessBack: ConstraintLayout
    lateinit var ArrayListSubID: ArrayList<String>
    lateinit var ArrayListOfSubcategory: ArrayList<RewardSubCate_Model>
    lateinit var mHandler: Handler
    lateinit var mRunnable: Runnable
    /**
     * Filled by loadNativeAds with every pack, then gets native ads inserted by
     * insertAdsInMenuItems; entries are only appended or inserted here, never cleared.
     */
    val mRecyclerViewItems: ArrayList<Any> = ArrayList<Any>()
    private val mNativeAds = ArrayList<UnifiedNativeAd>()
    lateinit var adLoader: AdLoader
    /**
     * Number of native ads requested in one loadAds call.
     */
    val NUMBER_OF_ADS = 5
    lateinit var mAdView: AdView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
        }

    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_populer, container, false)
        // Any exception while binding views or setting up the ad is printed, and the inflated view
        // is still returned.
        try {
            mRrStickerList = view.findViewById(R.id.rr_stickerList)
            progressBar = view.findViewById(R.id.progressBar)
            txt_nointernet = view.findViewById(R.id.txt_nointernet)
            txt_badinternet = view.findViewById(R.id.txt_badinternet)
            mprocessBack = view.findViewById(R.id.processBack)
            // The loading overlay shows before any request and is hidden only by
            // StickerFatchAdapter or the request's error listener.
            mprocessBack.visibility=View.VISIBLE
            // Needs an attached activity because of the non-null assertion.
            if (AppClass.isNetworkAvailable(activity!!)) {
                StickerPopulerCall()
            } else {
                // With no network no request is sent, so the loading overlay stays visible under
                // this message.
                txt_nointernet.visibility=View.VISIBLE
            }

            // mAdView is looked up only in this branch, so for purchasing users it stays
            // uninitialized.
            if (!AppConstant.PURCHASE_USER) {
                mAdView=view.findViewById(R.id.adView)
                // The banner stays hidden until onAdLoaded reports a filled ad.
                mAdView.visibility=View.GONE
                val adRequest = AdRequest.Builder().build()
                mAdView.loadAd(adRequest)
                mAdView.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        mAdView.visibility=View.VISIBLE
                        // Code to be executed when an ad finishes loading.
                    }

                    override fun onAdFailedToLoad(errorCode: Int) {
                        // Code to be executed when an ad request fails.
                    }

                    override fun onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                    }

                    override fun onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                    }

                    override fun onAdClosed() {
                        // Code to be executed when when the user is about to return
                        // to the app after tapping on an ad.
                    }
                }

            }

        } catch (e: Exception) {
            print(e)
        }
        return view
    }

    /**
     * Does nothing once onDetach has cleared the listener.
     */
    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    fun StickerPopulerCall() {
        try {
            mStikerPackDetailModelArrayList = ArrayList<StikerDetailsModel>()
            mprocessBack.visibility = View.VISIBLE
            // For example the URL becomes baseurl followed by "most_trending?limit=50".
            val url = AppClass.baseurl + MOST_DOWNLOAD + "?limit=50"
            // POST with a null JSON body; the response arrives on the main thread, so views can be
            // touched directly in the listeners.
            val jsonObjReq = object : JsonObjectRequest(Request.Method.POST, url, null,
                    Response.Listener { response ->
                        Log.e("current ", " response : " + response)
                        try {

                            // A missing "data" key throws a JSONException, which the catch below
                            // only prints, leaving the overlay visible and no adapter set.
                            val jsonArray = response.getJSONArray("data")
                            val jsonArrLength = jsonArray.length()
                            val gson = Gson()
                            // Mode 0 is Context.MODE_PRIVATE.
                            val mPrefs = activity!!.getSharedPreferences(AppClass.prefName, 0);
                            ArrayListSubID = ArrayList()
                            ArrayListOfSubcategory = ArrayList()
                            var mSubcateIdlist: ArrayList<String> = ArrayList()
                            var mPremiumSubcat: ArrayList<RewardSubCate_Model> = ArrayList()

                            // Earlier stored ids and premium entries are loaded first, so this
                            // run's packs are merged into them instead of replacing them.
                            val json2 = mPrefs.getString(AppClass.subCateStickerId, null)
                            if (json2 != null) {
                                mSubcateIdlist = gson.fromJson(json2, object : TypeToken<ArrayList<String>>() {

                                }.type)
                            }
                            val json3 = mPrefs.getString(AppClass.premiumStickerList, null)
                            if (json3 != null) {
                                mPremiumSubcat = gson.fromJson(json3, object : TypeToken<ArrayList<RewardSubCate_Model>>() {

                                }.type)
                            }

                            // Each pack object must carry a "stickers" array and every key read
                            // below; getString throws on a missing key and aborts the whole parse.
                            for (i in 0..jsonArrLength - 1) {
                                val parent = jsonArray.getJSONObject(i)
                                Log.e("current ", " response : " + parent)
                                val mStickerListModel = ArrayList<StickerModel>()
                                val perentArry = parent.getJSONArray("stickers")
                                val cate_sub_arry_length = perentArry.length()
                                // Each sticker's sticker_name value is stored as its imageURL, and
                                // its sub_cat_id as category_id.
                                for (j in 0..cate_sub_arry_length - 1) {
                                    val current = perentArry.getJSONObject(j)
                                    mStickerModel = StickerModel()
                                    val id = current.getString("id")
                                    mStickerModel.id = id
                                    val sub_cat_id = current.getString("sub_cat_id")
                                    mStickerModel.category_id = sub_cat_id
                                    val sticker_name = current.getString("sticker_name")
                                    mStickerModel.imageURL = sticker_name
                                    mStickerListModel.add(mStickerModel)
                                }
                                mStikerDetailsModel = StikerDetailsModel()
                                val id_subcategory = parent.getString("id")
                                mStikerDetailsModel.subcategoryId = id_subcategory
                                val categoryid = parent.getString("category_id")
                                mStikerDetailsModel.categoryId = categoryid
                                val name = parent.getString("sticker_pack_name")
                                mStikerDetailsModel.stickerpack_name = name
                                val sticker_pack_zip = parent.getString("sticker_pack_zip")
                                mStikerDetailsModel.stickerpack_ZIPURl = sticker_pack_zip
                                val sticker_pack_zip_size = parent.getString("sticker_pack_zip_size")
                                mStikerDetailsModel.stickerpack_ZIPSIZE = sticker_pack_zip_size
                                val tray_image_file = parent.getString("tray_image_file")
                                mStikerDetailsModel.trayImageURL = tray_image_file
                                val publisher = parent.getString("sticker_publisher")
                                mStikerDetailsModel.publisher = publisher
                                val publisher_email = parent.getString("publisher_email")
                                mStikerDetailsModel.publisherEmail = publisher_email
                                val publisher_website = parent.getString("publisher_website")
                                mStikerDetailsModel.publisherWebsite = publisher_website
                                val privacy_policy_website = parent.getString("privacy_policy_website")
                                mStikerDetailsModel.privacypolicy = privacy_policy_website
                                val license_agreement_website = parent.getString("license_agreement_website")
                                mStikerDetailsModel.licenseAgreementWebsite = license_agreement_website
                                val ios_appstore_link = parent.getString("ios_appstore_link")
                                mStikerDetailsModel.iosAppStoreLink = ios_appstore_link
                                val android_playstore_link = parent.getString("android_playstore_link")
                                mStikerDetailsModel.androidPlaystoreLink = android_playstore_link
                                val like_pack = parent.getString("like_pack")
                                // The raw count must be an integer string; anything else throws
                                // NumberFormatException, which is caught below, and the whole list
                                // is discarded.
                                mStikerDetailsModel.likes = GetFrommatedNumber(Integer.parseInt(like_pack))
                                val download_pack = parent.getString("download_pack")
                                mStikerDetailsModel.downloads = GetFrommatedNumber(Integer.parseInt(download_pack))
                                val created_at = parent.getString("created_at")
                                mStikerDetailsModel.createdAt = created_at
                                val updated_at = parent.getString("updated_at")
                                mStikerDetailsModel.updatedAt = updated_at
                                val deleted_at = parent.getString("deleted_at")
                                mStikerDetailsModel.deletedAt = deleted_at
                                mStikerDetailsModel.stickerModelArrayList = mStickerListModel
                                // Every pack is marked premium here, so the check below holds for
                                // each pack.
                                mStikerDetailsModel.premium = "true"
                                mStikerPackDetailModelArrayList.add(mStikerDetailsModel)

                                if (mStikerDetailsModel.premium.equals("true", true)) {
                                    // The contains test keeps ids unique: a subcategory seen in an
                                    // earlier run or earlier in this loop is added to neither
                                    // list, so both lists grow together.
                                    if (!mSubcateIdlist.contains(mStikerDetailsModel.subcategoryId)) {
                                        val currentObj = RewardSubCate_Model()
                                        currentObj.subCate_Id = mStikerDetailsModel.subcategoryId
                                        mSubcateIdlist.add(mStikerDetailsModel.subcategoryId)
                                        mPremiumSubcat.add(currentObj)
                                    }

                                }
                            }
                            // When nothing is stored under favouriteList, this empty list is what
                            // gets written back.
                            var mFavstickerlist: ArrayList<StikerDetailsModel> = ArrayList()
                            if (mPrefs != null) {
                                val jsonFav = mPrefs.getString(AppClass.favouriteList, null)
                                if (jsonFav != null) {
                                    mFavstickerlist = gson.fromJson(jsonFav, object : TypeToken<ArrayList<StikerDetailsModel>>() {

                                    }.type)

                                    // Refresh stored favourites with the latest like and download counts
                                    if(mFavstickerlist.size!=0) {
                                        // Compares every fetched pack with every stored favourite
                                        // by subcategoryId, and updates every favourite that
                                        // matches, including duplicates.
                                        for (webservice in 0..mStikerPackDetailModelArrayList.size - 1) {
                                            for (datastore in 0..mFavstickerlist.size - 1) {
                                                if (mStikerPackDetailModelArrayList[webservice].subcategoryId.equals(mFavstickerlist[datastore].subcategoryId)) {
                                                    mFavstickerlist[datastore].likes = mStikerPackDetailModelArrayList[webservice].likes
                                                    mFavstickerlist[datastore].downloads = mStikerPackDetailModelArrayList[webservice].downloads
                                                }
                                            }
                                        }
                                    }

                                    print("The interstitial wasn't lStickerPackDetailModel." + mFavstickerlist.size)
                                }

                            }
                            // The three lists are written as JSON, and commit writes them
                            // synchronously on the main thread before the adapter is built.
                            val prefsEditor = mPrefs?.edit()
                            val idString = gson.toJson(mFavstickerlist)
                            val subCateIdString = gson.toJson(mSubcateIdlist)
                            val premiumSubcat = gson.toJson(mPremiumSubcat)
                            prefsEditor?.putString(AppClass.favouriteList, idString)
                            prefsEditor?.putString(AppClass.subCateStickerId, subCateIdString)
                            prefsEditor?.putString(AppClass.premiumStickerList, premiumSubcat)
                            prefsEditor?.commit()
                            Log.e("current ", " response : " + mStikerPackDetailModelArrayList.size)
                            // Runs only if parsing and saving finished without an exception.
                            StickerFatchAdapter()

                        } catch (e: Exception) {
                            print(e)
                        }
                    },
                    Response.ErrorListener { error ->
                        print(" response error : " + error)
                        // A failed or timed-out request hides the overlay and shows the
                        // bad-connection message.
                        mprocessBack.visibility = View.GONE
                        txt_badinternet.visibility = View.VISIBLE
                    }) {}

            // A new request queue is created for each call.
            val requestQueue = Volley.newRequestQueue(activity)
            // The timeout is 60000 ms with one retry and a backoff multiplier of 1.0, so at most
            // two attempts are made.
            jsonObjReq.retryPolicy = DefaultRetryPolicy(
                    60000,
                    1, 1.0f)
            requestQueue.add(jsonObjReq)
        } catch (e: Exception) {
            print(e)
        }
    }

    /**
     * Integer division truncates, and the threshold is greater than 1, not at least 1. For example
     * 2,500,000 gives "2m" and 1,500,000 gives "1500k". 2,500 gives "2k" and 1,500 gives "1500".
     * Negative values go through the same rules via Math.abs.
     */
    private fun GetFrommatedNumber(num: Int): String {
        val million = num / 1000000
        var count : String? = null
        if (Math.abs(million) > 1) {
            count = million.toString()+"m"
        } else {
            val thousand = num / 1000
            if (Math.abs(thousand) > 1) {
                count =thousand.toString()+"k"
            } else {
                count =num.toString()
            }
        }
        return count!!
    }

    /**
     * Copies the packs into mRecyclerViewItems, then requests NUMBER_OF_ADS native ads. Successes
     * and failures both end in insertAdsInMenuItems once the loader reports it has stopped
     * loading.
     */
    fun loadNativeAds() {

        for (model in mStikerPackDetailModelArrayList) {
            mRecyclerViewItems.add(model)
        }

        // Needs an attached activity and an ad unit id from the string resources.
        val builder = AdLoader.Builder(activity, getString(R.string.ad_unit_id))
        adLoader = builder.forUnifiedNativeAd { unifiedNativeAd -> // A native ad loaded successfully, check if the ad loader has finished loading
            // and if so, insert the ads into the list.
            mNativeAds.add(unifiedNativeAd)
            // isLoading turns false only after the last requested ad has finished, so ads are
            // inserted in one batch.
            if (!adLoader.isLoading) {
                insertAdsInMenuItems()
            }
        }.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) { // A native ad failed to load, check if the ad loader has finished loading
                // and if so, insert the ads into the list.
                Log.e(
                        "MainActivity", "The previous native ad failed to load. Attempting to"
                        + " load another."
                )
                // A failed ad still counts toward completion, so the ads that did load get
                // inserted.
                if (!adLoader.isLoading) {
                    insertAdsInMenuItems()
                }
            }
        }).build()
        // Load the Native ads.
        adLoader.loadAds(AdRequest.Builder().build(), NUMBER_OF_ADS)
    }

    /**
     * With no loaded ads the list is left unchanged.
     */
    private fun insertAdsInMenuItems() {
        if (mNativeAds.size <= 0) {
            return
        }

        // Spacing is computed once from the sizes before insertion. For example 10 packs and 5 ads
        // give 10/5+1 = 3, so the ads land at 0, 3, 6, 9 and 12, and each insert shifts the later
        // items. Every index stays within the growing list.
        val offset = mRecyclerViewItems.size / mNativeAds.size + 1
        var index = 0
        for (ad in mNativeAds) {
            mRecyclerViewItems.add(index, ad)
            index += offset
        }
    }

    private fun StickerFatchAdapter() {
        try {
            // Starts native ad loading first; the ads go into mRecyclerViewItems and do not affect
            // the list passed to DetailsAdapter.
            loadNativeAds()
            mprocessBack.visibility = View.GONE
            var wrapItclientss: DetailsAdapter? = null
            // If the fragment has been detached by the time the response arrives, a null adapter
            // is set and the grid stays empty.
            if (activity != null) {
                wrapItclientss = DetailsAdapter(activity!!, mStikerPackDetailModelArrayList)
            }
            val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            mRrStickerList.layoutManager = layoutManager
            // Replaces the linear manager set just above, so the grid with two columns is what is
            // used.
            mRrStickerList.layoutManager = GridLayoutManager(activity, 2);
            mRrStickerList.adapter = wrapItclientss
        } catch (e: Exception) {
            print(e)
        }

    }

    override fun onResume() {
        super.onResume()
        // Refreshes the rows on return to the screen, for example after a pack's state changed
        // elsewhere.
        mRrStickerList.adapter?.notifyDataSetChanged()
        Log.e("", "Pause Not onResume")

    }

    /**
     * Fragment pagers call this when this page becomes the shown page or stops being it.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible);

        try {
            if (menuVisible) {
                // A new Handler on the calling thread's looper is created each time, and earlier
                // posted runnables are not removed.
                mHandler = Handler()
                mRunnable = Runnable {
                    mRrStickerList.adapter?.notifyDataSetChanged()
                }
                // The adapter refresh runs 100 ms after the page becomes visible.
                mHandler.postDelayed(mRunnable, 100)
                Log.e("", "Menuvisible : ")
            } else {
                Log.e("", "hide Menuvisible : ")
            }
        } catch (e: Exception) {
            print(e)
        }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement OnFragmentInteractionListener, or attaching throws a
        // RuntimeException.
        if (context is OnFragmentInteractionListener) {
            listener = context;
        } else {
            throw RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener")
        }
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        @JvmStatic
        fun newInstance() =
                Populer().apply {

                    // The arguments bundle is empty, and onCreate reads nothing from it.
                    arguments = Bundle().apply {

                    }
                }
    }
}

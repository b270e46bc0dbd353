/*
 * Shows up to 50 sticker packs from the server's most_downloaded endpoint in a two-column grid,
 * with a loading overlay, offline and bad-connection messages, and a banner ad for users who have
 * not purchased. onCreateView binds the views and, when a network is available, calls
 * StickerTrendingCall. Its Volley response handler parses each pack into a StikerDetailsModel and
 * refreshes three JSON lists kept in SharedPreferences: favourites, sub-category ids and premium
 * entries. It then hands the packs to StickerFatchAdapter. Views must be bound before
 * StickerTrendingCall runs, because it touches the overlay at once. A second path,
 * addNativeExpressAds with loadAds, loads native ads one by one and splices them into
 * mRecyclerViewItems.
 */
package com.velmevio.whatsticker.Fragment

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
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
import com.velmevio.whatsticker.Adapter.DetailsNativeAdapter
import com.velmevio.whatsticker.AppConstant
import com.velmevio.whatsticker.Model.RewardSubCate_Model
import com.velmevio.whatsticker.Model.StickerModel
import com.velmevio.whatsticker.Model.StikerDetailsModel
import com.velmevio.whatsticker.R

/**
 * The host activity must implement OnFragmentInteractionListener, or onAttach throws when the
 * fragment is attached.
 */
class Trending : Fragment() {

    private var param1: String? = null
    private var param2: String? = null
    lateinit var mRrStickerList: RecyclerView
    lateinit var progressBar: ProgressBar
    lateinit var txt_nointernet:TextView
    lateinit var txt_badinternet:TextView
    lateinit var mprocessBack: ConstraintLayout
    lateinit var mStickerModel: StickerModel
    lateinit var mStikerDetailsModel: StikerDetailsModel
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Path segment appended to AppClass.baseurl; StickerTrendingCall adds "?limit=50" after it.
     */
    private var MOST_TRENDING = "most_downloaded"
    val AppClass=AppConstant()
     /**
      * Packs parsed from the latest response and the data given to DetailsAdapter;
      * StickerTrendingCall replaces it with a new empty list before each request.
      */
     var mStikerPackDetailModelArrayList:ArrayList<StikerDetailsModel> = ArrayList()
    lateinit var ArrayListSubID:ArrayList<String>
    lateinit var ArrayListOfSubcategory:ArrayList<RewardSubCate_Model>
    lateinit var mAdView : AdView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }
    val ITEMS_PER_AD = 8
    /**
     * Native ads in the order they finished loading; loadAds reads them by the adsLoad counter, so
     * entry n is the nth ad inserted.
     */
    private val mNativeAds = ArrayList<UnifiedNativeAd>()
    /**
     * Mixed list of StikerDetailsModel packs and UnifiedNativeAd objects; packs are appended after
     * each response and ads are inserted at given positions.
     */
    val mRecyclerViewItems = ArrayList<Any>()
    /**
     * Gap in rows between consecutive native ads; loadAds adds it to the current position plus
     * one.
     */
    var AdsAfterPosition = 5
    lateinit var adLoader: AdLoader
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_trending, container, false)
        // Any exception while binding views or setting up the banner is printed, and the view is
        // still returned.
        try {
            mRrStickerList = view.findViewById<View>(R.id.rr_stickerList) as RecyclerView
            progressBar = view.findViewById<View>(R.id.progressBar) as ProgressBar
            txt_nointernet = view.findViewById<View>(R.id.txt_nointernet) as TextView
            txt_badinternet = view.findViewById<View>(R.id.txt_badinternet) as TextView
            mprocessBack = view.findViewById<View>(R.id.processBack) as ConstraintLayout
            // The overlay stays up until StickerFatchAdapter sets the adapter or the request's
            // error listener hides it.
            mprocessBack.visibility=View.VISIBLE
            // activity!! assumes the fragment is attached, which holds inside onCreateView.
            if (AppClass.isNetworkAvailable(activity!!)){
                StickerTrendingCall()
            } else {
                txt_nointernet.visibility=View.VISIBLE
            }
            // Purchased users get no banner; the empty branch leaves the adView untouched.
            if(AppConstant.PURCHASE_USER) {
            }else{
                mAdView = view.findViewById<View>(R.id.adView) as AdView
                // The banner starts hidden and is shown only in onAdLoaded, so a failed load
                // leaves no empty slot.
                mAdView.visibility = View.GONE
                val adRequest = AdRequest.Builder().addTestDevice("570848B8B829DCA6A2B0901B176A2A39").build()
                mAdView.loadAd(adRequest)
                mAdView.adListener=object :AdListener(){
                    override fun onAdLoaded() {
                        mAdView.visibility = View.VISIBLE
                    }
                    override fun onAdClicked() {
                        super.onAdClicked()
                    }
                    override fun onAdFailedToLoad(p0: Int) {
                        super.onAdFailedToLoad(p0)

                    }
                    override fun onAdClosed() {
                        super.onAdClosed()
                    }

                    override fun onAdOpened() {
                        super.onAdOpened()
                    }
                    override fun onAdLeftApplication() {
                        super.onAdLeftApplication()
                    }
                }
            }
        } catch (e:Exception){
            System.out.print(e)
        }

        return view
    }

    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }


    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        /**
         * Creates a new instance of this fragment with an empty arguments bundle.
         */
        @JvmStatic
        fun newInstance() =
            Trending().apply {
                arguments = Bundle().apply {
                }
            }
    }


    /**
     * Fetches the trending packs and fills the list; needs mprocessBack already bound. On success
     * the whole parse, preference update and adapter setup runs on Volley's callback; on error it
     * swaps the overlay for the bad-connection message.
     */
    fun StickerTrendingCall()
    {
        try {
            mStikerPackDetailModelArrayList = ArrayList()
            mprocessBack.visibility=View.VISIBLE
            val url: String = AppClass.baseurl +MOST_TRENDING + "?limit=50"
          val   request = JsonObjectRequest(
                Request.Method.POST, url, null,
                Response.Listener { response ->
                    Log.e("current ", " response : " + response)
                    try {
                        // The response must hold a "data" array; a missing key or a missing field
                        // further down throws, and the catch at the end of this handler skips the
                        // rest.
                        val array = response.getJSONArray("data")
                        val arrayLength = array.length()
                        val gson = Gson()
                        val sharedPreferences = activity!!.getSharedPreferences(AppClass.prefName, Context.MODE_PRIVATE)
                        ArrayListSubID = ArrayList<String>()
                        ArrayListOfSubcategory = ArrayList<RewardSubCate_Model>()
                        var premiumStickerList = ArrayList<RewardSubCate_Model>()
                        var subCateIdList = ArrayList<String>()
                        // Sub-category ids seen on earlier runs; with no saved value the list
                        // starts empty and only this response's ids are added.
                        val json = sharedPreferences.getString(AppClass.subCateStickerId, null)
                        if (json != null) {
                            subCateIdList = gson.fromJson<ArrayList<String>>(json, object : TypeToken<ArrayList<String?>?>() {}.type)
                        }
                        val json2 = sharedPreferences.getString(AppClass.premiumStickerList, null)
                        if (json2 != null) {
                            premiumStickerList = gson.fromJson<ArrayList<RewardSubCate_Model>>(json2, object : TypeToken<ArrayList<RewardSubCate_Model?>?>() {}.type)
                        }
                        // Each element is one pack with its own "stickers" array.
                        for (i in 0 until arrayLength) {
                            val mStikerPackDetailModel = array.getJSONObject(i)
                            Log.e("current ", " response : " + mStikerPackDetailModel)
                            val stickerModelArrayList = ArrayList<StickerModel>()
                            val StickerArray = mStikerPackDetailModel.getJSONArray("stickers")
                            val stickerArreylength = StickerArray.length()
                            // Builds one StickerModel per sticker, keeping the id, the
                            // sub-category id and the image name from "sticker_name".
                            for (j in 0 until stickerArreylength) {
                                val mStickerDetailModel = StickerArray.getJSONObject(j)
                                mStickerModel = StickerModel()
                                mStickerModel.id = mStickerDetailModel.getString("id")
                                mStickerModel.category_id = mStickerDetailModel.getString("sub_cat_id")
                                mStickerModel.imageURL = mStickerDetailModel.getString("sticker_name")
                                stickerModelArrayList.add(mStickerModel)
                            }
                            mStikerDetailsModel = StikerDetailsModel()
                            mStikerDetailsModel.subcategoryId = mStikerPackDetailModel.getString("id")
                            mStikerDetailsModel.categoryId = mStikerPackDetailModel.getString("category_id")
                            mStikerDetailsModel.stickerpack_name = mStikerPackDetailModel.getString("sticker_pack_name")
                            mStikerDetailsModel.stickerpack_ZIPURl = mStikerPackDetailModel.getString("sticker_pack_zip")
                            mStikerDetailsModel.stickerpack_ZIPSIZE = mStikerPackDetailModel.getString("sticker_pack_zip_size")
                            mStikerDetailsModel.trayImageURL = mStikerPackDetailModel.getString("tray_image_file")
                            mStikerDetailsModel.publisher = mStikerPackDetailModel.getString("sticker_publisher")
                            mStikerDetailsModel.publisherEmail = mStikerPackDetailModel.getString("publisher_email")
                            mStikerDetailsModel.publisherWebsite = mStikerPackDetailModel.getString("publisher_website")
                            mStikerDetailsModel.privacypolicy = mStikerPackDetailModel.getString("privacy_policy_website")
                            mStikerDetailsModel.licenseAgreementWebsite = mStikerPackDetailModel.getString("license_agreement_website")
                            mStikerDetailsModel.iosAppStoreLink = mStikerPackDetailModel.getString("ios_appstore_link")
                            mStikerDetailsModel.androidPlaystoreLink = mStikerPackDetailModel.getString("android_playstore_link")
                            // Counts arrive as strings; toInt throws on non-numeric text, and
                            // GetFrommatedNumber turns 2500 into "2k".
                            mStikerDetailsModel.likes = GetFrommatedNumber(mStikerPackDetailModel.getString("like_pack").toInt())!!
                            mStikerDetailsModel.downloads = GetFrommatedNumber(mStikerPackDetailModel.getString("download_pack").toInt())!!
                            mStikerDetailsModel.createdAt = mStikerPackDetailModel.getString("created_at")
                            mStikerDetailsModel.updatedAt = mStikerPackDetailModel.getString("updated_at")
                            mStikerDetailsModel.deletedAt = mStikerPackDetailModel.getString("deleted_at")
                            mStikerDetailsModel.stickerModelArrayList = stickerModelArrayList
                            // Every pack is marked premium here, so the check below always passes
                            // and each new sub-category id is recorded.
                            mStikerDetailsModel.premium = "true"
                            mStikerPackDetailModelArrayList.add(mStikerDetailsModel)
                            if (mStikerDetailsModel.premium.equals("true", ignoreCase = true)) {
                                // The contains check keeps ids unique across refreshes, since both
                                // lists are loaded from preferences and saved back below.
                                if (!subCateIdList.contains(mStikerDetailsModel.subcategoryId)) {
                                    val rewardSubCate_Model = RewardSubCate_Model()
                                    rewardSubCate_Model.subCate_Id = mStikerDetailsModel.subcategoryId
                                    subCateIdList.add(mStikerDetailsModel.subcategoryId)
                                    premiumStickerList.add(rewardSubCate_Model)
                                }
                            }
                        }
                        // Saved favourites; each one whose subcategoryId matches a pack in this
                        // response takes the fresh likes and downloads strings.
                        var myList = ArrayList<StikerDetailsModel>()
                        if (sharedPreferences != null) {
                            val json = sharedPreferences.getString(AppClass.favouriteList, null)
                            if (json != null) {
                                myList = gson.fromJson<ArrayList<StikerDetailsModel>>(json, object : TypeToken<ArrayList<StikerDetailsModel?>?>() {}.type)

                                // Refresh like and download counts of saved favourites
                                if (myList.size != 0) {
                                    // Compares every pack with every favourite; favourites absent
                                    // from this response keep their old counts.
                                    for (k in mStikerPackDetailModelArrayList.indices) {
                                        for (l in myList.indices) {
                                            if (mStikerPackDetailModelArrayList[k].subcategoryId.equals(myList[l].subcategoryId)) {
                                                myList[l].likes = mStikerPackDetailModelArrayList[k].likes
                                                myList[l].downloads = mStikerPackDetailModelArrayList[k].downloads
                                            }
                                        }
                                    }
                                }
                                System.out.print("The interstitial wasn't lStickerPackDetailModel." + myList.size)
                            }
                        }
                        // Writes back favourites, sub-category ids and premium entries together;
                        // with no saved favourites myList is still empty and is stored as an empty
                        // JSON array.
                        val sharedPreferences2: SharedPreferences.Editor? = sharedPreferences?.edit()
                        val favouriteJson = gson.toJson(myList)
                        val subCateIdJson = gson.toJson(subCateIdList)
                        val premiumJson = gson.toJson(premiumStickerList)
                        if (sharedPreferences2 != null) {
                            sharedPreferences2.putString(AppClass.favouriteList, favouriteJson)
                            sharedPreferences2.putString(AppClass.subCateStickerId, subCateIdJson)
                            sharedPreferences2.putString(AppClass.premiumStickerList, premiumJson)
                            // commit writes synchronously before the adapter is built; its boolean
                            // result is not checked.
                            sharedPreferences2.commit()
                        }
                        Log.e("current ", " response : " + mStikerPackDetailModelArrayList.size)
                        for (mStickerPack in mStikerPackDetailModelArrayList) {
                            mRecyclerViewItems.add(mStickerPack)
                        }
                        // One native ad per five packs, rounded down: 50 packs give 10, 4 packs
                        // give 0. loadAds stops inserting once adsLoad reaches this.
                        TotalNativeAds = mStikerPackDetailModelArrayList.size / 5

                        StickerFatchAdapter()
                    } catch (e: Exception) {
                        System.out.print(e)
                    }
                },
                Response.ErrorListener { e ->
                    System.out.print(" response error : " + e)
                    // Volley errors, timeouts included, end here: the overlay goes away and the
                    // bad-connection text appears.
                    mprocessBack.visibility = View.GONE
                    txt_badinternet.visibility = View.VISIBLE
                })

            // A new request queue is created on every call.
            val queue = Volley.newRequestQueue(activity)

            // 60 s initial timeout and one retry; with the 1f multiplier Volley adds 60 s × 1, so
            // the retry waits up to 120 s.
            request.setRetryPolicy(
                DefaultRetryPolicy(
                    60000,
                    1,
                    1f
                )
            );
            queue.add(request)
        } catch (e: Exception) {
            System.out.print(e)
        }
    }

    /**
     * Shortens a count with integer division: 2,500,000 gives "2m", 2,500 gives "2k", 999 gives
     * "999". Because each quotient must exceed 1, 1,500,000 gives "1500k" and 1,500 gives "1500".
     * Negative numbers are compared by absolute value. The result is never null in practice.
     */
    private fun GetFrommatedNumber(number: Int): String? {
        var formattedString: String? = null
        val convertedNumber = number / 1000000
        if (Math.abs(convertedNumber) > 1) {
            formattedString = convertedNumber.toString() + "m"
        } else {
            val convertedNumber2 = number / 1000
            if (Math.abs(convertedNumber2) > 1) {
                formattedString = convertedNumber2.toString() + "k"
            } else {
                formattedString = number.toString()
            }
        }
        return formattedString
    }


    var TotalNativeAds = 0
    /**
     * Requests one native ad, which will go at adsLoadPosition. On success the ad is appended to
     * mNativeAds; on success or failure, once the loader reports it is idle, loadAds runs with the
     * same position, and that in turn requests the next ad.
     */
    private fun addNativeExpressAds(adsLoadPosition:Int) {
        val builder = AdLoader.Builder(activity, "ca-app-pub-3940256099942544/2247696110")
        adLoader = builder.forUnifiedNativeAd { ad ->
            Log.e("MainActivitys", "The previous native ad load. Attempting to load another.")
            mNativeAds.add(ad)
            // isLoading guards against calling loadAds while this loader still has requests
            // pending.
            if (adLoader.isLoading() == false) {
                loadAds(adsLoadPosition)
            }
        }.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                Log.e("MainActivitys", "The previous native ad failed to load. Attempting to load another.")

                if (adLoader.isLoading()) {


                } else {
                    loadAds(adsLoadPosition)
                }
            }
        }).build()
        adLoader.loadAd(AdRequest.Builder().build())
    }





    /**
     * Number of native ads already inserted into mRecyclerViewItems, and the index of the next one
     * to take from mNativeAds.
     */
    var adsLoad = 0

    /**
     * Inserts the next loaded ad at position, refreshes the adapter and starts loading the ad
     * after it. The chain ends when adsLoad equals TotalNativeAds.
     */
    private fun loadAds(position: Int) {
        if(adsLoad!=TotalNativeAds) {
            Log.e("AdsPosition", ": " + position)
            mRecyclerViewItems.add(position, mNativeAds.get(adsLoad))
            mRrStickerList.adapter!!.notifyDataSetChanged()

            adsLoad=adsLoad+1;
            // For example, position 5 with AdsAfterPosition 5 gives 10, so the next ad is
            // requested for position 11.
            val addPosition=position+AdsAfterPosition
            addNativeExpressAds(addPosition+1)
        } else {
            return
        }
    }

    /**
     * Inserts the native ad at index adsSixe into mRecyclerViewItems at position and refreshes the
     * adapter; returns early while no ads are loaded.
     */
    private fun insertAdsInMenuItems(position: Int,adsSixe:Int) {
        if (mNativeAds.size <= 0) {
            return
        }
        val offset = mRecyclerViewItems.size / mNativeAds.size
        mRecyclerViewItems.add(position, mNativeAds.get(adsSixe))
        for (i in mNativeAds) {
        }
    mRrStickerList.adapter!!.notifyDataSetChanged();
        Log.e("AdsListRefresh","")
    }


    /**
     * Hides the overlay and shows the parsed packs, without ads, in a two-column grid. If the
     * fragment has no activity, the adapter is null.
     */
    private fun StickerFatchAdapter()
    {
        try {
            Log.e("sizess",": "+mRecyclerViewItems.size)
            mprocessBack.visibility = View.GONE
            val adapter = activity?.let { DetailsAdapter(it,mStikerPackDetailModelArrayList) }
            val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            mRrStickerList.setLayoutManager(layoutManager);
            // This grid manager replaces the linear one set on the line above, so two columns are
            // what show.
            mRrStickerList.setLayoutManager(GridLayoutManager(activity, 2)) // set LayoutManager to RecyclerView
            mRrStickerList.setAdapter(adapter)
        } catch (e:Exception){
            System.out.print(e)
        }
    }


    /**
     * Same as StickerFatchAdapter, but in one column, and it gives DetailsNativeAdapter both the
     * packs and the mixed list with ads.
     */
    private fun StickerFatchWithNativeAdapter()
    {
        try {
            Log.e("sizess",": "+mRecyclerViewItems.size)
            mprocessBack.visibility = View.GONE
            val adapter = activity?.let { DetailsNativeAdapter(it,mStikerPackDetailModelArrayList,mRecyclerViewItems) }
            val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            mRrStickerList.setLayoutManager(layoutManager);
            mRrStickerList.setLayoutManager(GridLayoutManager(activity, 1)) // set LayoutManager to RecyclerView
            mRrStickerList.setAdapter(adapter)
        } catch (e:Exception){
            System.out.print(e)
        }
    }

    /**
     * Redraws the rows from the adapter's current data each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        mRrStickerList.adapter?.notifyDataSetChanged()
                Log.e("","Pause Not onResume")
    }

    /**
     * Called when the fragment's page is shown or hidden. It can run before onCreateView has set
     * mRrStickerList, and the catch absorbs the exception this raises.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        try {
            if (menuVisible) {
                mRrStickerList.adapter?.notifyDataSetChanged()
                Log.e("","Menuvisible : ")
            } else{
                Log.e("","hide Menuvisible : ")
            }
        } catch (e:Exception){
            System.out.print(e)
        }
    }
}

/*
 * Fetches two sticker pack lists over HTTP with Volley and shows them in two RecyclerViews: a
 * horizontal new-arrival row and a two-column category grid. onCreateView starts the chain only
 * when the network check passes. The new-arrival response triggers the category request whether or
 * not it parsed, and only the category response binds both adapters. The two lists are fields
 * shared between the Volley callbacks and the adapter-binding methods. The fragment also loads a
 * rewarded video ad, logs its events, and requires its host to implement
 * OnFragmentInteractionListener.
 */
package com.velmevio.whatsticker.Fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.velmevio.whatsticker.Adapter.CategoryAdapter
import com.velmevio.whatsticker.Adapter.StickerArrivalAdapter
import com.velmevio.whatsticker.AppConstant
import com.velmevio.whatsticker.Model.StickerPackModel
import com.velmevio.whatsticker.R

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

class MainFragment : Fragment(), RewardedVideoAdListener {
    val TAG = "MainFragment"
    private var listener: OnFragmentInteractionListener? = null
    lateinit var progressBar: ProgressBar
    lateinit var mStickerPackModel: StickerPackModel
    lateinit var mCategoryListModel: StickerPackModel
    /**
     * Filled by the new-arrival response and only appended to, never cleared here, so a second
     * fetch in the same instance adds to the earlier entries.
     */
    var stickerPackModelNewArrivalArrayList = ArrayList<StickerPackModel>()
    /**
     * Replaced with a fresh list at the start of each category request, then sorted and reversed
     * before CategoryAdapter receives it.
     */
    var categoryListModelArrayList = ArrayList<StickerPackModel>()

    lateinit var rr_newArrivalList: RecyclerView
    lateinit var rr_stickerList: RecyclerView
    lateinit var txt_nointernet: TextView
    lateinit var img_saprator: ImageView
    lateinit var txt_badinternet: TextView
    lateinit var mprocessBack: ConstraintLayout

    var count: Int = 0
    val handler = Handler()
    val speedScroll = 4000
    lateinit var runnable: Runnable
    var MainPage = true
    val AppClass = AppConstant()
    lateinit var mRewardedVideoAd : RewardedVideoAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {}
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val mRoot = inflater.inflate(R.layout.fragment_main, container, false)
        // Any failure in this block is printed and the inflated view is still returned, including
        // activity!! throwing on a detached fragment.
        try {
            rr_newArrivalList = mRoot.findViewById(R.id.rr_newArrivalList)
            rr_stickerList = mRoot.findViewById(R.id.rr_stickerList)
            txt_nointernet = mRoot.findViewById(R.id.txt_nointernet)
            img_saprator = mRoot.findViewById(R.id.img_saprator)
            txt_badinternet = mRoot.findViewById(R.id.txt_badinternet)
            mprocessBack = mRoot.findViewById(R.id.processBack)
            MainPage = true
            progressBar = mRoot.findViewById(R.id.progressBar) as ProgressBar

            // The overlay stays visible until CategoryListAdapter runs or the new-arrival request
            // fails.
            mprocessBack.visibility = View.VISIBLE
            count = 0
            // Without a network no request is made, and only the no-internet text is shown.
            if (AppClass.isNetworkAvailable(this.activity!!)) {
                StickerPackNewArrival()
            } else {
                txt_nointernet.visibility = View.VISIBLE
            }
            // The ad load does not depend on the sticker requests; its results arrive through the
            // listener callbacks below.
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity)
            mRewardedVideoAd.rewardedVideoAdListener = this
            mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    AdRequest.Builder().build())

        } catch (e: Exception) {
            println(e)
        }
        return mRoot
    }

    /**
     * First step of the load chain: GET the new-arrival list, append each entry of the response's
     * data array, then call StickerPackCall from the success callback.
     */
    private fun StickerPackNewArrival() {
        try {
            val requestQueue: RequestQueue
            val jsonObjectRequest = JsonObjectRequest(Request.Method.GET, "http://api.example/sticker_panel/api/new_arrival", null, Response.Listener { response ->

                try {
                    Log.w("current ", " response : " + response)
                    // Each element needs id, category_name and image. A missing key throws, the
                    // catch prints it, and entries already added stay in the list. An empty array
                    // adds nothing.
                    val jsonArray = response.getJSONArray("data")
                    (0..(jsonArray.length() - 1)).forEach {
                        val jsonObject = jsonArray.getJSONObject(it)
                        mStickerPackModel = StickerPackModel()
                        mStickerPackModel.id = jsonObject.getString("id")
                        mStickerPackModel.category_name = jsonObject.getString("category_name")
                        mStickerPackModel.imageURL = jsonObject.getString("image")
                        stickerPackModelNewArrivalArrayList.add(mStickerPackModel)
                    }
                } catch (e: Exception) {
                    println(e)
                }
                // This call sits outside the inner try, so the category request starts even if
                // parsing failed.
                StickerPackCall()

            }, Response.ErrorListener { response ->
                mprocessBack.visibility = View.GONE
                // On failure the chain stops here: the overlay hides, the bad-internet text shows,
                // and StickerPackCall is not made.
                txt_badinternet.visibility = View.VISIBLE
                Log.e(TAG, " response error : " + response)
            })
            // A new RequestQueue is created on every call of this method.
            requestQueue = Volley.newRequestQueue(this.activity!!)
            // 60000 ms initial timeout, one retry, backoff multiplier 1.0. On retry Volley adds
            // the timeout times the multiplier, so the second attempt waits 120000 ms.
            jsonObjectRequest.retryPolicy = DefaultRetryPolicy(60000, 1, 1.0f)
            requestQueue.add(jsonObjectRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sorts list in place by id parsed as an integer, ascending. For ids "3" and "10" the
     * comparator returns 3 - 10 = -7, so "3" comes first, unlike string order. A non-numeric id
     * throws NumberFormatException, which the RuntimeException branch prints.
     */
    private fun SortingValue(list: ArrayList<StickerPackModel>) {
        try {
            Collections.sort(list, Comparator<StickerPackModel> { object1, object2 ->Integer.parseInt(object1.id) - Integer.parseInt(object2.id) })
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Second step of the chain: GET the category list from AppClass.baseurl plus
     * get_category_list, build categoryListModelArrayList, then bind both adapters.
     */
    fun StickerPackCall() {
        try {
            categoryListModelArrayList = ArrayList()
            val url = AppClass.baseurl + "get_category_list"
            val requestQueue: RequestQueue
            val jsonObjectRequest = JsonObjectRequest(Request.Method.GET, url, null, Response.Listener { response ->

                try {
                    val jsonArray = response.getJSONArray("data")
                    (0..(jsonArray.length() - 1)).forEach {
                        val jsonObject = jsonArray.getJSONObject(it)
                        mCategoryListModel = StickerPackModel()
                        mCategoryListModel.id = jsonObject.getString("id")
                        mCategoryListModel.category_name = jsonObject.getString("category_name")
                        mCategoryListModel.imageURL = jsonObject.getString("image")
                        categoryListModelArrayList.add(mCategoryListModel)
                        // The sort runs after every add, so the list is in ascending id order once
                        // the loop ends.
                        SortingValue(categoryListModelArrayList)
                    }
                    // Order matters here. StickerpackArrivalAdapter sets rr_stickerList to a
                    // one-column grid, and CategoryListAdapter then replaces it with the
                    // two-column grid.
                    StickerpackArrivalAdapter()
                    CategoryListAdapter()
                } catch (e: Exception) {
                    println(e)
                }

            }, Response.ErrorListener { response ->
                Toast.makeText(this.activity, "retry after sometimes", Toast.LENGTH_LONG).show()
                // On failure only a toast and a log entry appear; the progress overlay is not
                // hidden on this path.
                Log.e(TAG, " response error : " + response)
            })
            requestQueue = Volley.newRequestQueue(this.activity!!)
            jsonObjectRequest.retryPolicy = DefaultRetryPolicy(60000, 1, 1.0f)
            requestQueue.add(jsonObjectRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Reverses the ascending list, so ids 3 and 10 display as 10 then 3. It then hides the
     * progress overlay, shows the separator and binds CategoryAdapter to rr_stickerList.
     */
    fun CategoryListAdapter() {
        try {
            Collections.reverse(categoryListModelArrayList)
            mprocessBack.visibility = View.GONE
            img_saprator.visibility = View.VISIBLE
            val mAdapter = CategoryAdapter(this.activity!!, categoryListModelArrayList)
            val mLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

            rr_stickerList.layoutManager = mLayoutManager
            // This grid replaces the vertical linear manager set just above, so the categories lay
            // out in two columns.
            rr_stickerList.layoutManager = GridLayoutManager(activity, 2)
            rr_stickerList.adapter = mAdapter
            // The cache size equals the item count, so up to that many off-screen item views are
            // kept for reuse without rebinding.
            rr_stickerList.setItemViewCacheSize(categoryListModelArrayList.size)

        } catch (e: Exception) {
            println(e)
        }

    }

    /**
     * Binds the new-arrival list to rr_newArrivalList as a horizontal row with the default item
     * animator.
     */
    fun StickerpackArrivalAdapter() {
        try {

            val mAdapter = StickerArrivalAdapter(this.activity!!, stickerPackModelNewArrivalArrayList)
            val mLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            rr_newArrivalList.layoutManager = mLayoutManager
            rr_stickerList.layoutManager = GridLayoutManager(activity, 1)
            rr_newArrivalList.adapter = mAdapter
            rr_newArrivalList.itemAnimator = DefaultItemAnimator()

        } catch (e: Exception) {
            println(e)
        }

    }


    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            Log.e("", "Menuvisible : " )
        } else {
            Log.e("", "hide Menuvisible : " )

        }
    }

    /**
     * Throws if the host context does not implement OnFragmentInteractionListener, so every host
     * activity must implement it.
     */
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

    override fun onPause() {
        super.onPause()
        try {
            // MainPage is true from onCreateView or onResume until onPause.
            MainPage = false
            // runnable is lateinit. If it has not been assigned, reading it throws, and the catch
            // prints the exception.
            handler.removeCallbacks(runnable)
        } catch (e: Exception) {
            println(e)
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            MainPage = true

        } catch (e: Exception) {
            println(e)
        }
    }


    companion object {
        lateinit var ActivityX: Activity

        @JvmStatic
        fun newInstance() =
                MainFragment().apply {
                    arguments = Bundle().apply {
                    }
                }
    }


    /**
     * The rewarded-ad callbacks only log, and the ones further down have empty bodies.
     */
    override fun onRewarded(p0: RewardItem?) {
        Log.e(TAG,"onRewarded : "+p0)

    }

    override fun onRewardedVideoCompleted() {
        Log.e(TAG,"onRewardedVideoCompleted")

    }


    override fun onRewardedVideoAdLeftApplication() {
        Log.e(TAG,"onRewardedVideoAdLeftApplication")

    }

    override fun onRewardedVideoAdClosed() {
        Log.e(TAG,"onRewardedVideoAdClosed")

    }

    override fun onRewardedVideoAdFailedToLoad(p0: Int) {

    }

    override fun onRewardedVideoAdLoaded() {

    }

    override fun onRewardedVideoStarted() {

    }

    override fun onRewardedVideoAdOpened() {

    }


    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }



}

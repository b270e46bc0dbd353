/*
 * Loads the category list from the server and shows it in a three-column grid through
 * CategoryNameAdapter. StickerPackCall sends a Volley GET request and shows a progress overlay.
 * Its success listener parses the "data" array into StickerPackModel objects and then calls
 * CategoryListAdapter, which reverses the list, hides the overlay and attaches the adapter.
 * onCreate also rebuilds the shared ColorList of twelve colours that getRandomElement picks from.
 * It loads the same hide-until-loaded banner ad as About.
 */
package com.velmevio.whatsticker.Activity

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.velmevio.whatsticker.Adapter.CategoryNameAdapter
import com.velmevio.whatsticker.AppConstant
import com.velmevio.whatsticker.Model.StickerPackModel
import com.velmevio.whatsticker.R
import java.util.Collections
import java.util.Random

class Category : AppCompatActivity() {

    lateinit var toolbartextTitle : TextView
    lateinit var rr_stickerList  : RecyclerView
    val AppClass = AppConstant()
    lateinit var  progressBar : ProgressBar
    lateinit var  mprocessBack : ConstraintLayout
    lateinit var mAdView : AdView

    /**
     * Replaced by StickerPackCall and reversed in place before it is passed to the adapter, which
     * then holds this same instance.
     */
    var categoryListModelArrayList = ArrayList<StickerPackModel>()
    /**
     * A scratch field. Each loop pass assigns a new instance, so every list entry is a separate
     * object.
     */
    lateinit var mCategoryListModel : StickerPackModel

    companion object {
        /**
         * Shared by every instance. It is filled only in Category.onCreate, and because it is
         * lateinit, reading it before the first onCreate throws.
         */
        lateinit var ColorList: ArrayList<Int>

        fun getRandomElement(list: ArrayList<Int>): Int {
            // With the twelve colours, nextInt(12) returns an index from 0 to 11. An empty list
            // makes nextInt throw IllegalArgumentException.
            return list[Random().nextInt(list.size)]
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category)
        val toolbar = findViewById<View>(R.id.toolbar_sticker) as Toolbar
        setSupportActionBar(toolbar)
        val ab = supportActionBar
        ab?.setTitle("")
        toolbartextTitle = toolbar.findViewById<TextView>(R.id.toolbar_title) as TextView
        toolbartextTitle.text = resources.getString(R.string.category)
        rr_stickerList = findViewById<RecyclerView>(R.id.rr_stickerList)
        progressBar = findViewById<ProgressBar>(R.id.progressBar)
        mprocessBack = findViewById<ConstraintLayout>(R.id.processBack)
        // Created anew on each onCreate so that recreating the activity does not append a second
        // set of twelve colours.
        ColorList = ArrayList()
        ColorList.add(ContextCompat.getColor(this, R.color.back_1))
        ColorList.add(ContextCompat.getColor(this, R.color.back_2))
        ColorList.add(ContextCompat.getColor(this, R.color.back_3))
        ColorList.add(ContextCompat.getColor(this, R.color.back_4))
        ColorList.add(ContextCompat.getColor(this, R.color.back_5))
        ColorList.add(ContextCompat.getColor(this, R.color.back_6))
        ColorList.add(ContextCompat.getColor(this, R.color.back_7))
        ColorList.add(ContextCompat.getColor(this, R.color.back_8))
        ColorList.add(ContextCompat.getColor(this, R.color.back_9))
        ColorList.add(ContextCompat.getColor(this, R.color.back_10))
        ColorList.add(ContextCompat.getColor(this, R.color.back_11))
        ColorList.add(ContextCompat.getColor(this, R.color.back_12))
        // The request runs asynchronously, so the ad setup below goes ahead without waiting for
        // the category response.
        StickerPackCall()
        if (!AppConstant.PURCHASE_USER) {
            mAdView = findViewById<AdView>(R.id.adView)
            mAdView.visibility = View.GONE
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
                    mAdView.visibility = View.VISIBLE
                }

                override fun onAdClicked() {

                }
            }
        }
    }

    fun StickerPackCall() {
        try {
            // The overlay is hidden only in CategoryListAdapter, so after a network error or a
            // parse failure it stays visible.
            mprocessBack.visibility=View.VISIBLE
            // A fresh list, so a repeated call does not add items on top of earlier results.
            categoryListModelArrayList = ArrayList()
            val url = AppClass.baseurl + "get_category_list"
            val jsonObjReq = JsonObjectRequest(Request.Method.GET, url, null,
                Response.Listener { response ->
                    try {
                        // getJSONArray and getString throw if a key is missing. One bad item
                        // therefore goes to the catch below, and no adapter is built for any of
                        // the items.
                        val jsonArray = response.getJSONArray("data")
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            mCategoryListModel = StickerPackModel()
                            val id = jsonObject.getString("id")
                            mCategoryListModel.id = id
                            val category_name = jsonObject.getString("category_name")
                            mCategoryListModel.category_name = category_name
                            val image = jsonObject.getString("image")
                            mCategoryListModel.imageURL = image
                            categoryListModelArrayList.add(mCategoryListModel)
                        }
                        Log.e("Total", "list ; " + categoryListModelArrayList.size)
                       // Runs only after the whole array has parsed, so the adapter always gets
                       // the complete list.
                       CategoryListAdapter()
                    } catch (e: Exception) {
                        System.out.print(e)
                    }
                },
                Response.ErrorListener { error ->
                    Toast.makeText(this, "retry after sometimes", Toast.LENGTH_LONG).show()
                    Log.e("Category", " response error : " + error)
                })

            // Creates a new request queue on every call to this method.
            val requestQueue = Volley.newRequestQueue(this@Category)
            // Gives each attempt a 60000 ms timeout and uses Volley's default retry count and
            // backoff multiplier.
            jsonObjReq.retryPolicy = DefaultRetryPolicy(
                60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
            requestQueue.add(jsonObjReq)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun CategoryListAdapter(){
        try {
            // Reverses the list in place, so server order A, B, C is displayed as C, B, A.
            Collections.reverse(categoryListModelArrayList)
            mprocessBack.visibility=View.GONE
            val adapter = CategoryNameAdapter(this, categoryListModelArrayList)
            rr_stickerList!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            // Replaces the linear manager set on the line above. Items lay out three to a row, so
            // seven categories fill rows of 3, 3 and 1.
            rr_stickerList!!.layoutManager = GridLayoutManager(this, 3)
            rr_stickerList!!.adapter = adapter
        }
        catch (e:Exception){
            // Any failure here leaves the overlay state as set before the exception and the grid
            // without an adapter.
            System.out.print(e)
        }
    }
}

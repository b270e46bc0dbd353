/*
 * Shows the sticker packs of one category, reading the category id and name from the launching
 * intent. onCreate sets the title and calls StickerDetailsCall, which posts a Volley request for
 * that category. Its response listener builds one StikerDetailsModel per pack, each with its
 * StickerModel list, and updates three Gson-encoded lists in shared preferences.
 * StickerFatchAdapter then reverses the pack list and binds it to a two-column grid. A loading
 * overlay stays up from the request until the grid is bound, a network error swaps it for a
 * bad-connection message, and users without a purchase get a banner ad that appears only after it
 * loads.
 */
package com.velmevio.whatsticker.Activity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velmevio.whatsticker.Adapter.DetailsAdapter
import com.velmevio.whatsticker.AppConstant
import com.velmevio.whatsticker.Model.RewardSubCate_Model
import com.velmevio.whatsticker.Model.StickerModel
import com.velmevio.whatsticker.Model.StickerPackModel
import com.velmevio.whatsticker.Model.StikerDetailsModel
import com.velmevio.whatsticker.R
import java.util.Collections
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class StickerDetailList : AppCompatActivity() {

    /**
     * Instance used for the base URL, the preference file name and keys, and the LISTCODE request
     * code.
     */
    val AppClass = AppConstant()

    var PURCHASE_USER: Boolean = false
    lateinit var mStickerPackModel: StickerPackModel
    lateinit var mStickerModel: StickerModel
    lateinit var mStikerDetailsModel:StikerDetailsModel
    /**
     * Filled in response order by StickerDetailsCall, reversed by StickerFatchAdapter and then
     * given to DetailsAdapter. It is never cleared, and StickerDetailsCall is called only from
     * onCreate.
     */
    var mStikerPackDetailModelArrayList: ArrayList<StikerDetailsModel> = ArrayList()

    lateinit var toolbartextTitle: TextView
    lateinit var mTxtLoading: TextView
    lateinit var lStickerPackModel: StickerPackModel
    lateinit var mAdView: AdView

    lateinit var mRrStickerList: RecyclerView

    lateinit var mCntProcess: ConstraintLayout
    lateinit var mprocessBack: ConstraintLayout
    lateinit var progressBar: ProgressBar
    lateinit var txt_badinternet: TextView

    lateinit var ArrayListOfSubcategory: ArrayList<RewardSubCate_Model>
    lateinit var ArrayListSubID: ArrayList<String>
    lateinit var HashMapList: HashMap<String, Any>

    override fun onBackPressed() {
        // The transition is set after super so it replaces the default exit animation of the
        // finishing activity.
        super.onBackPressed()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sticker_detail_list)
        try {
            val toolbar =
                findViewById<Toolbar>(R.id.toolbar_sticker);
            setSupportActionBar(toolbar)
            supportActionBar!!.setTitle("")

            // These views are looked up before StickerDetailsCall, because it shows mprocessBack
            // at once and its callbacks use the other views.
            toolbartextTitle = toolbar.findViewById(R.id.toolbar_title)
            mRrStickerList = findViewById(R.id.rr_stickerList);
            mTxtLoading = findViewById(R.id.txt_loading);
            mCntProcess = findViewById(R.id.cnt_process)
            txt_badinternet = findViewById(R.id.txt_badinternet)
            mprocessBack = findViewById(R.id.processBack)
            progressBar = findViewById(R.id.progressBar)

            val intent = intent;
            val cateId = intent.getStringExtra("id")
            val cateName = intent.getStringExtra("category_name")

            // lStickerPackModel must be filled before StickerDetailsCall, because the request URL
            // is built from its id.
            lStickerPackModel = StickerPackModel()
            lStickerPackModel.id = cateId;
            lStickerPackModel.category_name = cateName;
            toolbartextTitle.setText(lStickerPackModel.category_name)

            StickerDetailsCall()

            // Reads the shared AppConstant.PURCHASE_USER flag, not this class's own PURCHASE_USER
            // field.
            if (!AppConstant.PURCHASE_USER) {
                mAdView = findViewById(R.id.adView)
                // The banner starts hidden, so nothing takes space while the ad loads or if it
                // fails to load; onAdLoaded reveals it.
                mAdView.visibility = View.GONE
                val adRequest = AdRequest.Builder().build()
                mAdView.loadAd(adRequest)
                mAdView.adListener = object : AdListener() {
                    override fun onAdLeftApplication() {
                    }

                    override fun onAdClosed() {
                    }

                    override fun onAdFailedToLoad(errorCode: Int) {
                    }

                    override fun onAdOpened() {
                    }

                    override fun onAdLoaded() {
                        // Show the banner only once an ad has loaded.
                        mAdView.visibility = View.VISIBLE
                    }

                    override fun onAdClicked() {
                    }
                }
            }
        } catch (e: Exception) {
            // A failure here is only printed and the activity stays open, possibly without its
            // list or ad.
            System.out.print(e)
        }
    }

    /**
     * Shows the loading overlay and queues the request. The list is parsed and the preferences are
     * written on the main thread when the response arrives, and the grid is bound only after both
     * steps succeed.
     */
    fun StickerDetailsCall() {
        try {
            mprocessBack.visibility = View.VISIBLE;

            // The category id travels as a query parameter, because the POST carries no JSON body.
            var url = AppClass.baseurl + "get_category_sticker_pack?sticker_category_id=" + lStickerPackModel.id
            var mApiHitRequest = JsonObjectRequest(
                Request.Method.POST, url, null,
                Response.Listener { response ->
                    Log.e("current ", " response : " + response)
                    try {

                        val dataJsonArray = response.getJSONArray("data")
                        var length = dataJsonArray.length();
                        var lStikerDetails: JSONObject;
                        var mStickerStringDetailsArrayList: JSONArray;
                        val gson = Gson()
                        val sharedPreferences: SharedPreferences =
                            getSharedPreferences(AppClass.prefName, MODE_PRIVATE)

                        ArrayListSubID = ArrayList()
                        ArrayListOfSubcategory = ArrayList()

                        val editor: SharedPreferences.Editor = sharedPreferences.edit()

                        var arraySubCate = ArrayList<RewardSubCate_Model>()
                        var mSubCateStickerId = ArrayList<String>()
                        // Ids of packs already recorded, stored as a JSON string array. If the key
                        // is missing, the list starts empty.
                        val successPuchaseSubCategoryStringFlag =
                            (sharedPreferences.getString(AppClass.subCateStickerId, null))
                        if (successPuchaseSubCategoryStringFlag != null) {
                            mSubCateStickerId = gson.fromJson(
                                successPuchaseSubCategoryStringFlag, object : TypeToken<ArrayList<String?>?>() {}.type
                            )
                        }

                        // RewardSubCate_Model entries already recorded, one per id in the list
                        // above.
                        val tatalPuchaseSubCategoryStringFlag =
                            (sharedPreferences.getString(AppClass.premiumStickerList, null))
                        if (tatalPuchaseSubCategoryStringFlag != null) {
                            arraySubCate = gson.fromJson(
                                tatalPuchaseSubCategoryStringFlag, object : TypeToken<ArrayList<RewardSubCate_Model?>?>() {}.type
                            )
                        }

                        // An empty "data" array gives the range 0..-1, so the loop never runs and
                        // an empty grid is bound.
                        for(i in 0..(length-1)) {
                            lStikerDetails = dataJsonArray.getJSONObject(i)
                            Log.e("current ", " response : " + lStikerDetails)


                            val arrayStickerModel = ArrayList<StickerModel>()
                            mStickerStringDetailsArrayList = lStikerDetails.getJSONArray("stickers");
                            var lStikerLength = mStickerStringDetailsArrayList.length();
                            for(j in 0..(lStikerLength-1)){

                                val mStickerDetailsArrayList =
                                    mStickerStringDetailsArrayList.getJSONObject(j);
                                // A new StickerModel is made on each pass, so entries already
                                // added are not changed when the shared field is reassigned.
                                mStickerModel  = StickerModel();
                                mStickerModel.id = mStickerDetailsArrayList.getString("id");
                                mStickerModel.category_id = mStickerDetailsArrayList.getString("sub_cat_id");
                                mStickerModel.imageURL = mStickerDetailsArrayList.getString("sticker_name");
                                arrayStickerModel.add(mStickerModel);
                            }

                            mStikerDetailsModel = StikerDetailsModel();
                            mStikerDetailsModel.subcategoryId = lStikerDetails.getString("id")
                            mStikerDetailsModel.categoryId = lStikerDetails.getString("category_id")
                            mStikerDetailsModel.stickerpack_name = lStikerDetails.getString("sticker_pack_name")
                            mStikerDetailsModel.stickerpack_ZIPURl = lStikerDetails.getString("sticker_pack_zip")
                            mStikerDetailsModel.stickerpack_ZIPSIZE = lStikerDetails.getString("sticker_pack_zip_size")
                            mStikerDetailsModel.trayImageURL = lStikerDetails.getString("tray_image_file")
                            mStikerDetailsModel.publisher = lStikerDetails.getString("sticker_publisher")
                            mStikerDetailsModel.publisherEmail = lStikerDetails.getString("publisher_email")
                            mStikerDetailsModel.publisherWebsite = lStikerDetails.getString("publisher_website")
                            mStikerDetailsModel.privacypolicy = lStikerDetails.getString("privacy_policy_website")
                            mStikerDetailsModel.licenseAgreementWebsite =
                                lStikerDetails.getString("license_agreement_website")
                            mStikerDetailsModel.iosAppStoreLink = lStikerDetails.getString("ios_appstore_link")
                            mStikerDetailsModel.androidPlaystoreLink = lStikerDetails.getString("android_playstore_link")
                            // The count strings go through GetFrommatedNumber. For example, "2500"
                            // becomes "2k", and a value that is not an integer throws
                            // NumberFormatException, which the generic catch below handles.
                            mStikerDetailsModel.likes = GetFrommatedNumber(lStikerDetails.getString("like_pack").toInt())
                            mStikerDetailsModel.downloads = GetFrommatedNumber(lStikerDetails.getString("download_pack").toInt())
                            mStikerDetailsModel.createdAt = lStikerDetails.getString("created_at")
                            mStikerDetailsModel.updatedAt = lStikerDetails.getString("updated_at")
                            mStikerDetailsModel.deletedAt = lStikerDetails.getString("deleted_at")
                            mStikerDetailsModel.stickerModelArrayList = arrayStickerModel;
                            // premium is always set to "true", so every pack takes the branch
                            // below.
                            mStikerDetailsModel.premium = "true"

                            mStikerPackDetailModelArrayList.add(mStikerDetailsModel)

                            if(mStikerDetailsModel.premium.equals("true", ignoreCase = true)){
                                // Only ids not yet recorded are added, which keeps both stored
                                // lists free of duplicates across visits. For example, stored
                                // ["4"] with packs 4 and 7 gives ["4","7"] and one new model for
                                // pack 7.
                                if (!mSubCateStickerId.contains(mStikerDetailsModel.subcategoryId)) {
                                    val model = RewardSubCate_Model()
                                    model.subCate_Id = mStikerDetailsModel.subcategoryId
                                    mSubCateStickerId.add(mStikerDetailsModel.subcategoryId)
                                    arraySubCate.add(model)

                                }

                            }
                        }

                        // Saved favourites are matched to fresh packs by subcategoryId, and their
                        // likes and downloads are replaced with the server's current values. Packs
                        // that are not favourites are left alone.
                        var mFavouriteStikerList = ArrayList<StikerDetailsModel>()
                        val favouriteStringPrefs = (sharedPreferences.getString(AppClass.favouriteList, null))
                        if (favouriteStringPrefs != null) {
                            mFavouriteStikerList = gson.fromJson(
                                favouriteStringPrefs, object : TypeToken<ArrayList<StikerDetailsModel?>?>() {}.type
                            )
                            if(mFavouriteStikerList.size != 0){
                                for (i in 0 until mStikerPackDetailModelArrayList.size) {
                                    for (j in 0 until mFavouriteStikerList.size) {
                                        if (mStikerPackDetailModelArrayList.get(i).subcategoryId.equals(mFavouriteStikerList.get(j).subcategoryId)) {

                                            mFavouriteStikerList.get(j).likes = mStikerPackDetailModelArrayList.get(i).likes
                                            mFavouriteStikerList.get(j).downloads = mStikerPackDetailModelArrayList.get(i).downloads
                                        }
                                    }
                                }
                            }
                            System.out.print("The interstitial wasn't lStickerPackDetailModel." + mFavouriteStikerList.size)
                        }

                        // When no favourites were stored, this writes an empty JSON list.
                        editor.putString(AppClass.favouriteList,gson.toJson(mFavouriteStikerList))
                        editor.putString(AppClass.subCateStickerId,gson.toJson(mSubCateStickerId))
                        editor.putString(AppClass.premiumStickerList,gson.toJson(arraySubCate))
                        // commit writes synchronously, so the stored lists are on disk before the
                        // grid is built.
                        editor.commit()

                        Log.e("current ", " response : " + mStikerPackDetailModelArrayList.size)
                        // This is reached only if all parsing succeeded. A JSONException or a bad
                        // number skips it, so the overlay stays visible and no adapter is set.
                        StickerFatchAdapter();

                    } catch (e: JSONException) {
                        System.out.print(e)
                    } catch (e: Exception) {
                        System.out.print(e)
                    }
                }, Response.ErrorListener { error ->
                    var errorString = " response error : " + error
                    System.out.print(errorString)
                    mprocessBack.visibility = View.GONE;
                    txt_badinternet.visibility = View.VISIBLE
                })
            // A new request queue is created on every call.
            val que = Volley.newRequestQueue(this)

            // Sets a 60-second timeout and one retry, and the backoff multiplier of 1.0 gives the
            // retry the same timeout.
            mApiHitRequest.retryPolicy = DefaultRetryPolicy(60000, 1, 1.0f)
            que.add(mApiHitRequest)


        } catch (e: Exception) {
            System.out.print(e)
        }
    }

    /**
     * Uses integer division and a strict greater-than test. For example, 2,500,000 gives "2m",
     * 1,500,000 gives "1500k", 2500 gives "2k", 1500 gives "1500" and 0 gives "0".
     */
    private fun GetFrommatedNumber(number: Int): String {
        var value = ""
        val millennium = 1000000
        val thousand = 1000


        if (Math.abs(number / millennium) > 1) {
            value = (number / millennium).toString() + "m"
        } else if (Math.abs(number / thousand) > 1) {
            value = (number / thousand).toString() + "k"
        } else {
            value = number.toString()
        }
        return value
    }

    private fun StickerFatchAdapter() {
        try {

            // Reverses the list in place, so the last pack in the response is shown first.
            Collections.reverse(mStikerPackDetailModelArrayList)
            // Hides the overlay only once parsing has finished and the list is ready to bind.
            mprocessBack.visibility = View.GONE;

            val mTrendingSticker_Adapter: DetailsAdapter =
                DetailsAdapter (
                    this, mStikerPackDetailModelArrayList)
            val mLinearLayoutManagerTrending: LinearLayoutManager =
                LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false)
            mRrStickerList.layoutManager = mLinearLayoutManagerTrending

            // Packs appear in two columns; this manager replaces the linear one set just above.
            mRrStickerList.layoutManager = GridLayoutManager(this,2  )
            mRrStickerList.adapter = mTrendingSticker_Adapter;

        } catch (e: Exception) {
            System.out.print(e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Acts only when a child started with LISTCODE returns RESULT_OK. It redraws rows from
            // the existing list and sends no new request, so counts fetched earlier are not
            // refreshed.
            if (requestCode==AppClass.LISTCODE){
                if (resultCode == RESULT_OK) {
                    val adapter = mRrStickerList.adapter
                    adapter?.notifyDataSetChanged()
                }
            }

        } catch (e: Exception) {
            System.out.print(e)
        }
    }
}

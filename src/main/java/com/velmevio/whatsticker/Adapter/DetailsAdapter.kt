/*
 * Binds sticker-pack models to RecyclerView rows that show the tray image, name, like and download
 * counts, and a favourite toggle. Binding position 0 is the setup point. There, for users who have
 * not purchased and whose host is StickerDetailList or MainActivity, it creates and loads the
 * shared interstitial and rewarded ads. It also reloads the favourite data from shared preferences
 * into adapter fields that every row reads. Tapping a row opens StickersDownload for a result with
 * that row's model, after an interstitial if one is loaded. Tapping the heart adds or removes the
 * pack in a Gson-serialized favourites list, then reloads the in-memory ids.
 */
package com.velmevio.whatsticker.Adapter

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velmevio.whatsticker.Activity.MainActivity
import com.velmevio.whatsticker.Activity.StickerDetailList
import com.velmevio.whatsticker.Activity.StickersDownload
import com.velmevio.whatsticker.AppConstant
import com.velmevio.whatsticker.Model.RewardSubCate_Model
import com.velmevio.whatsticker.Model.StikerDetailsModel
import com.velmevio.whatsticker.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import java.lang.reflect.Type

/**
 * moContext must be a StickerDetailList or a MainActivity for ads, navigation and the loading
 * overlay to work. With any other Context, rows still bind but taps never start a screen.
 */
public class DetailsAdapter(internal var moContext: Context, internal var moArrayList: ArrayList<StikerDetailsModel>) :

        RecyclerView.Adapter<DetailsAdapter.StCategory_holder>() {

    /**
     * Shared by all rows and created only when position 0 is bound. adsload reads it, so a row tap
     * before that bind throws inside adsload's try and is swallowed.
     */
    lateinit var mInterstitialAd: InterstitialAd
    /**
     * Scratch slot that each onBindViewHolder overwrites. A row keeps its own model in its
     * holder's lStikerDetailsModel, so later clicks do not depend on this field.
     */
    lateinit var mStikerDetailsModel: StikerDetailsModel

    lateinit var mArrayListRewardSubCate_Model: ArrayList<RewardSubCate_Model>
    lateinit var mArraListRewardSubCateId: ArrayList<String>
    lateinit var mRewardedVideoAd: RewardedVideoAd
    /**
     * Request built with the test-device entries. onAdClosed reuses it to load the next
     * interstitial.
     */
    lateinit var adRequest: AdRequest
    /**
     * Source of the preference file name, the preference keys and the LISTCODE request code used
     * for navigation.
     */
    val AppClass = AppConstant()
    /**
     * Subcategory ids of the packs in the stored favourites list. onBindViewHolder picks the heart
     * drawable by membership here, and onClick picks add or remove the same way.
     */
    var identifiers = ArrayList<String>()

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StCategory_holder {
        val inflater = LayoutInflater.from(parent.context)
        return StCategory_holder(inflater.inflate(R.layout.raw_detailsticker, parent, false))
    }


    // Reloads the favourite ids, rewarded sub-category ids and premium list from preferences
    private fun GetOffLineData() {

        // The lists are reset first, so a key that is absent from preferences leaves its list
        // empty rather than stale. If any parse throws, the catch stops the method there. For
        // example, a bad favourites JSON leaves the reward id and premium lists empty for this
        // call.
        try {

            identifiers = ArrayList()
            var lStikerDetailsModel = ArrayList<StikerDetailsModel>()
            mArrayListRewardSubCate_Model = ArrayList()
            mArraListRewardSubCateId = ArrayList()
            val gson = Gson()

            val sharedPreferences = moContext.getSharedPreferences(AppClass.prefName, Context.MODE_PRIVATE)
            var json: String? = sharedPreferences.getString(AppClass.favouriteList, null)
            var type: Type


            if (json != null) {
                type = object : TypeToken<ArrayList<StikerDetailsModel>>() {


                }.type
                // Gson reads the JSON array into StikerDetailsModel objects using the TypeToken.
                // Only each one's subcategoryId is kept. For example, stored packs with ids "7"
                // and "12" give identifiers ["7", "12"].
                lStikerDetailsModel = gson.fromJson<Any>(json, type) as ArrayList<StikerDetailsModel>
                for (i in lStikerDetailsModel.indices) {

                    identifiers.add(lStikerDetailsModel[i].subcategoryId)
                    // identifiers was emptied above and is filled in the same order, so index i
                    // matches the element just added.
                    System.out.print("forloopstickerpack" + identifiers[i])

                }
            }

            var jsonSubCate: String? = sharedPreferences.getString(AppClass.subCateStickerId, null)
            if (jsonSubCate != null) {
                type = object : TypeToken<ArrayList<String>>() {

                }.type
                mArraListRewardSubCateId = gson.fromJson<Any>(jsonSubCate, type) as ArrayList<String>
            }

            json = sharedPreferences.getString(AppClass.premiumStickerList, null)

            if (json != null) {
                type = object : TypeToken<ArrayList<RewardSubCate_Model>>() {}.type
                mArrayListRewardSubCate_Model = gson.fromJson<Any>(json, type) as ArrayList<RewardSubCate_Model>
            }

        } catch (e: Exception) {

            System.out.print(e)

        }


    }


    public override fun onBindViewHolder(holder: StCategory_holder, position: Int) {

        // The position is used as the log tag and the list size as the message.
        Log.e("" + position, "TotalSize : " + moArrayList.size)
        mStikerDetailsModel = moArrayList[position]
        holder.let {
            it.position = position
        }
        // Ad setup and the preference reload run only while position 0 binds. Scrolling back to
        // the top rebinds it, which recreates the ads and rereads favourites. Rows bound before
        // the first position-0 bind see an empty identifiers list.
        if (position == 0) {

            if (moContext is StickerDetailList) {

                // Purchasing users get no ad objects, so mInterstitialAd stays unset. onClick
                // routes them to nextload, which never touches it.
                if (AppConstant.PURCHASE_USER) {


                } else {

                    mInterstitialAd = InterstitialAd(moContext);
                    mInterstitialAd.setAdUnitId(moContext.resources.getString(R.string.Inter_ads_Id))
                    val TEST_DEVICE = AdRequest.Builder()
                    TEST_DEVICE.addTestDevice(moContext.resources.getString(R.string.OppoF9Pro))
                    TEST_DEVICE.addTestDevice(moContext.resources.getString(R.string.SonyC3))

                    adRequest = TEST_DEVICE.build()
                    mInterstitialAd.loadAd(adRequest);

                    // The rewarded ad comes from a MobileAds instance for this context. It is
                    // loaded with a plain request that carries no test-device entries.
                    mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(moContext)
                    mRewardedVideoAd.loadAd(moContext.resources.getString(R.string.Rewrd_ads_Id), AdRequest.Builder().build())

                }
            } else if (moContext is MainActivity) {

                if (AppConstant.PURCHASE_USER) {


                } else {

                    mInterstitialAd = InterstitialAd(moContext);
                    mInterstitialAd.setAdUnitId(moContext.resources.getString(R.string.Inter_ads_Id))
                    val TEST_DEVICE = AdRequest.Builder()
                    TEST_DEVICE.addTestDevice(moContext.resources.getString(R.string.OppoF9Pro))
                    TEST_DEVICE.addTestDevice(moContext.resources.getString(R.string.SonyC3))

                    adRequest = TEST_DEVICE.build()
                    mInterstitialAd.loadAd(adRequest);

                    mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(moContext)
                    mRewardedVideoAd.loadAd(moContext.resources.getString(R.string.Rewrd_ads_Id), AdRequest.Builder().build())

                }


            }

            // Runs after the ad setup, still inside the position-0 branch, so identifiers is fresh
            // before this row's heart drawable is chosen below.
            GetOffLineData()

        }
        holder.let {
            // Copies the model into the holder, so the click handlers later act on the pack that
            // was bound to that row.
            it.lStikerDetailsModel = mStikerDetailsModel
        }
        // Picasso loads the tray image asynchronously. Only a successful load hides the row's
        // progress bar, and an error leaves the bar showing.
        Picasso.with(moContext).load(mStikerDetailsModel.trayImageURL).into(holder.img_Stickerimage,
                object : Callback {


                    override fun onSuccess() {
                        holder.Imageprogress.visibility = View.GONE
                    }

                    override fun onError() {

                    }
                })
        holder.txt_stickername.setText(mStikerDetailsModel.stickerpack_name)
        holder.txt_likecount.setText(mStikerDetailsModel.likes)
        holder.txt_downloadcount.setText(mStikerDetailsModel.downloads)

        // Membership is tested by subcategoryId, not by object identity. With identifiers ["7",
        // "12"], a pack with id "12" shows chk and a pack with id "3" shows unchk.
        if (identifiers.contains(mStikerDetailsModel.subcategoryId)) {
            holder.img_favourite.setImageDrawable(moContext.resources.getDrawable(R.drawable.chk));
        } else {
            holder.img_favourite.setImageDrawable(moContext.resources.getDrawable(R.drawable.unchk));
        }

    }

    public override fun getItemCount(): Int {
        return moArrayList.size
    }

    /**
     * Declared inner so its handlers can reach moContext, identifiers, mInterstitialAd, adRequest
     * and GetOffLineData on the enclosing adapter.
     */
    inner class StCategory_holder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {


        lateinit var img_Stickerimage: ImageView
        lateinit var img_favourite: ImageView
        lateinit var img_premium: ImageView
        lateinit var txt_stickername: TextView
        lateinit var txt_downloadcount: TextView
        lateinit var Imageprogress: ProgressBar
        lateinit var ClStickers: ConstraintLayout
        lateinit var txt_download: TextView
        lateinit var txt_likecount: TextView
        lateinit var stickerDetailintent: Intent

        internal var position: Int = 0
        var lRewardSubCate_Model: RewardSubCate_Model = RewardSubCate_Model()
        /**
         * Starts as an empty model and is replaced by onBindViewHolder. It is both the payload
         * sent to StickersDownload and the entry added to or removed from favourites.
         */
        var lStikerDetailsModel: StikerDetailsModel = StikerDetailsModel()

        init {

            // If a view lookup throws, the exception is only printed. Any lateinit views after the
            // failing one stay unset, and the click listeners are not attached.
            try {

                Imageprogress = itemView.findViewById(R.id.Imageprogress)
                Imageprogress.visibility = View.VISIBLE
                img_Stickerimage = itemView.findViewById(R.id.img_trayimage)
                img_favourite = itemView.findViewById(R.id.img_favourite)
                ClStickers = itemView.findViewById<ConstraintLayout>(R.id.id_Stickers)
                txt_stickername = itemView.findViewById(R.id.txt_stickername)
                txt_download = itemView.findViewById(R.id.txt_download)
                txt_downloadcount = itemView.findViewById(R.id.txt_downloadcount)
                txt_likecount = itemView.findViewById(R.id.txt_likecount)
                img_premium = itemView.findViewById(R.id.img_premium)
                ClStickers.setOnClickListener(this)
                img_favourite.setOnClickListener(this)

            } catch (e: Exception) {

                System.out.print(e)

            }

        }

        internal fun nextload() {

            // The model travels as a Serializable extra under "stickersmodel". adsload and
            // onAdClosed build the same extra.
            stickerDetailintent = Intent(moContext, StickersDownload::class.java)
            val mBundle = Bundle()
            mBundle.putSerializable("stickersmodel", lStikerDetailsModel)
            stickerDetailintent.putExtras(mBundle)

            // startActivityForResult and the window belong to the activity, so the context is cast
            // per host type. Touch blocking is cleared and mCntProcess is hidden before the
            // download screen starts with LISTCODE.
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

        /**
         * Shows the interstitial when one is ready, and the download screen then opens from
         * onAdClosed. Otherwise it opens the screen at once. The listener is set again on each
         * call on the shared ad object, so the most recently tapped row's model is the one opened
         * when the ad closes.
         */
        internal fun adsload() {

            try {

                // isLoaded is false while a load is still pending or after one failed. In both
                // cases the user is not made to wait for an ad.
                if (mInterstitialAd.isLoaded) {

                    mInterstitialAd.show();

                } else {

                    stickerDetailintent = Intent(moContext, StickersDownload::class.java)
                    val mBundle = Bundle()
                    mBundle.putSerializable("stickersmodel", lStikerDetailsModel)
                    stickerDetailintent.putExtras(mBundle)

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

                mInterstitialAd.setAdListener(object : AdListener() {

                    override fun onAdLoaded() {}

                    // A failed load retries with a plain request without test devices. The retry
                    // fires again on each failure.
                    override fun onAdFailedToLoad(errorCode: Int) {

                        Log.e("", "Error in interstitial")
                        mInterstitialAd.loadAd(AdRequest.Builder().build())

                    }

                    override fun onAdOpened() {
                        Log.d("TAG", "The interstitialwasnloaded onAdOpened.");
                    }

                    override fun onAdLeftApplication() {
                        Log.d("TAG", "The interstitialwasnloaded onAdLeftApplication.");
                    }

                    override fun onAdClosed() {

                        // Starts loading the next interstitial before navigating, so a later tap
                        // may find one ready.
                        mInterstitialAd.loadAd(adRequest)
                        Log.d("TAG", "The interstitialwasnloaded onAdClosed.")

                        stickerDetailintent = Intent(moContext, StickersDownload::class.java)
                        val mBundle = Bundle()
                        mBundle.putSerializable("stickersmodel", lStikerDetailsModel)
                        stickerDetailintent.putExtras(mBundle)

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

                });

            } catch (e: Exception) {

                System.out.print(e)

            }

        }

        /**
         * Both host branches act the same way, and any other host does nothing. Purchasing users
         * go straight to nextload, and everyone else goes through adsload.
         */
        public override fun onClick(contentClick: View) {

            // ClStickers is compared by reference. The heart branch's == also resolves to
            // reference equality, since View does not override equals.
            if (contentClick === ClStickers) {

                try {

                    if (moContext is StickerDetailList) {

                        if (AppConstant.PURCHASE_USER) {

                            nextload()

                        } else {

                            adsload()
                        }
                    } else if (moContext is MainActivity) {

                        if (AppConstant.PURCHASE_USER) {

                            nextload()

                        } else {

                            adsload()

                        }

                    }

                } catch (e: Exception) {

                    System.out.print(e)

                }
            } else if (contentClick == img_favourite) {

                try {

                    var lStickerPackDetailModel = ArrayList<StikerDetailsModel>()
                    val gson = Gson()
                    val sharedPreferences = moContext.getSharedPreferences(AppClass.prefName, Context.MODE_PRIVATE)
                    val editor: SharedPreferences.Editor
                    // A tap changes favourites only when a favourites list is already stored. With
                    // no stored JSON, neither branch runs and the icon stays as it is.
                    val json = sharedPreferences.getString(AppClass.favouriteList, null)

                    if (json != null) {

                        val type: Type = object : TypeToken<ArrayList<StikerDetailsModel>>() {}.type
                        lStickerPackDetailModel = gson.fromJson<Any>(json, type) as ArrayList<StikerDetailsModel>

                        System.out.print("The interstitial wasn't lStickerPackDetailModel." + lStickerPackDetailModel.size)
                        // Add or remove is decided from the in-memory identifiers, not from the
                        // list just read. The two match only because each change below calls
                        // GetOffLineData afterwards.
                        if (identifiers.contains(lStikerDetailsModel.subcategoryId)) {

                            img_favourite.setImageDrawable(moContext.resources.getDrawable(R.drawable.unchk));
                            // Only the first entry with a matching subcategoryId is removed. The
                            // break also stops the index loop after removeAt shifts later
                            // elements. For example, [A, B, C] with B tapped becomes [A, C].
                            for (i in 0 until lStickerPackDetailModel.size) {
                                if (lStickerPackDetailModel[i].subcategoryId.equals(lStikerDetailsModel.subcategoryId)) {
                                    lStickerPackDetailModel.removeAt(i)
                                    break
                                }
                            }
                            editor = sharedPreferences.edit()
                            val jsonup = gson.toJson(lStickerPackDetailModel)
                            editor.putString(AppClass.favouriteList, jsonup)
                            // commit writes synchronously, so the GetOffLineData call that follows
                            // rereads the updated list and refreshes identifiers for the next tap.
                            editor.commit()
                            GetOffLineData()

                        } else if (!identifiers.contains(lStikerDetailsModel.subcategoryId)) {

                            img_favourite.setImageDrawable(moContext.resources.getDrawable(R.drawable.chk));
                            // The whole model is appended to the end of the stored list.
                            // GetOffLineData then reduces it to its subcategoryId, so identifiers
                            // gains that id.
                            lStickerPackDetailModel.add(lStikerDetailsModel)
                            editor = sharedPreferences.edit()
                            val jsonup = gson.toJson(lStickerPackDetailModel)
                            editor.putString(AppClass.favouriteList, jsonup)
                            editor.commit()
                            GetOffLineData()
                        }
                    }


                } catch (e: Exception) {

                    System.out.print(e)

                }
            }
        }

    }

}

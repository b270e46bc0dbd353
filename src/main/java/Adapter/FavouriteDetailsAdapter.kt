/*
 * Shows saved favourite sticker packs in a RecyclerView and marks each row's favourite icon from a
 * list stored as JSON in shared preferences. A tap on a row opens the pack's download screen, and
 * a tap on the icon removes the pack from favourites or adds it. When row 0 is bound in
 * MainActivity for a non-purchasing user, the adapter creates interstitial and rewarded ads.
 * Binding row 0 also reloads the stored lists through GetOffLineData, which fills identifiers for
 * every later bind and click. Row taps go through adsload when ads apply, and that opens the
 * download screen either at once or after the interstitial closes. Favourite taps rewrite the
 * stored JSON, shrink moArrayList on removal and report the new list through
 * EventListener.onEvent.
 */
package Adapter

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
import com.velmevio.whatsticker.Activity.StickersDownload
import com.velmevio.whatsticker.AppConstant
import com.velmevio.whatsticker.Model.RewardSubCate_Model
import com.velmevio.whatsticker.Model.StikerDetailsModel
import com.velmevio.whatsticker.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import java.util.ArrayList

/**
 * moArrayList is the shown list and is edited in place when a favourite is removed. Ads and
 * navigation run only when moContext is a MainActivity; otherwise those branches are skipped.
 */
class FavouriteDetailsAdapter(internal var moContext: Context, var moArrayList: ArrayList<StikerDetailsModel>,var listener: EventListener) : RecyclerView.Adapter<FavouriteDetailsAdapter.StCategory_holder>() {
    /**
     * Holds the subcategory ids of every pack in the stored favourites list. GetOffLineData
     * rebuilds it, and it decides both the check or uncheck icon and whether a favourite tap
     * removes or adds.
     */
    var identifiers: ArrayList<String> =ArrayList()
    val AppClass = AppConstant()
    /**
     * Created only when row 0 binds in MainActivity for a non-purchasing user; adsload and its
     * listener read it.
     */
    lateinit var  mInterstitialAd: InterstitialAd
    /**
     * Holds only the item of the latest bind; each holder copies it into its own
     * lStikerDetailsModel so clicks act on that row's pack.
     */
    lateinit var mStikerDetailsModel: StikerDetailsModel
    /**
     * Kept so that onAdClosed can request the next interstitial with the same test-device
     * settings.
     */
    lateinit var adRequest: AdRequest
    lateinit var mRewardedVideoAd: RewardedVideoAd
    /**
     * Filled from preferences by GetOffLineData, and left empty when the key is absent.
     */
    lateinit var mArraListRewardSubCateId:ArrayList<String>
    lateinit var mArrayListRewardSubCate_Model: ArrayList<RewardSubCate_Model>

    /**
     * Called with the shrunken list after a favourite is removed from this adapter.
     */
    interface EventListener  {
        fun onEvent( moArrayList: ArrayList<StikerDetailsModel>)

    }


    /**
     * Each row inflates raw_detailsticker; the holder looks up its views once in init.
     */
    override fun onCreateViewHolder(lGroup: ViewGroup, viewType: Int): FavouriteDetailsAdapter.StCategory_holder {
        Log.e("AdsClicked"," : ")
        return StCategory_holder(LayoutInflater.from(lGroup.context).inflate(R.layout.raw_detailsticker, lGroup, false))
    }

    /**
     * Re-reads three JSON lists from shared preferences, replacing each target with a fresh empty
     * list first. Repeated calls therefore never duplicate ids, and a missing key leaves an empty
     * list. From favourites only the subcategory ids are kept: stored packs with ids "5" and "9"
     * give identifiers ["5","9"]. Any parse error is printed and swallowed, and lists filled
     * before the error keep their contents.
     */
    private fun GetOffLineData() {
        try {
            identifiers =ArrayList()
            val lStickerPackDetailModel:ArrayList<StikerDetailsModel> =ArrayList()
            mArrayListRewardSubCate_Model = ArrayList()
            mArraListRewardSubCateId = ArrayList()
            val gson = Gson()
            val lPrefsStCate = moContext.getSharedPreferences(AppClass.prefName, 0)

            val jsonText: String? = lPrefsStCate.getString(AppClass.favouriteList, null)
            if (jsonText != null) {
                // The TypeToken keeps the generic element type, so Gson builds StikerDetailsModel
                // objects rather than maps.
                val type = object : TypeToken<ArrayList<StikerDetailsModel>>() {}.type
                val lStickerPackDetailModelNew: ArrayList<StikerDetailsModel> = gson.fromJson(jsonText, type)
                for (i in lStickerPackDetailModelNew.indices)
                {
                    identifiers.add(lStickerPackDetailModelNew[i].subcategoryId)
                    // Index i lines up with the pack because identifiers was emptied just above.
                    System.out.print("forloopstickerpack" + identifiers[i])
                }
            }

            val jsonText1: String? = lPrefsStCate.getString(AppClass.subCateStickerId, null)
            if (jsonText1 != null) {
                val type = object : TypeToken<ArrayList<String>>() {}.type
                mArraListRewardSubCateId = gson.fromJson(jsonText1, type)
            }
            val jsonText2: String? = lPrefsStCate.getString(AppClass.premiumStickerList, null)
            if (jsonText2 != null) {
                val type = object : TypeToken<ArrayList<RewardSubCate_Model>>() {}.type
                mArrayListRewardSubCate_Model = gson.fromJson(jsonText2, type)
            }
        } catch (e: Exception) {
            System.out.print(e)
        }
    }

    override fun onBindViewHolder(slvCategoryHolder: StCategory_holder, slvPostion: Int) {
        try {
            mStikerDetailsModel = moArrayList.get(slvPostion)
            slvCategoryHolder.position = slvPostion
            // Ads and the preference reload happen only when row 0 binds, so identifiers is
            // current for row 0 and rows bound after it. Scrolling back to the top recreates the
            // ads and reloads the lists.
            if(slvPostion==0){
                if(moContext is MainActivity) {
                    if (!AppConstant.PURCHASE_USER) {
                        Log.e("AdsClicked"," : ")
                        // Each bind of row 0 replaces any earlier interstitial with a new one; the
                        // request registers two test devices read from string resources.
                        mInterstitialAd = InterstitialAd(moContext)
                        mInterstitialAd.adUnitId = moContext.resources.getString(R.string.Inter_ads_Id)
                        adRequest = AdRequest.Builder().addTestDevice(moContext.resources.getString(R.string.OppoF9Pro)).addTestDevice(moContext.resources.getString(R.string.SonyC3)).build()
                        mInterstitialAd.loadAd(adRequest)
                        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(moContext)
                        mRewardedVideoAd.loadAd(moContext.resources.getString(R.string.Rewrd_ads_Id), AdRequest.Builder().build())
                    }
                }
                GetOffLineData()
            }
            // This copy is needed because mStikerDetailsModel is shared by all rows and changes on
            // the next bind.
            slvCategoryHolder.lStikerDetailsModel = mStikerDetailsModel
           // The progress bar shown in init is hidden only when the load succeeds; on error it
           // stays visible.
           Picasso.with(moContext).load(mStikerDetailsModel.trayImageURL).into(slvCategoryHolder.img_Stickerimage, object : Callback {
                    override fun onSuccess() {
                        slvCategoryHolder.ImageprogressBar.visibility=View.GONE
                    }

                    override fun onError() {

                    }
                })
            slvCategoryHolder.txt_stickername.text = mStikerDetailsModel.stickerpack_name
            slvCategoryHolder.txt_likecount.text = mStikerDetailsModel.likes
            slvCategoryHolder.txt_downloadcount.text = mStikerDetailsModel.downloads

            // With identifiers ["5","9"], a row whose subcategoryId is "9" shows chk, and a row
            // with "3" shows unchk.
            if (identifiers.contains(mStikerDetailsModel.subcategoryId))
            {
                slvCategoryHolder.img_favourite.setImageDrawable(moContext.resources.getDrawable(R.drawable.chk))
            }
            else
            {
                slvCategoryHolder.img_favourite.setImageDrawable(moContext.resources.getDrawable(R.drawable.unchk))
            }
        }
        catch (e: Exception) {
            System.out.print(e)
        }

    }
    override fun getItemCount(): Int {
        return moArrayList.size
    }



    /**
     * The holder wires the row container and the favourite icon to onClick. onBindViewHolder sets
     * position and lStikerDetailsModel.
     */
    inner class StCategory_holder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        lateinit var img_Stickerimage: ImageView
        lateinit  var img_favourite: ImageView
        lateinit  var ClStickers:ConstraintLayout
        lateinit  var txt_stickername:TextView
        lateinit  var txt_download:TextView
        lateinit  var txt_downloadcount: TextView
        lateinit  var txt_likecount: TextView
        lateinit  var img_premium:ImageView
        lateinit  var stickerDetailintent: Intent
        lateinit var txt_count: TextView
        lateinit var cnt_premiumBanner: ConstraintLayout
        var lRewardSubCate_Model: RewardSubCate_Model = RewardSubCate_Model()
        var lStikerDetailsModel: StikerDetailsModel=StikerDetailsModel()
        internal lateinit var ImageprogressBar: ProgressBar
        internal var position: Int=0


        init {
            try {
                img_Stickerimage = itemView.findViewById<View>(R.id.img_trayimage) as ImageView
                img_favourite = itemView.findViewById<View>(R.id.img_favourite) as ImageView
                ClStickers = itemView.findViewById<View>(R.id.id_Stickers) as ConstraintLayout
                txt_stickername = itemView.findViewById<View>(R.id.txt_stickername) as TextView
                txt_download = itemView.findViewById<View>(R.id.txt_download) as TextView
                txt_downloadcount = itemView.findViewById<View>(R.id.txt_downloadcount) as TextView
                txt_likecount = itemView.findViewById<View>(R.id.txt_likecount) as TextView
                ImageprogressBar = itemView.findViewById(R.id.Imageprogress)
                img_premium = itemView.findViewById(R.id.img_premium)
                // The progress bar stays visible until Picasso reports success for this row.
                ImageprogressBar.visibility=View.VISIBLE
                ClStickers.setOnClickListener(this)
                img_favourite.setOnClickListener(this)
            }
            catch (e: Exception) {
                System.out.print(e)
            }

        }


        /**
         * When the interstitial is ready it is shown, and the download screen opens only from
         * onAdClosed; otherwise the screen opens at once. The listener is attached on every call,
         * replacing the previous one, so onAdClosed uses this holder's pack.
         */
        internal fun adsload() {
            try {
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                    Log.e("AdsClicked","show : ")


                } else {
                    Log.e("AdsClicked","else : ")
                    // The intent carries the pack as a Serializable under "stickersmodel".
                    // MainActivity first clears FLAG_NOT_TOUCHABLE and hides mCntProcess so the
                    // main screen accepts touches again. It then starts the screen for a result
                    // with AppClass.LISTCODE.
                    stickerDetailintent = Intent(moContext, StickersDownload::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("stickersmodel", lStikerDetailsModel)
                    stickerDetailintent.putExtras(bundle)
                    if (moContext is MainActivity) {
                        (moContext as MainActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        (moContext as MainActivity).mCntProcess.visibility = View.GONE
                        (moContext as MainActivity).startActivityForResult(stickerDetailintent, AppClass.LISTCODE)
                        (moContext as MainActivity).overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    }
                }
                mInterstitialAd.adListener = object : AdListener() {
                    override fun onAdOpened() {
                        Log.d("TAG", "The interstitialwasnloaded onAdOpened.")
                    }

                    override fun onAdClosed() {
                        // Requesting the next ad here keeps one loading for the following tap
                        // before the download screen opens.
                        mInterstitialAd.loadAd(adRequest)
                        Log.d("TAG", "The interstitialwasnloaded onAdClosed.")
                        stickerDetailintent = Intent(moContext, StickersDownload::class.java)
                        val bundle = Bundle()
                        bundle.putSerializable("stickersmodel", lStikerDetailsModel)
                        stickerDetailintent.putExtras(bundle)
                        if (moContext is MainActivity) {
                            (moContext as MainActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                            (moContext as MainActivity).mCntProcess.visibility = View.GONE
                            (moContext as MainActivity).startActivityForResult(stickerDetailintent, AppClass.LISTCODE)
                            (moContext as MainActivity).overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        }

                    }

                    override fun onAdLeftApplication() {
                        Log.d("TAG", "The interstitialwasnloaded onAdLeftApplication.")
                    }

                    // After a failure the ad is retried with a plain request that has no test
                    // devices.
                    override fun onAdFailedToLoad(errorCode: Int) {
                        Log.e("", "Error in interstitial")
                        mInterstitialAd.loadAd(AdRequest.Builder().build())
                    }


                }
            }
            catch (e: Exception) {
                System.out.print(e)
            }

        }

        /**
         * The identity check tells the row container apart from the favourite icon.
         */
        override fun onClick(contentClick: View) {
            if (contentClick === ClStickers) {
                try {
                    if (moContext is MainActivity) {
                        // Purchasing users skip adsload and go straight to the download screen.
                        if (!AppConstant.PURCHASE_USER) {
                            adsload()
                        } else {
                            Log.e("AdsClicked","else : ")
                            stickerDetailintent = Intent(moContext, StickersDownload::class.java)
                            val bundle = Bundle()
                            bundle.putSerializable("stickersmodel", lStikerDetailsModel)
                            stickerDetailintent.putExtras(bundle)
                            (moContext as MainActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                            (moContext as MainActivity).mCntProcess.visibility = View.GONE
                            (moContext as MainActivity).startActivityForResult(stickerDetailintent, AppClass.LISTCODE)
                            (moContext as MainActivity).overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        }

                    }


                } catch (e: Exception) {
                    System.out.print(e)
                }
            }
            else if(contentClick==img_favourite)
            {
                // Works on a fresh copy of the stored list, not on moArrayList. When no favourites
                // JSON is stored, nothing happens.
                try {
                    var lStickerPackDetailModel:ArrayList<StikerDetailsModel> =ArrayList()
                    val gson = Gson()
                    val lPrefsStCate = moContext.getSharedPreferences(AppClass.prefName, 0)
                    val jsonText: String? = lPrefsStCate.getString(AppClass.favouriteList, null)
                    if (jsonText != null) {
                        val type = object : TypeToken<ArrayList<StikerDetailsModel>>() {}.type
                        lStickerPackDetailModel = gson.fromJson(jsonText, type)
                        System.out.print("The interstitial wasn't lStickerPackDetailModel." + lStickerPackDetailModel.size)
                        // Membership is checked against identifiers from the last GetOffLineData
                        // call, not against the list just read.
                        if(identifiers.contains(this.lStikerDetailsModel.subcategoryId)){
                            img_favourite.setImageDrawable(moContext.resources.getDrawable(R.drawable.unchk))
                            // Removes the first stored entry with a matching subcategoryId and the
                            // same index from moArrayList, so the shown list must be in stored
                            // order. With stored [A,B,C], tapping B removes index 1 from both
                            // lists, shows [A,C] and passes that list to the listener.
                            for (i in lStickerPackDetailModel.indices) {
                                if(lStickerPackDetailModel.get(i).subcategoryId==this.lStikerDetailsModel.subcategoryId)
                                {
                                    lStickerPackDetailModel.removeAt(i)
                                    moArrayList.removeAt(i)
                                    notifyDataSetChanged()
                                    listener.onEvent(moArrayList)
                                    break
                                }
                            }
                            // commit writes synchronously, so GetOffLineData right after it reads
                            // the new list and identifiers no longer holds the id. The return
                            // skips the add branch below.
                            val prefsEditor = lPrefsStCate.edit()
                            val jsonNew: String = gson.toJson(lStickerPackDetailModel)
                            prefsEditor.putString(AppClass.favouriteList, jsonNew)
                            prefsEditor.commit()
                            GetOffLineData()
                            return
                        }
                        // Adding appends the pack to the stored list but does not insert it into
                        // moArrayList, so the row stays in place with the checked icon.
                        if(!identifiers.contains(this.lStikerDetailsModel.subcategoryId)){
                            img_favourite.setImageDrawable(moContext.resources.getDrawable(R.drawable.chk))
                            lStickerPackDetailModel.add(this.lStikerDetailsModel)
                            val prefsEditor = lPrefsStCate.edit()
                            val jsonNew: String = gson.toJson(lStickerPackDetailModel)
                            prefsEditor.putString(AppClass.favouriteList, jsonNew)
                            prefsEditor.commit()
                            GetOffLineData()
                        }
                    }

                }
                catch (e: Exception) {
                    System.out.print(e)
                }
            }
        }
    }
}

/*
 * Shows the user's favourite stickers, read as a JSON list from private SharedPreferences with
 * Gson, in a two-column grid backed by FavouriteDetailsAdapter. The list is reloaded from storage
 * in onCreateView, on every onResume and whenever setMenuVisibility reports the fragment visible,
 * so changes saved elsewhere appear on return. StickerFavouriteCall always hands off to
 * StickerFatchAdapter, which hides the progress bar, toggles the empty message and installs a
 * fresh adapter. The adapter reports its list back through onEvent. A banner ad is requested only
 * for users who have not purchased.
 */
package com.velmevio.whatsticker.Fragment

import Adapter.FavouriteDetailsAdapter
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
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
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velmevio.whatsticker.Activity.MainActivity
import com.velmevio.whatsticker.AppConstant
import com.velmevio.whatsticker.Model.StickerModel
import com.velmevio.whatsticker.Model.StikerDetailsModel
import com.velmevio.whatsticker.R
import kotlin.jvm.JvmStatic

class Favourite : Fragment(), FavouriteDetailsAdapter.EventListener{
    private var listener: OnFragmentInteractionListener? = null
    lateinit var mRrStickerList: RecyclerView
    lateinit var progressBar: ProgressBar
    lateinit var txt_nofavourite: TextView
    lateinit var mAdView : AdView
    val AppClass = AppConstant()
    lateinit var mStickerModel: StickerModel
    lateinit var mStikerDetailsModel: StikerDetailsModel
    /**
     * Replaced, never appended to, on each reload, and passed to the adapter as is.
     */
    var mStikerPackDetailModelArrayList: ArrayList<StikerDetailsModel> = ArrayList()

    /**
     * The adapter calls this with its current list. When the list reaches zero entries the empty
     * message is shown, but a non-empty list leaves the message as it was.
     */
    override fun onEvent(moArrayList: ArrayList<StikerDetailsModel>) {
        if(moArrayList.size == 0)
        txt_nofavourite.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_favourite, container, false)
        try {
        // The views must be bound before StickerFavouriteCall, because StickerFatchAdapter reads
        // the progress bar, the empty text and the list right away.
        mRrStickerList = view.findViewById(R.id.rr_stickerList);
        progressBar = view.findViewById(R.id.progressBar) as ProgressBar;
        txt_nofavourite = view.findViewById(R.id.txt_nofavourite) as TextView;
        progressBar.visibility = View.VISIBLE
        StickerFavouriteCall();

            // The banner stays GONE until onAdLoaded makes it visible, so a failed request leaves
            // no empty space on screen.
            if (!AppConstant.PURCHASE_USER) {
                mAdView = view.findViewById(R.id.adView)
                mAdView.visibility = View.GONE;
                val adRequest = AdRequest.Builder().build()
                mAdView.loadAd(adRequest)
                mAdView.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        mAdView.visibility = View.VISIBLE;
                    }

                    override fun onAdClicked() {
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
                        // Code to be executed when the user is about to return
                        // to the app after tapping on an ad.
                    }
                }
            }
        }catch (alpStick: Exception){
            System.out.print(alpStick);
        }
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the callback interface. Any other context makes attaching throw.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    /**
     * With no stored JSON, such as when the key is absent, the list stays empty and the empty
     * message appears. The TypeToken makes Gson build StikerDetailsModel elements for the list.
     */
    fun StickerFavouriteCall() {
        try {
            var mDetailModelArrayList = ArrayList<StikerDetailsModel>()
            val gson = Gson()
            // When no activity is attached, sharedPrefs and json are null, so the favourites load
            // as an empty list.
            val sharedPrefs :SharedPreferences? =  activity?.getSharedPreferences(AppClass.prefName, Context.MODE_PRIVATE);
            var json = sharedPrefs?.getString(AppClass.favouriteList, null)
            if (json != null) {
                val type = object : TypeToken<ArrayList<StikerDetailsModel>>() {}.type
                mDetailModelArrayList = gson.fromJson<Any>(json, type) as ArrayList<StikerDetailsModel>
            }
            mStikerPackDetailModelArrayList = mDetailModelArrayList;
            StickerFatchAdapter();
        }catch (alpExc:Exception){
            System.out.print(alpExc);
        }
    }

    /**
     * The list size chooses the message: 0 items shows the empty text, while 3 items hide it. If
     * this runs before the views are bound, the lateinit access throws and the catch below absorbs
     * it.
     */
    private fun StickerFatchAdapter() {
        try {
            progressBar.visibility = View.GONE;
            if (mStikerPackDetailModelArrayList.size == 0){
                txt_nofavourite.visibility = View.VISIBLE;
            }else{
                txt_nofavourite.visibility = View.GONE;
            }
            // An adapter is built only while an activity is attached; otherwise null is set and
            // the list shows nothing. Passing this lets the adapter call onEvent.
            val alpFavoriteAdapter: FavouriteDetailsAdapter? = activity?.let { FavouriteDetailsAdapter(it, mStikerPackDetailModelArrayList,this); }
            val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            mRrStickerList.setLayoutManager(linearLayoutManager)
            // This grid replaces the linear manager set just above, so items lay out two per row.
            mRrStickerList.setLayoutManager(GridLayoutManager(activity, 2));
            mRrStickerList.adapter = alpFavoriteAdapter
        }catch (alppStick:Exception){
            System.out.print(alppStick);
        }
    }

    /**
     * Re-reading on each resume picks up favourites added or removed while this fragment was away.
     */
    override fun onResume() {
        super.onResume()
        StickerFavouriteCall()
        Log.e("", "Pause Not onResume")
    }

    /**
     * Visibility is used as a refresh signal: each time the fragment becomes visible, the
     * favourites are read again from preferences.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        try {
            if (menuVisible) {
                StickerFavouriteCall()
                Log.e("", "Menuvisible : "  )
            }else{
                Log.e("", "hide Menuvisible : "  )
            }
        }catch (alpS :Exception){
            System.out.print(alpS);
        }
    }

    fun onButtonPressed(uri: Uri) {
        if (listener != null) {
            listener!!.onFragmentInteraction(uri)
        }
    }

    /**
     * Clearing the listener here stops onButtonPressed from reaching an activity that has gone.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {

        @JvmStatic
        fun newInstance(): Favourite {
            // The arguments bundle is empty; onCreate only checks that it exists.
            val fragment = Favourite()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}

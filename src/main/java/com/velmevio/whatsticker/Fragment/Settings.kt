/*
 * Shows a settings screen of text rows; each row opens an external page, a share sheet, an email
 * draft, the About screen, a help dialog or the purchase flow of MainActivity. onCreateView
 * inflates the layout and makes this fragment the click listener for every row. For users without
 * a purchase it also requests a banner ad that stays hidden until it loads. onClick then
 * dispatches on the tapped row, and each launch helper builds an Intent, starts it and prints any
 * exception instead of letting it propagate. The host context must implement
 * OnFragmentInteractionListener or attaching throws.
 */
package com.velmevio.whatsticker.Fragment

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.velmevio.whatsticker.Activity.About
import com.velmevio.whatsticker.Activity.MainActivity
import com.velmevio.whatsticker.AppConstant
import com.velmevio.whatsticker.R

class Settings : Fragment(), View.OnClickListener {
    /**
     * Host callback set in onAttach and cleared in onDetach, so it is non-null only while the
     * fragment is attached.
     */
    private var listener: OnFragmentInteractionListener? = null
    private var param1: String? = null
    private var param2: String? = null

    lateinit var mTxtAbout: TextView
    lateinit var mTxtShare: TextView
    lateinit var mTxtContactus: TextView
    lateinit var mTxtRate: TextView
    lateinit var mTxtTerms: TextView
    lateinit var mTxtPrivacy: TextView
    lateinit var mTxt_moreapps: TextView
    lateinit var mTxtPremium: TextView

    val AppClass: AppConstant = AppConstant()

    private lateinit var mTxtHelp: TextView
    /**
     * Assigned only in the non-purchase branch of onCreateView; reading it for a purchasing user,
     * or before that branch runs, throws UninitializedPropertyAccessException.
     */
    lateinit var mAdView: AdView



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        var view = inflater.inflate(R.layout.fragment_settings, container, false);

        // Any failure while binding rows or setting up the ad is printed and the inflated view is
        // still returned, so rows after the failing line may be left without a click listener.
        try
        {
            mTxtHelp = view.findViewById(R.id.txt_help)
            mTxtContactus = view.findViewById(R.id.txt_contactus)
            mTxtAbout = view.findViewById(R.id.txt_about)
            mTxtShare = view.findViewById(R.id.txt_share)
            mTxtRate = view.findViewById(R.id.txt_rate)
            mTxtTerms = view.findViewById(R.id.txt_terms)
            mTxtPrivacy = view.findViewById(R.id.txt_privacy)
            mTxt_moreapps = view.findViewById(R.id.txt_moreapps)
            mTxtPremium = view.findViewById(R.id.txt_Premium)

            mTxtContactus.setOnClickListener(this)
            mTxtAbout.setOnClickListener(this)
            mTxtShare.setOnClickListener(this)
            mTxtRate.setOnClickListener(this)
            mTxtTerms.setOnClickListener(this)
            mTxtPrivacy.setOnClickListener(this)
            mTxt_moreapps.setOnClickListener(this)
            mTxtHelp.setOnClickListener(this)
            mTxtPremium.setOnClickListener(this)

            // For purchasing users neither the premium row nor the ad view is touched here, so
            // both keep whatever visibility the layout gives them.
            if (!AppConstant.PURCHASE_USER)
            {
                mTxtPremium.visibility=View.VISIBLE
                mAdView=view.findViewById(R.id.adView)
                // Hidden before the request so an empty banner takes no space; only onAdLoaded
                // reveals it, and a failed load leaves it gone.
                mAdView.visibility=View.GONE
                var adRequest=AdRequest.Builder().build()
                mAdView.loadAd(adRequest)
                mAdView.adListener=object : AdListener() {
                    override fun onAdClicked() {
                    }

                    override fun onAdClosed() {
                    }

                    override fun onAdFailedToLoad(errorCode: Int) {
                    }

                    override fun onAdLeftApplication() {
                    }

                    override fun onAdOpened() {
                    }

                    override fun onAdLoaded() {
                        mAdView.visibility=View.VISIBLE
                    }
                }
            }
        }
        catch (e: Exception)
        {
            print(e)
        }
        return view

    }



    /**
     * Compares v by reference against each bound row and runs the first match; a null view or one
     * not in the chain does nothing. Exceptions are printed and ignored, including the
     * ClassCastException raised for the premium row when the host is not a MainActivity.
     */
    override fun onClick(v: View?) {
        try
        {
            if (v==mTxtContactus)
            {
                launchMail()
            }
            else if (v==mTxtHelp)
            {
                // Built as non-cancelable, so a back press does not dismiss it; the user must pick
                // Goto, which opens the store listing through launchMarket, or Cancel.
                val builder=AlertDialog.Builder(activity)
                 builder.setMessage("Interrupt using stickers\n Reinstall our application to use smoothly services.\n Goto Reinstall to install Whatsticker")
                    .setCancelable(false)
                    .setPositiveButton("Goto",
                        DialogInterface.OnClickListener { dialog, id -> launchMarket() })
                    .setNegativeButton("Cancel",
                        DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })
                 val dialog =builder.create()
                dialog.setTitle("Message")
                dialog.show()
            }
            else if (v==mTxtAbout)
            {
                launchAbout()
            }
            else if (v==mTxtShare)
            {
                launchShareApplication()
            }
            else if (v==mTxtRate)
            {
                launchMarket()
            }
            else if (v==mTxtTerms)
            {
                launchTerms()
            }
            else if (v==mTxtPrivacy)
            {
                launchprivacyPolicy()
            }
            else if (v==mTxt_moreapps)
            {
                MoreApp()
            }
            else if (v==mTxtPremium)
            {
                (activity as MainActivity).RemoveAds_launchPurchaseFlow()

            }
        }
        catch (e: Exception)
        {
            print(e)
        }
    }

    /**
     * Opens a store developer page in whichever app handles the URL. The catch chain ends with
     * Exception, so every exception thrown here is printed; ActivityNotFoundException covers a
     * device with no app for the URL.
     */
    private fun MoreApp() {
        try
        {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")
            startActivity(i)
            // Plays the slide animation for the activity just started. getActivity()!! throws
            // NullPointerException if the fragment is detached, and the catch below absorbs it.
            getActivity()!!.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
        catch (e: NullPointerException)
        {
            e.printStackTrace();
        }
        catch (e: ArrayIndexOutOfBoundsException)
        {
            e.printStackTrace();
        }
        catch (e: IndexOutOfBoundsException)
        {
            e.printStackTrace()
        }
        catch (e: ActivityNotFoundException)
        {
            e.printStackTrace()
        }
        catch (e: IllegalStateException)
        {
            e.printStackTrace()
        }
        catch (e: RuntimeException)
        {
            e.printStackTrace()
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    /**
     * Hands the policy URL to any app that can view it; failures, including a missing handler, are
     * only printed.
     */
    private fun launchprivacyPolicy()
    {
        try
        {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse("https://www.freeprivacypolicy.com/privacy/view/00000000000000000000000000000000")
            startActivity(i)
            getActivity()!!.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
        catch (e: Exception)
        {
            print(e)
        }
    }

    private fun launchTerms() {
        try
        {
            val i=Intent(Intent.ACTION_VIEW)
            i.data=Uri.parse("https://www.freeprivacypolicy.com/privacy/view/00000000000000000000000000000000")
            startActivity(i)
            getActivity()!!.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
        catch (e: Exception)
        {
            print(e)
        }
    }

    private fun launchMarket() {
        try
        {
            val uri=Uri.parse("https://play.google.com/store/apps/details?id="+getActivity()!!.getPackageName())
            val goToMarket=Intent(Intent.ACTION_VIEW,uri)
            startActivity(goToMarket)
            getActivity()!!.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
        catch (e: Exception)
        {
            print(e)
        }
    }

    /**
     * Sends a plain-text promotion line that ends with the same store link launchMarket builds.
     * Unlike the other launchers it plays no transition animation.
     */
    private fun launchShareApplication() {
        try
        {
            var i=Intent()
            i.setAction(Intent.ACTION_SEND)
            i.putExtra(Intent.EXTRA_TEXT, "Try this awesome sticker app. it's free try it \n https://play.google.com/store/apps/details?id="+getActivity()!!.getPackageName())
            i.type = "text/plain"
            startActivity(i)
        }
        catch (e: Exception)
        {
            print(e)
        }
    }

    private fun launchAbout() {
        try
        {
            val i=Intent(activity,About::class.java)
            startActivity(i)
            getActivity()!!.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
        catch (e: Exception)
        {
            print(e)
        }
    }

    /**
     * setPackage limits delivery to the one app with that package name; if that app is absent,
     * startActivity throws ActivityNotFoundException, which is printed, and no other mail app is
     * offered. The recipient is wrapped in an array because EXTRA_EMAIL expects a String array.
     */
    private fun launchMail() {
        try
        {
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.setType("text/plain")
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@example.com"))
            // The subject is the app_name string resource, read through the host activity.
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getActivity()!!.resources.getString(R.string.app_name))
                emailIntent.setPackage("com.google.android.gm")
                startActivity(emailIntent)
            getActivity()!!.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
        catch (e: Exception)
        {
            print(e)
        }
    }

    /**
     * Forwards uri to the host; while detached listener is null and the call does nothing.
     */
    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Rejects a host that lacks the callback interface, so after a successful attach listener is
     * always set.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }




    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment Settings.
         */
        @JvmStatic
        fun newInstance(): Settings {
            val fragment = Settings()
            // The arguments are an empty Bundle, so the arguments?.let block in onCreate has
            // nothing to read.
            val args = Bundle()
            fragment.setArguments(args)
            return fragment
        }
    }
}

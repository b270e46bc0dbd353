/*
 * Shows one sticker pack passed in through the intent, downloads its zip, turns the unzipped
 * images into a WhatsApp sticker pack and asks WhatsApp to add it. onCreate sets up the screen
 * only when the network is up; InitializeContant then reads the StikerDetailsModel extra, fills
 * the grid, labels the button by whether the zip already exists and starts a background whitelist
 * check. A button click either downloads the zip through DownloadStickers or, when the zip is
 * present, runs SetWHValues, registers the pack with StickerBook, writes the pack JSON if it is
 * not yet stored and fires the WhatsApp intent. The zip path, the unzip folder and the pack
 * identifier are all derived from the model's subcategoryId, so these methods agree only while
 * that derivation stays the same. Favourites are kept as a Gson list in shared preferences, and
 * like and download counts are posted to a server with Volley.
 */
package com.velmevio.whatsticker.Activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.downloader.OnCancelListener
import com.downloader.OnDownloadListener
import com.downloader.OnPauseListener
import com.downloader.OnProgressListener
import com.downloader.OnStartOrResumeListener
import com.downloader.PRDownloader
import com.downloader.Progress
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velmevio.whatsticker.Adapter.DetailsViewAdapter
import com.velmevio.whatsticker.AppConstant
import com.velmevio.whatsticker.Model.StickerModel
import com.velmevio.whatsticker.Model.StikerDetailsModel
import com.velmevio.whatsticker.R
import com.velmevio.whatsticker.WhatStickers.DataArchiver
import com.velmevio.whatsticker.WhatStickers.ImageManipulation
import com.velmevio.whatsticker.WhatStickers.Sticker
import com.velmevio.whatsticker.WhatStickers.StickerBook
import com.velmevio.whatsticker.WhatStickers.StickerPack
import com.velmevio.whatsticker.WhatStickers.WhitelistCheck
import com.squareup.picasso.Picasso

import java.io.File
import java.lang.ref.WeakReference
import java.text.DecimalFormat

import org.json.JSONArray
import org.json.JSONObject

/**
 * Handles clicks on the add/download button, the favourite icon and the like icon through one
 * onClick, which tells them apart by comparing the clicked view by identity.
 */
class StickersDownload : AppCompatActivity(), View.OnClickListener {
    /**
     * Pack details taken from the intent extra "stickersmodel"; its subcategoryId keys the file
     * paths, the server calls and the favourites list.
     */
    lateinit var mStickerPackDetailModel: StikerDetailsModel
    lateinit var rv_stickers: RecyclerView
    lateinit var img_trayimage: ImageView
    lateinit var mBtn_addordownload: Button

    lateinit var txt_stickername: TextView
    lateinit var txt_stickersize: TextView
    lateinit var txt_badinternet: TextView
    lateinit var img_favourite: ImageView
    lateinit var img_like: ImageView
    lateinit var mAdView: AdView
    /**
     * Set to subcategoryId plus "_velmevio", for example "12_velmevio" for id "12"; the whitelist
     * check uses it, and SetWHValues gives the built StickerPack the same identifier.
     */
    lateinit var STICKER_IDENTIFIER: String

    /**
     * Paths of the non-tray images that SetWHValues found in the unzip folder.
     */
    lateinit var stickersListArrayList: ArrayList<String>
    lateinit var mStickerModelArrayList: ArrayList<StickerModel>
    lateinit var toolbartextTitle: TextView

    lateinit var mProgressBar2: ProgressBar
    lateinit var mTxtLoading: TextView
    lateinit var mCntProcess: ConstraintLayout

    /**
     * Replaced by SetWHValues with the fully built pack; the click handler and the download
     * callback read it right after that call.
     */
    lateinit var stickerPack: StickerPack
    /**
     * Uri of the file whose name contains "tray"; stays null until SetWHValues meets such a file,
     * and is passed as the pack's tray image.
     */
    var trayImage: Uri? = null

    lateinit var whiteListCheckAsyncTask: WhiteListCheckAsyncTask

    /**
     * Request code sent with the WhatsApp intent and matched in onActivityResult.
     */
    private val ADD_WHATSAPP_STICKER = 200

    /**
     * True when the package "com.whatsapp" is installed; checked once in onCreate and gates the
     * add path and the whitelist task.
     */
    var isAppInstalled = false
    /**
     * Id returned by PRDownloader for the current download, read for the status log on completion.
     */
    var downloadId = 0

    val AppClass = AppConstant()


    /**
     * These three keys are the extras put on the enable-sticker-pack intent in
     * addStickerPackToWhatsApp.
     */
    val EXTRA_STICKER_PACK_ID = "sticker_pack_id"
    val EXTRA_STICKER_PACK_AUTHORITY = "sticker_pack_authority"
    val EXTRA_STICKER_PACK_NAME = "sticker_pack_name"

    val EXTRA_STICKER_PACK_URL_ANDROID = "android_play_store_link"
    val EXTRA_STICKER_PACK_URL_IOS = "ios_app_store_link"

    val EXTRA_STICKER_PACK_DATA = "sticker_pack"
    val EXTRA_SHOW_UP_BUTTON = "show_up_button"


    /**
     * subcategoryIds of the saved favourites; rebuilt by identifierlist and read by
     * addFavouritePacklist to decide whether a click adds or removes.
     */
    var identifiers = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stickers_download)

        try {
            val toolbar_title = findViewById<View>(R.id.toolbar_stickerview) as Toolbar
            setSupportActionBar(toolbar_title)
            val actionBar = supportActionBar
            actionBar?.title = ""
            toolbartextTitle = toolbar_title.findViewById< TextView> (R.id.toolbar_title)


            // Read once here, so installing WhatsApp while this screen is open does not change the
            // add path until the activity is created again.
            isAppInstalled = AppClass.isAppInstalledOrNot(this, "com.whatsapp")

            // Offline, InitializeContant never runs, so the views, the model and the click
            // listeners stay unset and only the bad-internet text is shown.
            if (AppClass.isNetworkAvailable(this)) {

                InitializeContant()

                // Runs only on the online path, after InitializeContant; onClick and the download
                // callback later add packs to StickerBook.
                StickerBook.init(this)

            } else if (!AppClass.isNetworkAvailable(this)) {

                txt_badinternet = findViewById(R.id.txt_badinternet)
                txt_badinternet.visibility = View.VISIBLE
            }


        } catch (e: Exception) {

            // Any failure during setup is only printed; the screen keeps whatever was set up
            // before the exception.
            print(e)
        }

    }

    /**
     * Binds views, reads the pack model and fills the screen. The order matters: the label chosen
     * from the zip check can be overwritten by the WhatsApp check at the end, and later by the
     * whitelist task setting "Already Added".
     */
    private fun InitializeContant() {

        try {

            stickersListArrayList = ArrayList<String>()
            img_trayimage = findViewById(R.id.img_trayimage)
            img_favourite = findViewById(R.id.img_favourite)
            img_like = findViewById(R.id.img_like)

            txt_stickername = findViewById(R.id.txt_stickername)
            txt_stickersize = findViewById(R.id.txt_stickersize)

            mBtn_addordownload = findViewById(R.id.btn_addordownload)

            txt_badinternet = findViewById(R.id.txt_badinternet)

            mBtn_addordownload!!.setOnClickListener(this)
            img_favourite!!.setOnClickListener(this)
            img_like!!.setOnClickListener(this)

            stickerPack = StickerPack()

            rv_stickers = findViewById(R.id.rv_stickers)
            mStickerModelArrayList = ArrayList<StickerModel>()

            mProgressBar2 = findViewById<ProgressBar>(R.id.progressBar2)
            mTxtLoading = findViewById<TextView>(R.id.txt_loading)
            mCntProcess = findViewById<ConstraintLayout>(R.id.cnt_process)

            // Ads are loaded only for non-purchasing users; the view starts hidden and becomes
            // visible in onAdLoaded, so a failed load leaves no empty banner.
            if (!AppConstant.PURCHASE_USER) {
                mAdView = findViewById<AdView>(R.id.adView)
                mAdView.setVisibility(View.GONE)
                val adRequest = AdRequest.Builder().build()
                mAdView.loadAd(adRequest)
                mAdView.setAdListener(object : AdListener() {
                    override fun onAdClicked() {

                    }

                    override fun onAdClosed() {

                    }

                    override fun onAdFailedToLoad(i: Int) {

                    }

                    override fun onAdLeftApplication() {

                    }

                    override fun onAdOpened() {

                    }

                    override fun onAdLoaded() {
                        mAdView.setVisibility(View.VISIBLE)
                    }

                })
            }

            val intent = intent
            // A missing extras bundle throws here, and the outer catch skips the rest of the
            // setup.
            val extras = intent.extras!!
            mStickerPackDetailModel = extras.getSerializable("stickersmodel") as StikerDetailsModel

            STICKER_IDENTIFIER = mStickerPackDetailModel.subcategoryId + "_velmevio"

            // The downloaded zip, not the unzip folder, decides the label: a present file means
            // the pack can be added without downloading.
            if (fileExist(mStickerPackDetailModel.subcategoryId)) {

                mBtn_addordownload!!.text = resources.getString(R.string.add_to_whatsapp)
            } else if (!fileExist(mStickerPackDetailModel.subcategoryId)) {

                mBtn_addordownload!!.text = resources.getString(R.string.downloadpack)
            }

            toolbartextTitle!!.text =mStickerPackDetailModel.stickerpack_name

            val picassocreate = Picasso.with(this).load(mStickerPackDetailModel.trayImageURL)
            picassocreate.into(img_trayimage)

            txt_stickername!!.text = mStickerPackDetailModel.stickerpack_name
            // The size text is parsed as an integer; text that is not a number throws, and the
            // catch then skips the grid, the favourites icon and the whitelist check below.
            txt_stickersize!!.text = GetFileSizeFromKB(Integer.parseInt(mStickerPackDetailModel.stickerpack_ZIPSIZE))

            FatchStickers()
            StickerAdapter()

            identifierlist()

            // The whitelist task runs off the main thread and only when WhatsApp is installed; it
            // is handed stickerPack but works from STICKER_IDENTIFIER.
            if (isAppInstalled) {

                whiteListCheckAsyncTask = WhiteListCheckAsyncTask(this)
                whiteListCheckAsyncTask.execute(stickerPack)

            } else if (!isAppInstalled) {

                mBtn_addordownload!!.text = resources.getString(R.string.nowhatsapp)
            }



        } catch (e: Exception) {

            print(e)
        }

    }





    /**
     * Copies the model's sticker entries one by one into mStickerModelArrayList, the list the grid
     * adapter is built on, so it must run before StickerAdapter.
     */
    private fun FatchStickers() {

        try {

            for (i in 0 until mStickerPackDetailModel.stickerModelArrayList.size) {

                mStickerModelArrayList.add(mStickerPackDetailModel.stickerModelArrayList.get(i))
            }

        } catch (e: Exception) {

            print(e)
        }


    }

    private fun StickerAdapter() {

        try {


            val stickerPackListAdapter = DetailsViewAdapter(this, mStickerModelArrayList)
            val llm = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

            // The grid manager set next replaces this linear one, so the stickers show in four
            // columns.
            rv_stickers!!.setLayoutManager(llm)
            rv_stickers!!.setLayoutManager(GridLayoutManager(this, 4))
            rv_stickers!!.setAdapter(stickerPackListAdapter)

        } catch (e: Exception) {

            print(e)
        }

    }

    /**
     * Checks for the downloaded zip at the documents path plus "_stickers/" plus the name. The
     * suffix is appended to the directory string, so the file sits in a sibling folder such as
     * Documents_stickers; DownloadStickers saves the zip to that same folder under the
     * subcategoryId.
     */
    fun fileExist(fname: String): Boolean {

        lateinit var file: File

        try {

            file = File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString() + "_stickers/" + fname)

        } catch (e: Exception) {

            print(e)
        }

        return file.exists()
    }


    /**
     * Formats a byte count with the AppClass unit labels, dividing by 1024 per step with up to two
     * decimals. The KB step uses integer division, so 5000 gives 4 KB with the remainder dropped;
     * the MB step divides the whole kilobytes by 1024.0, so 3000000 gives 2929 and then 2.86 MB.
     */
    private fun GetFileSizeFromKB(zipSize: Int): String? {
        var fileSize: String? = null
        try {

            val df = DecimalFormat(".##")
            // Values up to 1024 are printed as bytes without conversion.
            if (zipSize <= 1024) {

                fileSize = df.format(zipSize.toLong()) + " " + AppClass.BYTE
            } else if (zipSize / 1024 <= 1024) {

                fileSize = df.format((zipSize / 1024).toDouble()).toString() + " " + AppClass.KB
            } else if (zipSize / 1024 / 1024.toDouble() <= 1024) {

                fileSize = df.format(zipSize / 1024 / 1024.toDouble()).toString() + " " + AppClass.MB
            } else if (zipSize / 1024 / 1024.toDouble() / 1024 <= 1024) {

                fileSize = df.format(zipSize / 1024 / 1024.toDouble() / 1024).toString() + " " + AppClass.GB
            } else {

                Log.e("", "Too large file")
            }

            return fileSize
        } catch (e: Exception) {

            print(e)
        }
        return fileSize
    }


    override fun onClick(v: View) {

        if (v === mBtn_addordownload) {

            try {

                // The add path needs WhatsApp; the zip's presence then picks between adding and
                // downloading.
                if (isAppInstalled == true) {

                    if (fileExist(mStickerPackDetailModel.subcategoryId) == true) {

                        // Rebuilds stickerPack from the unzip folder before it is registered and
                        // sent.
                        SetWHValues()

                        Log.e("", "stickersdata : " + stickerPack.stickers.size)

                        StickerBook.addStickerPackExisting(stickerPack)

                        // The pack JSON is written only when no stored pack has this pack's
                        // identifier, so repeated clicks do not rewrite it.
                        if (!JSONFileMatch()) {

                            Log.e("matcheddd", " ")
                            DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), this)
                        }

                        addStickerPackToWhatsApp(stickerPack)


                    } else if (fileExist(mStickerPackDetailModel.subcategoryId) == false) {


                        // Connectivity is checked again at click time, since it may have changed
                        // after onCreate.
                        if (AppClass.isNetworkAvailable(this)) {

                            DownloadStickers()
                        } else if (!AppClass.isNetworkAvailable(this)) {

                            Toast.makeText(this, resources.getString(R.string.nointernet), Toast.LENGTH_LONG).show()
                        }


                    }
                } else {

                    Toast.makeText(this, "Install Whatsapp first", Toast.LENGTH_LONG).show()
                }

            } catch (e: Exception) {

                print(e)
            }


        } else if (v === img_favourite) {

            addFavouritePacklist()

        } else if (v === img_like) {

            Log.e("", "Like Clicked : ")
            StickerLike()

        }


    }


    /**
     * Asks WhatsApp to enable the pack by its identifier and name; the authority extra names this
     * app's content provider, from which WhatsApp reads the pack's data.
     */
    private fun addStickerPackToWhatsApp(sp: StickerPack) {

        val intent = Intent()
        intent.action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
        Log.w("IS IT A NEW IDENTIFIER?", sp.identifier)
        intent.putExtra(EXTRA_STICKER_PACK_ID, sp.identifier)
        intent.putExtra(EXTRA_STICKER_PACK_AUTHORITY, "com.velmevio.whatsticker.WhatStickers.StickerContentProvider")
        intent.putExtra(EXTRA_STICKER_PACK_NAME, sp.name)


        try {

            // Started for a result so onActivityResult can react to WhatsApp's answer; when
            // nothing handles the action, the ActivityNotFoundException branch shows a toast.
            startActivityForResult(intent, ADD_WHATSAPP_STICKER)
        } catch (e: ActivityNotFoundException) {

            Toast.makeText(this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {

            print(e)
        }

    }

    /**
     * Only RESULT_OK for the WhatsApp request code disables the button; a cancel or any other
     * request leaves the label as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Log.e("StickerPackXX", " : " + requestCode)
        Log.e("StickerPackXX", " : " + resultCode)

        if (requestCode == ADD_WHATSAPP_STICKER) {

            if (resultCode == Activity.RESULT_OK) {

                Log.e("StickerPackXXgetsuccess", " : " + resultCode)
                mBtn_addordownload!!.text = "Already Added"
                mBtn_addordownload!!.isEnabled = false


            }
        }


    }


    /**
     * Inner class, so it reads the activity's STICKER_IDENTIFIER and button directly; the weak
     * reference is used only to get the context and to skip the work once the activity is gone.
     */
    inner class WhiteListCheckAsyncTask(stickerPackListActivity: StickersDownload) : AsyncTask<StickerPack, Void, Boolean>() {
        private val stickerPackDetailsActivityWeakReference: WeakReference<StickersDownload>

        init {
            this.stickerPackDetailsActivityWeakReference = WeakReference(stickerPackListActivity)
        }

        /**
         * Ignores the passed packs and asks WhitelistCheck about STICKER_IDENTIFIER; returns false
         * when the activity has been collected.
         */
        protected override fun doInBackground(vararg stickerPacks: StickerPack): Boolean {

            val sticker = stickerPack
            val stickerPackDetailsActivity = stickerPackDetailsActivityWeakReference.get()

            Log.e("", "stickers background")
            Log.e("", "stickers return stickerpack.identifier" + STICKER_IDENTIFIER)

            if (stickerPackDetailsActivity == null) {

                Log.e("", "stickers return false")

                return false
            }
            return WhitelistCheck.isWhitelisted(stickerPackDetailsActivity, STICKER_IDENTIFIER)
        }

        /**
         * Runs on the main thread; a whitelisted pack turns the button into a disabled "Already
         * Added", otherwise the label set in InitializeContant stays.
         */
        protected override fun onPostExecute(isWhitelisted: Boolean) {
            val stickerPackDetailsActivity = stickerPackDetailsActivityWeakReference.get()
            if (stickerPackDetailsActivity != null) {

                if (isAppInstalled == true) {

                    if (isWhitelisted) {

                        Log.e("Stickerpack", "already Added")

                        mBtn_addordownload.setText("Already Added")
                        mBtn_addordownload.setEnabled(false)

                    }


                } else if (!isAppInstalled) {

                    mBtn_addordownload!!.text = resources.getString(R.string.nowhatsapp)
                }


            }
        }


    }

    /**
     * Shows the progress overlay and blocks touches on the whole window for the length of the
     * download; both are undone in onDownloadComplete and onError. The download counter is posted
     * before the transfer starts, so the server call is made whether or not the transfer succeeds.
     */
    fun DownloadStickers() {

        try {

            mCntProcess!!.visibility = View.VISIBLE
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

            StickerDownloadCount()


            // Same folder that fileExist checks; the zip is saved in it under the subcategoryId,
            // with no extension added.
            var ff =
                    getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString() + "_stickers"

            val url =
                    mStickerPackDetailModel.stickerpack_ZIPURl

            downloadId = PRDownloader.download(url, ff, mStickerPackDetailModel.subcategoryId)
                    .build()
                    .setOnStartOrResumeListener(object : OnStartOrResumeListener {
                        override fun onStartOrResume() {
                            Log.e("Downloadss start", "")
                        }
                    })
                    .setOnPauseListener(object : OnPauseListener {
                        override fun onPause() {
                            Log.e("Downloadss pause", "")
                        }
                    })
                    .setOnCancelListener(object : OnCancelListener {
                        override fun onCancel() {
                            Log.e("Downloadss cancle", "")
                        }
                    })
                    .setOnProgressListener(object : OnProgressListener {
                        override fun onProgress(progress: Progress) {
                            // Integer percentage from Long values, for example 512 of 2048 bytes
                            // gives 25.
                            val progressPercent = progress.currentBytes * 100 / progress.totalBytes
                            Log.e("Downloadss onProgress", " : " + progressPercent)
                        }
                    })
                    .start(object : OnDownloadListener {


                        // Unzips into Documents_stickersUnzip/<subcategoryId>, the folder
                        // SetWHValues reads, then builds and registers the pack and stores the
                        // JSON if absent, before relabelling the button and restoring touch input.
                        override fun onDownloadComplete() {

                            Log.e("Downloadss Complete", "" + PRDownloader.getStatus(downloadId))

                            DataArchiver.unzip(this@StickersDownload.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString() + "_stickers/" + mStickerPackDetailModel.subcategoryId,
                                    this@StickersDownload.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString() + "_stickersUnzip" + "/" + mStickerPackDetailModel.subcategoryId)
                            SetWHValues()
                            StickerBook.addStickerPackExisting(stickerPack)
                            if (!JSONFileMatch()) {

                                Log.e("matcheddd", " ")
                                DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), applicationContext)
                            }

                            mBtn_addordownload!!.text = resources.getString(R.string.add_to_whatsapp)

                            window.clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                            mCntProcess!!.visibility = View.GONE

                            // The zip is now on disk, so this runs the same build, register and
                            // write steps as the click handler and then sends the pack to WhatsApp
                            // without a second tap.
                            if (this@StickersDownload.fileExist(mStickerPackDetailModel.subcategoryId) == true) {

                                SetWHValues()

                                Log.e("", "stickersdata : " + stickerPack.stickers.size)

                                StickerBook.addStickerPackExisting(stickerPack)

                                if (!JSONFileMatch()) {

                                    Log.e("matcheddd", " ")
                                    DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), this@StickersDownload.applicationContext)
                                }

                                addStickerPackToWhatsApp(stickerPack)


                            }


                        }

                        // On failure only the overlay and the touch block are cleared; the zip is
                        // still absent, so the button keeps its download label and the next click
                        // downloads again.
                        override fun onError(error: com.downloader.Error) {

                            window.clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                            mCntProcess!!.visibility = View.GONE

                            Log.e("Downloadss Error", " : " + error)

                        }


                    })


        } catch (e: Exception) {

            print(e)
        }


    }

    /**
     * Reads the stored pack list through DataArchiver and reports whether any entry has this
     * pack's identifier. A null list or any exception while reading gives false, which makes
     * callers write the JSON.
     */
    internal fun JSONFileMatch(): Boolean {

        try {

            val listPack = DataArchiver.readStickerPackJSON(this)

            if (listPack != null) {

                Log.e("listsSize", " : " + listPack.size)

                for (i in listPack.indices) {

                    // The comparison uses the same "<subcategoryId>_velmevio" form as
                    // STICKER_IDENTIFIER.
                    if (listPack.get(i).identifier.equals(mStickerPackDetailModel.subcategoryId + "_velmevio")) {

                        return true
                    }


                }

            }

        } catch (e: Exception) {

            print(e)
        }

        return false
    }

    /**
     * Builds stickerPack from the files in the unzip folder. Each file whose lowercase name
     * contains "tray" becomes the tray image and also a sticker; other .png, .webp or .gif files
     * become stickers; anything else is skipped. Each kept file is converted to WebP and given an
     * id from a running count, "0", "1" and so on, in listFiles order.
     */
    private fun SetWHValues() {


        try {

            val s = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString() + "_stickersUnzip" + "/" + mStickerPackDetailModel.subcategoryId
            var f: File = File(s)

            val sticker_array = JSONArray()

            // A missing or unreadable folder gives null here, and stickerPack keeps its previous
            // value.
            if (f!!.listFiles() != null) {

                var file = f!!.listFiles()
                var imagePaths: MutableList<Sticker> = java.util.ArrayList<Sticker>()
                var emojis: List<String> = ArrayList<String>()

                // Files are converted only while the stored JSON does not list this pack yet.
                if (!JSONFileMatch()) {

                    var count = 0

                    for (f in file) {

                        Log.e("", "name : " + f.name.toLowerCase())

                        // The tray test comes before the extension test, so a file such as
                        // "Tray.PNG" goes into the tray branch.
                        if (f.name.toLowerCase().contains("tray")) {

                            Log.e("Conversion Data: ", "Sticker : " + f)
                            trayImage = Uri.fromFile(f)
                            Log.e("Conversion Data: ", "trayImage : " + trayImage)


                            val fileUriString = Uri.fromFile(f).toString()
                            // Base name without extension: "tray.png" becomes "tray"; pos > 0
                            // keeps a name whose only dot is its first character, such as ".png",
                            // whole.
                            var fileName = fileUriString.substring(fileUriString.lastIndexOf("/") + 1)
                            val pos = fileName.lastIndexOf(".")
                            if (pos > 0) {

                                fileName = fileName.substring(0, pos)
                            }

                            var sticker = Sticker(count.toString(), ImageManipulation.convertImageToWebP(trayImage, mStickerPackDetailModel.subcategoryId, fileName, this), emojis)
                            count++
                            imagePaths.add(sticker)


                        } else if (f.name.toLowerCase().endsWith(".png") || f.name.toLowerCase().endsWith(".webp") || f.name.toLowerCase().endsWith(".gif")) {

                            stickersListArrayList.add(f.toString())
                            sticker_array.put(f)


                            val fileUriString = Uri.parse(f.toString()).toString()
                            var fileName = fileUriString.substring(fileUriString.lastIndexOf("/") + 1)
                            val pos = fileName.lastIndexOf(".")
                            if (pos > 0) {

                                fileName = fileName.substring(0, pos)
                            }

                            var sticker = Sticker(count.toString(), ImageManipulation.convertImageToWebP(Uri.fromFile(f), mStickerPackDetailModel.subcategoryId, fileName, this), emojis)
                            count++
                            imagePaths.add(sticker)

                        }


                    }
                }

                // The identifier uses the same subcategoryId plus "_velmevio" form as
                // STICKER_IDENTIFIER, so the whitelist check and JSONFileMatch refer to this pack.
                stickerPack = StickerPack(mStickerPackDetailModel.subcategoryId + "_velmevio", mStickerPackDetailModel.stickerpack_name
                        , mStickerPackDetailModel.publisher
                        , trayImage, mStickerPackDetailModel.publisherEmail
                        , mStickerPackDetailModel.publisherWebsite
                        , mStickerPackDetailModel.privacypolicy
                        , mStickerPackDetailModel.licenseAgreementWebsite
                        , mStickerPackDetailModel.androidPlaystoreLink
                        , mStickerPackDetailModel.iosAppStoreLink
                        , imagePaths, this)

            }

        } catch (e: Exception) {

            print(e)
        }


    }


    /**
     * Posts a like for this pack to the server with no body; only a successful response switches
     * the icon to the liked drawable, and errors are just logged.
     */
    private fun StickerLike() {

        try {

            val StickerLikeURL = AppClass.baseurl + "like_pack?pack_id=" + mStickerPackDetailModel.subcategoryId

            val jsonArrayRequest = JsonObjectRequest(Request.Method.POST, StickerLikeURL, null,
                    object : Response.Listener<JSONObject> {
                        override fun onResponse(`object`: JSONObject) {

                            Log.e("current ", " StickerLikeresponse : " + `object`)

                            img_like!!.setImageDrawable(resources.getDrawable(R.drawable.ic_like))
                        }

                    }, object : Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError) {

                    Log.e("", " response error : " + error)
                }
            })

            // A new Volley queue is created for each call.
            Volley.newRequestQueue(this).add(jsonArrayRequest)

        } catch (e: Exception) {

            print(e)
        }

    }

    /**
     * Toggles this pack in the favourites list saved as Gson JSON under AppClass.favouriteList.
     * Whether it adds or removes depends on identifiers, so identifierlist must have run first; it
     * is called at setup and after every save. This method reads and writes the preferences file
     * named by R.string.defaultpreference, while identifierlist reads the one named by
     * AppClass.prefName.
     */
    internal fun addFavouritePacklist() {


        try {


            var gson = Gson()
            var shared = getSharedPreferences(
                    resources.getString(R.string.defaultpreference), Context.MODE_PRIVATE)
            var jsonProductlist = shared.getString(AppClass.favouriteList, null)
            var shared_editor = shared.edit()
            lateinit var favouriteStickerPacks: ArrayList<StikerDetailsModel>

            if (jsonProductlist != null) {

                var type = object : TypeToken<ArrayList<StikerDetailsModel>>() {

                }.type

                favouriteStickerPacks = gson.fromJson<ArrayList<StikerDetailsModel>>(jsonProductlist, type)


                // Already a favourite: the first entry with this subcategoryId is removed, and the
                // break stops there, so a second entry with the same id would stay.
                if (identifiers.contains(mStickerPackDetailModel.subcategoryId)) {

                    img_favourite!!.setImageDrawable(resources.getDrawable(R.drawable.unchk))

                    for (i in favouriteStickerPacks.indices) {

                        if ((favouriteStickerPacks[i] as StikerDetailsModel).subcategoryId == mStickerPackDetailModel.subcategoryId) {

                            favouriteStickerPacks.removeAt(i)
                            break
                        }

                    }
                    // commit saves the list before identifierlist refreshes identifiers and the
                    // icon.
                    shared_editor = shared.edit()
                    val json = gson.toJson(favouriteStickerPacks)
                    shared_editor.putString(AppClass.favouriteList, json)
                    shared_editor.commit()
                    identifierlist()
                } else if (!identifiers.contains(mStickerPackDetailModel.subcategoryId)) {

                    // Not yet a favourite: the whole model is appended, so the stored list holds
                    // complete pack details, not just ids.
                    img_favourite!!.setImageDrawable(resources.getDrawable(R.drawable.chk))

                    favouriteStickerPacks.add(mStickerPackDetailModel)
                    shared_editor = shared.edit()
                    val json = gson.toJson(favouriteStickerPacks)
                    shared_editor.putString(AppClass.favouriteList, json)
                    shared_editor.commit()

                    identifierlist()
                }

            } else {

                // No favourites stored yet: start a new list with this pack
                favouriteStickerPacks = ArrayList()
                favouriteStickerPacks.add(mStickerPackDetailModel)

                shared_editor = shared.edit()

                val json = gson.toJson(favouriteStickerPacks)
                shared_editor.putString(AppClass.favouriteList, json)
                shared_editor.commit()

                identifierlist()
            }

        } catch (e: Exception) {

            print(e)
        }

    }

    /**
     * Rebuilds identifiers from the stored favourites JSON and sets the favourite icon: chk when
     * this pack's subcategoryId is in the list, unchk otherwise. With nothing stored the list
     * stays empty and the icon is unchk.
     */
    private fun identifierlist() {
        try {

            identifiers = ArrayList()

            var favouriteStickerPacks = ArrayList<StikerDetailsModel>()

            val gson = Gson()
            val shared = getSharedPreferences(AppClass.prefName, Context.MODE_PRIVATE)
            var jsonProductlist = shared.getString(AppClass.favouriteList, null)


            if (jsonProductlist != null) {

                var type = object : TypeToken<ArrayList<StikerDetailsModel>>() {

                }.type

                favouriteStickerPacks = gson.fromJson<ArrayList<StikerDetailsModel>>(jsonProductlist, type)

                // For example, stored packs with ids "3" and "7" give identifiers ["3", "7"];
                // viewing pack "7" then shows chk.
                for (i in favouriteStickerPacks!!.indices) {

                    identifiers.add((favouriteStickerPacks[i] as StikerDetailsModel).subcategoryId)
                    print("forloopstickerpack" + identifiers[i])
                }
            }

            if (identifiers.contains(mStickerPackDetailModel.subcategoryId)) {

                img_favourite!!.setImageDrawable(resources.getDrawable(R.drawable.chk))

            } else {

                img_favourite!!.setImageDrawable(resources.getDrawable(R.drawable.unchk))
            }

        } catch (e: Exception) {

            print(e)
        }


    }

    /**
     * Posts a download notice for this pack to the server; the response is only logged and does
     * not affect the download.
     */
    private fun StickerDownloadCount() {

        try {

            val StickerDownloadCountURL = AppClass.baseurl + "download_pack?pack_id=" + mStickerPackDetailModel.subcategoryId

            val jsonArrayRequest = JsonObjectRequest(Request.Method.POST, StickerDownloadCountURL, null,
                    object : Response.Listener<JSONObject> {
                        override fun onResponse(`object`: JSONObject) {

                            Log.e("current ", " StickerLikeresponse : " + `object`)

                        }

                    }, object : Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError) {

                    Log.e("", " response error : " + error)
                }
            })

            Volley.newRequestQueue(this).add(jsonArrayRequest)

        } catch (e: Exception) {

            print(e)
        }

    }


    /**
     * Returns RESULT_OK to the caller on every back press, then plays the custom back transition
     * as the activity finishes.
     */
    override fun onBackPressed() {

        setResult(Activity.RESULT_OK);
        super.onBackPressed()
        this.overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }


}

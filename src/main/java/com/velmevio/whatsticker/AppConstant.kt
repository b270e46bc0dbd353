/*
 * Sets up app-wide state when the process starts. It opens a private preferences file and copies
 * the stored premium flag into a shared companion field. It then starts OneSignal push, whose open
 * handler sends a tapped notification to a web link, a sticker list screen or the main screen. The
 * companion also holds window and layout helpers, a number shortener and the preference handles.
 * Pref and Prefeditor are assigned in onCreate, so reading them before that throws an
 * uninitialized-property error.
 */
package com.velmevio.whatsticker

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.onesignal.OSNotificationOpenResult
import com.onesignal.OneSignal
import com.velmevio.whatsticker.Activity.MainActivity
import com.velmevio.whatsticker.Activity.StickerDetailList

class AppConstant : Application() {


    val GB = "GB"
    val MB = "MB"
    val KB = "kb"
    val BYTE = "byte"
    var baseurl = "http://sticker-host.example/sticker_panel/api/"
    val prefName = "DefaultPreference"
    val favouriteList = "FavouriteList"
    val premiumStickerList = "PremiumStickerList"
    val subCateStickerId = "SubCateStickerId"
    val LISTCODE = 2000


    val PRIME_DEVICE = "57D99DDB00EC4E838372557AFE597337"

    companion object {
        lateinit var Pref: SharedPreferences;
        lateinit var Prefeditor: SharedPreferences.Editor
        val MERCHANT_ID: String? = null

        val LICENSE_KEY = ""

        val PRODUCT_ID = "whatsticker_removeads"
        val SUBSCRIPTION_ID ="com.anjlab.test.iab.subs1"
        val PREMIUMUSER = "PREMIUMUSER"
        var PURCHASE_USER = false


        const val base64EncodedPublicKey =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAiz1YkJ9PptLHMrEoWMc" +
                    "+YPAZ9h+y4X7ca9syhlI/TFv3RkIz/Uh+alTl+WFlBFjXh0JcXZrKaNw474T4ZFHfW371qnGS3GRLlgTiJDbbWK/+j" +
                    "9x+LyUidD9/zNeh71Xf08+4s5PIyB8vazOrb+brePM5inTpujumbgTiSU+thzHJwkg0di495XtphJcUCIhjGEYzZQfo" +
                    "d7zQ5U5zCE4NCXftlvJ7Bjuw2a0fby+ZzckpByuSaKVRYCMLYt9xXugYdtT4KnKO/6zTgBohMtDwfD0+zxNZHSWnt5zx" +
                    "HP9SHILl+wtAuHFvvn83iUdqdMHi8ReNIKvaB8lu5ca8Pe4+rQIDAQAB"

        /**
         * Only on API 19 and 20 is the translucent status flag set. From 19 up, the layout is
         * stretched under the status bar. From 21 up, the translucent flag is cleared again so
         * that the window's own transparent statusBarColor takes effect, since that color is not
         * drawn while the flag is set.
         */
        fun TransparentStatusbar(activity: Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val decorView = activity.window
                    .decorView
                val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                decorView.systemUiVisibility = uiOptions
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
                activity.window.statusBarColor = Color.TRANSPARENT
            }
        }

        /**
         * OR-ing sets the given bits and AND-ing with their inverse clears them, leaving all other
         * flags alone. For example, flags 0b0101 with bits 0b0100 turned off gives 0b0001. Writing
         * the attributes back is what applies the change to the window.
         */
        fun setWindowFlag(activity: Activity, bits: Int, on: Boolean) {
            val win = activity.window
            val winParams = win.attributes
            if (on) {
                winParams.flags = winParams.flags or bits
            } else {
                winParams.flags = winParams.flags and bits.inv()
            }
            win.attributes = winParams
        }


        /**
         * Changes the existing params in place, then asks for a new layout pass. The view must
         * already have layout params, or reading the height fails.
         */
        fun SetLayoutHeight(view: View, height: Int) {
            view.getLayoutParams().height = height
            view.requestLayout()
        }

        /**
         * Assigning the params back to the view triggers a relayout with the new width.
         */
        fun SetLayoutWidth(view: View, width: Int) {
            val relativeParams = view.layoutParams
            relativeParams.width = width
            view.layoutParams = (relativeParams)
        }

        fun SetLayoutWidthHeight(view: View, width: Int, height: Int) {
            val relativeParams = view.layoutParams
            relativeParams.height = height
            relativeParams.width = width
            view.setLayoutParams(relativeParams)
        }

        /**
         * Parses the text as an Int, so non-numeric or out-of-range input throws
         * NumberFormatException. "999" comes back unchanged, "1234" becomes "1.23k" and "2500000"
         * becomes "2.50m". Formatting uses the default locale, so the decimal mark may be a comma.
         */
        fun GetFormatedNumbers(Number: String): String {
            var number = Number
            if (number.toInt() >= 1000000) {
                number = String.format("%.2f", number.toDouble() / 1000000) + "m"
            } else if (number.toInt() >= 1000) {
                number = String.format("%.2f", number.toDouble() / 1000) + "k"
            }

            return number
        }
    }


    /**
     * Any exception is printed and swallowed, so a failure in one step skips every step after it
     * in the block.
     */
    override fun onCreate() {
        super.onCreate()

        try {
            Pref = getSharedPreferences(prefName, Context.MODE_PRIVATE);
            Prefeditor = Pref.edit();
            CheckPremiumUser();
            OneSignal.setInFocusDisplaying(0)
            OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .setNotificationOpenedHandler(OneSignalNotificationOpenedHandler())
                .init()
            // The opt-out tag is the negation of the notifications setting. That setting defaults
            // to enabled, so a user who never changed it is tagged "false".
            var prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            OneSignal.sendTag(
                getString(R.string.notification_opt_out_one_signal_tag_name),
                (!prefs.getBoolean(getString(R.string.notifications_preference_key), true)).toString()
            );
        } catch (e: Exception) {
            print(e)
        }


    }

    /**
     * Reads the premium flag from the same file as Pref, defaulting to false. The value goes into
     * the static PURCHASE_USER so other code can check it without touching preferences.
     */
    private fun CheckPremiumUser() {
        PURCHASE_USER = getSharedPreferences(
            prefName, Context.MODE_PRIVATE
        ).getBoolean(AppConstant.PREMIUMUSER, false)
    }


    /**
     * Inner, so it can call startActivity and getString on the application. The branches are tried
     * in order: launch URL, then a sticker-pack key in the additional data, then the main screen.
     * Each intent carries FLAG_ACTIVITY_NEW_TASK because it is started from the application
     * context rather than an activity.
     */
    inner class OneSignalNotificationOpenedHandler : OneSignal.NotificationOpenedHandler {
        override fun notificationOpened(result: OSNotificationOpenResult) {

            if (result.notification.payload.launchURL != null) {
                Log.e("URLFrom_Server", ": " + result.notification.payload.launchURL)
                val url = result.notification.payload.launchURL
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(i)
            } else if (result.notification.payload.additionalData != null && result.notification.payload.additionalData.has(
                    getString(R.string.notification_manual_stickerpack_key)
                )

            ) {
                var stickerKey: String? = null;
                var categoryName: String? = null;
                // The payload value must be a string, otherwise the cast throws inside the
                // handler.
                stickerKey =
                    result.notification.payload.additionalData.get(getString(R.string.notification_manual_stickerpack_key)) as String


                if (result.notification.payload.additionalData.has(getString(R.string.notification_manual_stickerpack_name))) {
                    categoryName =
                        result.notification.payload.additionalData.get(getString(R.string.notification_manual_stickerpack_name)) as String
                } else {
                    // Title used when the payload names no category.
                    categoryName = "New Stickers";
                }

                // Passes the sticker key and title under the extras "id" and "category_name".
                var intent = Intent(applicationContext, StickerDetailList::class.java);
                intent.putExtra("id", stickerKey);
                intent.putExtra("category_name", categoryName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent)
                Log.e(
                    "get Sticker Key",
                    "Additionaldatakey: " + result.notification.payload.additionalData.get(
                        getString(
                            R.string.notification_manual_stickerpack_key
                        )
                    )
                )
            } else {
                /* for the traditional notification */
                var intent = Intent(applicationContext, MainActivity::class.java);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent)
            }
        }
    }

    /**
     * The parameter holds a package name. getPackageInfo throws NameNotFoundException when that
     * package is not installed, and the catch turns that into false.
     */
    fun appInstalledOrNot(Uri: String): Boolean {
        val pm = packageManager
        var app_installed: Boolean
        try {
            val info = pm.getPackageInfo(Uri, PackageManager.GET_ACTIVITIES)
            app_installed = true
        } catch (e: PackageManager.NameNotFoundException) {
            app_installed = false
        }

        return app_installed
    }


    /**
     * Same check as appInstalledOrNot, but it uses the given context's package manager and prints
     * the stack trace when the package is missing.
     */
    fun isAppInstalledOrNot(context: Context, applicationId: String): Boolean {
        return try {
            val pm = context.packageManager
            pm.getPackageInfo(applicationId, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        }

    }


    /**
     * Returns true as soon as any reported network is CONNECTED. Otherwise, or if an exception is
     * thrown, it returns false.
     */
    fun isNetworkAvailable(activity: Activity): Boolean {
        try {
            val connectivity = activity.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager ?: return false
            val info = connectivity.allNetworkInfo
            if (info != null) {
                for (anInfo in info) {
                    if (anInfo.state == NetworkInfo.State.CONNECTED) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            print(e)
        }

        return false
    }

}

/*
 * Opens the premium screen from activity_go_premium and binds its two purchase buttons and its
 * cancel button to private fields. These lateinit fields are assigned only in onCreate, so reading
 * them before onCreate throws.
 */
package com.velmevio.whatsticker.Activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import com.velmevio.whatsticker.R

class GoPremium : AppCompatActivity() {

    private lateinit var mBtnPurchase : Button
    private lateinit var mBtnPurchaseAds : Button
    private lateinit var mBtnCancle : Button
    private val TAG = "GoPremium"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_go_premium)
        mBtnPurchase = findViewById<Button>(R.id.btn_Purchase)
        mBtnPurchaseAds = findViewById<Button>(R.id.btn_PurchaseAds)
        mBtnCancle = findViewById<Button>(R.id.btn_cancle)
    }
}

/*
 * Shows each StickerPackModel as a RecyclerView row with its image and category name, and opens
 * StickerDetailList for a pack when its image is tapped. onCreateViewHolder inflates
 * raw_sticker_arrival, and the holder's init looks up the row's views and wires the click.
 * onBindViewHolder stores the row's model on the holder, and onClick later reads it to fill the
 * launch intent. The closing transition casts moContext to MainActivity, so the adapter expects to
 * be built with that activity.
 */
package com.velmevio.whatsticker.Adapter

import android.content.Context
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.velmevio.whatsticker.Activity.MainActivity
import com.velmevio.whatsticker.Activity.StickerDetailList
import com.velmevio.whatsticker.Model.StickerPackModel
import com.velmevio.whatsticker.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import java.util.ArrayList

class StickerArrivalAdapter(internal var moContext: Context, internal var moArrayList: ArrayList<StickerPackModel>) : RecyclerView.Adapter<StickerArrivalAdapter.Sticker_holder>() {

    /**
     * Holds only the most recently bound item, because every onBindViewHolder call overwrites it;
     * per-row data lives in the holder's lStickerDetailModel instead.
     */
    lateinit var mStickerDetailModel: StickerPackModel
    inner class Sticker_holder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        internal var position:Int = 0
        /**
         * Set in onBindViewHolder. onClick reads it with !!, so a tap before any bind throws, and
         * the catch in onClick swallows the error.
         */
        internal var lStickerDetailModel : StickerPackModel? = null
        internal lateinit var img_Stickerimage : ImageView
        internal lateinit var ImageprogressBar : ProgressBar
        lateinit var mCntNew : ConstraintLayout
        lateinit var mTextView : TextView

        init {
            img_Stickerimage = itemView.findViewById(R.id.img_Stickerimage)
            ImageprogressBar = itemView.findViewById(R.id.ImageprogressBar)
            mCntNew = itemView.findViewById(R.id.cnt_new)
            mTextView = itemView.findViewById(R.id.textView)
            // Each new holder starts with its progress bar shown; only Picasso's success callback
            // hides it.
            ImageprogressBar.visibility = View.VISIBLE
            img_Stickerimage.setOnClickListener(this)

        }

        override fun onClick(contentClick: View) {
            // Only taps on the image act; the holder is the only click listener this code
            // registers.
            if (contentClick == img_Stickerimage) {
                try {
                    val intent = Intent(moContext, StickerDetailList::class.java)
                    intent.putExtra("id", lStickerDetailModel!!.id)
                    intent.putExtra("category_name", lStickerDetailModel!!.category_name)
                    intent.putExtra("imageURL", lStickerDetailModel!!.imageURL)
                    // The activity starts before the cast to MainActivity. With any other Context
                    // the cast throws after the launch, so the catch drops only the transition.
                    moContext.startActivity(intent)
                    (moContext as MainActivity).overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                }catch (e: java.lang.Exception){
                    print(e)
                }
            }
            }
        }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerArrivalAdapter.Sticker_holder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return Sticker_holder(LayoutInflater.from(parent.context).inflate(R.layout.raw_sticker_arrival, parent, false))
    }

    override fun getItemCount(): Int {
        return moArrayList.size
    }


    override fun onBindViewHolder(holder: Sticker_holder, position: Int) {

        // A failure here, such as an index outside moArrayList, is printed and the row keeps
        // whatever it showed before.
        try {
            mStickerDetailModel = moArrayList[position]
            holder.position = position
            holder.lStickerDetailModel = mStickerDetailModel
            // Picasso loads the image asynchronously. onSuccess hides the bar, and onError does
            // nothing, so the bar stays visible when a load fails.
            Picasso.with(moContext).load(mStickerDetailModel.imageURL).into(holder.img_Stickerimage, object : Callback{
                override fun onSuccess() {
                    holder.ImageprogressBar.visibility = View.GONE
                }

                override fun onError() {

                }
            })
            holder.mTextView.text = mStickerDetailModel.category_name
    }catch (e: Exception){
    e.printStackTrace()
}
}
}

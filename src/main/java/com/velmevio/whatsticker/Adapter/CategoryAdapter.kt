/*
 * Shows a list of StickerPackModel entries as rows, each with the pack's image loaded by Picasso
 * and a progress bar that hides once the image arrives. The holder keeps its row's position and
 * model from bind time. Tapping the image opens StickerDetailList with the id, category_name and
 * imageURL extras, then sets a custom transition through MainActivity. onCreateViewHolder copies
 * the context into the companion's moContextX, and every holder's init writes its rr_subList view
 * into the companion's mRrSubList, so both statics hold the most recently set value. Exceptions
 * from binding and clicks are caught and printed.
 */
package com.velmevio.whatsticker.Adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import com.velmevio.whatsticker.Activity.MainActivity
import com.velmevio.whatsticker.Activity.StickerDetailList
import com.velmevio.whatsticker.Model.StickerPackModel
import com.velmevio.whatsticker.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import java.util.ArrayList

class CategoryAdapter(internal var moContext: Context,
                      internal var moArrayList: ArrayList<StickerPackModel>) : RecyclerView.Adapter<CategoryAdapter.StCategory_holder>() {

    /**
     * Each bind overwrites this, so it holds the last bound model, not any one row's; the holder
     * keeps its own reference for clicks.
     */
    lateinit var mCategoryListModel: StickerPackModel

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StCategory_holder {
        moContextX = moContext
        return StCategory_holder(LayoutInflater.from(parent.context)
                .inflate(R.layout.raw_mainsticker, parent, false))
    }

    override fun onBindViewHolder(holder: StCategory_holder, position: Int) {
        try {
            mCategoryListModel = moArrayList[position]
            // Stored on the holder so onClick can read this row's data later without going back to
            // the list.
            holder.position = position
            holder.lStickerPackModel = mCategoryListModel
            // Only onSuccess hides the bar; on error it stays visible. The bar is made visible
            // only in the holder's init, so a recycled holder whose image loaded once keeps it
            // hidden while the next image loads.
            Picasso.with(moContext).load(mCategoryListModel.imageURL)
                    .into(holder.img_Stickerimage, object : Callback {
                        override fun onSuccess() {
                            holder.ImageprogressBar.visibility = View.GONE
                        }

                        override fun onError() {

                        }
                    })

            CallSubList()

        } catch (e: Exception) {
            // Writes the exception to standard output and skips the rest of the bind.
            print(e)
        }
    }


    private fun CallSubList() {
    }

    inner class StCategory_holder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        internal lateinit var img_Stickerimage: ImageView
        internal var position: Int = 0
        internal var lStickerPackModel: StickerPackModel? = null

        internal lateinit var ImageprogressBar: ProgressBar

        init {
            try {
                img_Stickerimage = itemView.findViewById(R.id.img_Stickerimage)
                ImageprogressBar = itemView.findViewById(R.id.ImageprogressBar)
                mRrSubList = itemView.findViewById(R.id.rr_subList)
                // Starts visible so a spinner shows until Picasso reports success.
                ImageprogressBar.visibility = View.VISIBLE
                img_Stickerimage.setOnClickListener(this)
            } catch (e: Exception) {
                print(e)
            }
        }

        override fun onClick(contentClick: View) {

            if (contentClick == img_Stickerimage) {

                try {
                    Log.e("Sticker", "" + lStickerPackModel!!.category_name)
                    // The three extras carry the pack data that the detail screen receives.
                    val mo = Intent(moContext, StickerDetailList::class.java)
                    mo.putExtra("id", lStickerPackModel!!.id)
                    mo.putExtra("category_name", lStickerPackModel!!.category_name)
                    mo.putExtra("imageURL", lStickerPackModel!!.imageURL)
                    moContext.startActivity(mo)
                    (moContext as MainActivity)
                            .overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                } catch (e: Exception) {
                    print(e)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return moArrayList.size
    }

    companion object {
        /**
         * Companion fields are shared by every instance of this adapter, so a second adapter
         * replaces the values set by the first.
         */
        lateinit var moContextX: Context
        lateinit var mRrSubList: RecyclerView


        fun CallSubListAdapter() {

        }
    }
}

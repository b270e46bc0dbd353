/*
 * Shows sticker images in a RecyclerView. Each StickerModel in moArrayList becomes one row
 * inflated from raw_stickers, and Picasso loads that row's image from the model's imageURL. The
 * row's progress bar is shown when the holder is created and is hidden only from Picasso's success
 * callback, so a failed load leaves it visible.
 */
package com.velmevio.whatsticker.Adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import com.velmevio.whatsticker.AppConstant
import com.velmevio.whatsticker.Model.StickerModel
import com.velmevio.whatsticker.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import java.util.ArrayList

class DetailsViewAdapter(moContext: Context, moArrayList: ArrayList<StickerModel>): RecyclerView.Adapter<DetailsViewAdapter.StCategory_holder>() {
    internal var moContext = moContext
    internal var moArrayList = moArrayList
    val AppClass = AppConstant()
    var identifiers = ArrayList<String>()

    inner class StCategory_holder(itemView: View) : RecyclerView.ViewHolder(itemView),View.OnClickListener
    {
        var lStickerModel = StickerModel()
        lateinit var img_Stickerimage:ImageView
        internal lateinit var  ImageprogressBar: ProgressBar
        internal var position = 0

        init
        {
            img_Stickerimage = itemView.findViewById(R.id.img_Stickers)
            ImageprogressBar = itemView.findViewById(R.id.ImageprogressBar)
            // Visibility is set only here, once per holder; binding can hide the bar but never
            // shows it again.
            ImageprogressBar.visibility = View.VISIBLE
        }

        override fun onClick(contentClick: View) {

        }
    }

    /**
     * Holds whichever item was bound last and is overwritten on every onBindViewHolder call; each
     * holder keeps its own reference in lStickerModel.
     */
    lateinit var mStickerModel: StickerModel
    override fun onBindViewHolder(holder: StCategory_holder, position: Int) {
        try {

             mStickerModel = moArrayList.get(position)
            holder.lStickerModel = mStickerModel

            var picasso = Picasso.with(moContext)
            picasso.load(mStickerModel.imageURL).into( holder.img_Stickerimage,object : Callback {
                override fun onSuccess() {
                    holder.ImageprogressBar.visibility = View.GONE
                }
                override fun onError() {
                }
            })
        }catch (e:Exception){
            System.out.print(e)
        }


    }
    override fun getItemCount(): Int {
        return moArrayList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StCategory_holder {
        return StCategory_holder(LayoutInflater.from(parent.context).inflate(R.layout.raw_stickers,parent,false))
    }
}

/*
 * Shows each StickerPackModel's category name as a clickable text row, and opens StickerDetailList
 * for the tapped pack. The holder's init finds txt_catname and registers itself as its click
 * listener. onBindViewHolder puts the row's model on the holder so onClick sends that pack's id,
 * name and image URL. The transition cast expects moContext to be a Category activity.
 */
package com.velmevio.whatsticker.Adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.velmevio.whatsticker.Activity.Category
import com.velmevio.whatsticker.Activity.StickerDetailList
import com.velmevio.whatsticker.Model.StickerPackModel
import com.velmevio.whatsticker.R

import java.util.ArrayList

class SubCategoryListAdapter( internal var moContext: Context, internal var moArrayList:ArrayList<StickerPackModel>) :RecyclerView.Adapter<SubCategoryListAdapter.StCategory_holder>(){

    /**
     * Only the last bound item; each bind overwrites it, so clicks use the holder's own copy.
     */
    lateinit var mCategoryListModel: StickerPackModel

    inner class StCategory_holder(itemView: View): RecyclerView.ViewHolder(itemView), View.OnClickListener{
        internal var position:Int = 0
        /**
         * lateinit: a tap before binding throws UninitializedPropertyAccessException, which the
         * catch in onClick prints.
         */
        lateinit var lStickerPackModel: StickerPackModel
        internal lateinit var txt_catname : TextView

        init{
            try {
                txt_catname = itemView.findViewById(R.id.txt_catname)
                // Only the name text is clickable, not the whole row.
                txt_catname.setOnClickListener(this)
            }catch (e:java.lang.Exception){
                print(e)
            }

        }

        override fun onClick(contentClick: View) {
            if(contentClick == txt_catname){
                try {
                   var intent = Intent(moContext,StickerDetailList::class.java)
                    intent.putExtra("id", lStickerPackModel!!.id)
                    intent.putExtra("category_name", lStickerPackModel!!.category_name)
                    intent.putExtra("imageURL", lStickerPackModel!!.imageURL)
                    // The launch happens before the cast to Category, so a different Context still
                    // opens the screen and only the transition is skipped.
                    moContext.startActivity(intent)
                    (moContext as Category).overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                }catch (e:java.lang.Exception){
                    print(e)
                }

            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StCategory_holder {
        // Inflates raw_cate_name without attaching it; RecyclerView adds the row.
        return StCategory_holder(LayoutInflater.from(parent.context).inflate(R.layout.raw_cate_name,parent,false))
    }

    override fun onBindViewHolder(holder: StCategory_holder, position: Int) {
        try {
            // An out-of-range position is caught below and printed, leaving the holder unchanged.
            mCategoryListModel =  moArrayList[position]
            holder.position = position
            holder.lStickerPackModel = mCategoryListModel
            holder.txt_catname.text = mCategoryListModel.category_name
        }catch(e:Exception){
             print(e)
        }
    }

    override fun getItemCount(): Int {
        return moArrayList.size
    }
}

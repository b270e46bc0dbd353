/*
 * Shows a list of StickerPackModel entries as rows of category names, each row painted a random
 * color from Category.ColorList. The color is drawn again on every bind, so a row can change color
 * when it scrolls back into view. The holder keeps the bound model. Tapping the name opens
 * StickerDetailList with the id, category_name and imageURL extras, then sets a custom transition
 * through the Category activity. Exceptions are caught and printed.
 */
package com.velmevio.whatsticker.Adapter

import android.content.Context
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.velmevio.whatsticker.Activity.Category
import com.velmevio.whatsticker.Activity.StickerDetailList
import com.velmevio.whatsticker.Model.StickerPackModel
import com.velmevio.whatsticker.R

import java.util.ArrayList

class CategoryNameAdapter(internal var moContext: Context,
                          internal var moArrayList: ArrayList<StickerPackModel>) : RecyclerView.Adapter<CategoryNameAdapter.StCategory_holder>() {

    lateinit var mCategoryListModel: StickerPackModel

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StCategory_holder {
        return StCategory_holder(LayoutInflater.from(parent.context)
                .inflate(R.layout.raw_cate_name, parent, false))
    }

    override fun onBindViewHolder(holder: StCategory_holder, position: Int) {
        try {
            mCategoryListModel = moArrayList[position]
            holder.position = position
            holder.lStickerPackModel = mCategoryListModel
            holder.txt_catname.text = mCategoryListModel.category_name
            // The background color comes from a random draw from Category's color list on each
            // bind.
            holder.mIdStickers.setBackgroundColor(Category.getRandomElement(Category.ColorList))
            // This calls getRandomElement a second time, so the logged value is a separate draw
            // and may differ from the color just applied.
            Log.e("TAG", "getRandomElement: " + Category.getRandomElement(Category.ColorList))
        } catch (e: Exception) {
            print(e)
        }
    }

    inner class StCategory_holder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        internal lateinit var txt_catname: TextView
        internal var position: Int = 0
        lateinit var mIdStickers: ConstraintLayout
        /**
         * Set in onBindViewHolder, which runs before the row is shown and can be tapped.
         */
        lateinit var lStickerPackModel: StickerPackModel

        init {
            try {
                txt_catname = itemView.findViewById(R.id.txt_catname)
                mIdStickers = itemView.findViewById(R.id.id_Stickers)
                txt_catname.setOnClickListener(this)
            } catch (e: Exception) {
                print(e)
            }

        }

        override fun onClick(contentClick: View) {

            if (contentClick == txt_catname) {

                try {
                    val mo = Intent(moContext, StickerDetailList::class.java)
                    mo.putExtra("id", lStickerPackModel.id)
                    mo.putExtra("category_name", lStickerPackModel.category_name)
                    mo.putExtra("imageURL", lStickerPackModel.imageURL)
                    moContext.startActivity(mo)
                    (moContext as Category)
                            .overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                } catch (e: Exception) {
                    print(e)
                }

            }
        }
    }

    override fun getItemCount(): Int {
        // One row per model in the list, so an empty list shows no rows.
        return moArrayList.size
    }
}

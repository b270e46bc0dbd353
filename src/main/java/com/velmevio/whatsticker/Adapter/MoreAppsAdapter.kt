/*
 * Lists other apps in a RecyclerView, one raw_rjapps_list row per MoreAppModel. The name, short
 * description and image come from the model's appDetailsList map under the keys App_Name,
 * Sort_Desc and Image_Url. Binding stores the model on the holder, and the holder's get button
 * later reads Android_Url from that stored model and opens it with an ACTION_VIEW intent.
 */
package com.velmevio.whatsticker.Adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.velmevio.whatsticker.Model.MoreAppModel
import com.velmevio.whatsticker.R
import com.squareup.picasso.Picasso

import java.util.ArrayList

class MoreAppsAdapter(moContext: Context, moArrayList: ArrayList<MoreAppModel>): RecyclerView.Adapter<MoreAppsAdapter.MoreApp_holder>() {
    lateinit var mMoreAppListModel: MoreAppModel
    internal var moContext = moContext
    internal var moArrayList = moArrayList

    inner class MoreApp_holder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        lateinit var  App_Name: TextView
        lateinit var Sort_Desc:TextView
        lateinit var getapp: TextView
        lateinit var loMoreAppListModel: MoreAppModel
        lateinit var ImageView: ImageView

        init
        {
            try {
                App_Name = itemView.findViewById(R.id.id_app_name)
                Sort_Desc = itemView.findViewById(R.id.id_app_detail)
                getapp = itemView.findViewById(R.id.id_getbtn)
                ImageView = itemView.findViewById(R.id.id_app_image)
                // The listener is attached once, when the holder is created, and reads
                // loMoreAppListModel only when tapped, so it uses the model from the latest bind;
                // it relies on onBindViewHolder having set that field first.
                getapp.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        val openURL = Intent(android.content.Intent.ACTION_VIEW)
                        openURL.data = Uri.parse(loMoreAppListModel.appDetailsList.get("Android_Url") as String?)
                        moContext.startActivity(openURL)
                    }

                })
            }catch (e:Exception){
                System.out.print(e)
            }
        }
    }

    override fun onBindViewHolder(holder: MoreApp_holder, position: Int) {
        try {
                mMoreAppListModel = moArrayList.get(position)

                // The map values are cast, so a value of another type throws ClassCastException;
                // the catch below prints it and leaves the rest of this row unset.
                holder.App_Name.text = mMoreAppListModel.appDetailsList.get("App_Name") as CharSequence?
                holder.Sort_Desc.text = mMoreAppListModel.appDetailsList.get("Sort_Desc") as CharSequence?
                holder.loMoreAppListModel = mMoreAppListModel

                var picasso = Picasso.with(moContext)
                picasso.load(mMoreAppListModel.appDetailsList.get("Image_Url") as String?).into(holder.ImageView)
        }catch (e:Exception){
            System.out.print(e)
        }

    }
    override fun getItemCount(): Int {
        return moArrayList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreApp_holder {
        return MoreApp_holder(LayoutInflater.from(parent.context).inflate(R.layout.raw_rjapps_list,parent,false))
    }
}

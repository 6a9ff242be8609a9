/*
 * Feeds a RecyclerView from a JSONArray of channel objects. Each row shows the "ch_name" and
 * "cat_name" strings and a rounded image loaded from "ch_image". refresh swaps in a new array and
 * redraws all rows. Tapping a row stores the current array and the tapped position in Config's
 * shared fields, then starts LiveActivity with a slide animation; the intent itself carries no
 * extras.
 */
package com.jalretor.india.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.jalretor.india.LiveActivity
import com.jalretor.india.R
import com.jalretor.india.extra.StartServiceInterface
import com.jalretor.india.utils.Config
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

import org.json.JSONArray
import org.json.JSONException

class SearchAdapter  // Provide a suitable constructor (depends on the kind of dataset)
(private val mContext: Context, private var itemsList: JSONArray?, private val startServiceInterface: StartServiceInterface) : RecyclerView.Adapter<SearchAdapter.SingleItemRowHolder>() {

    // Replaces the whole dataset and rebinds every visible row, since no per-item change is
    // reported.
    fun refresh(jsonArray: JSONArray) {
        this.itemsList = jsonArray
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SingleItemRowHolder {
        val inflater = LayoutInflater.from(viewGroup.getContext())
        // Inflated without a parent, so the RecyclerView does not supply layout parameters for the
        // row's root.
        val v = inflater.inflate(R.layout.search_list_items, null)
        return SingleItemRowHolder(v)
    }

    override fun onBindViewHolder(holder: SingleItemRowHolder, position: Int) {
        try {
            // A missing key or a non-object element throws JSONException, which is only logged;
            // the row keeps the text and image it held before.
            val singleItem = itemsList!!.getJSONObject(position)
            holder.tv_song_name.text = singleItem.getString("ch_name")
            holder.tv_song_subtext.text = singleItem.getString("cat_name")
            // Built on each bind: 10dp rounded corners, a 1dp grey border, not oval. fit() scales
            // the image to the ImageView's measured size, and the fallback drawable shows while
            // loading and on failure.
            val transformation: Transformation = RoundedTransformationBuilder()
                    .borderColor(Color.parseColor("#8c8c8c"))
                    .borderWidthDp(1f)
                    .cornerRadiusDp(10f)
                    .oval(false)
                    .build()
            Picasso.get().load(singleItem.getString("ch_image")).placeholder(R.drawable.fallback)
                    .error(R.drawable.fallback).fit().transform(transformation).into(holder.iv_song_image)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        holder.itemView.setOnClickListener(View.OnClickListener {
            val intent = Intent(mContext, LiveActivity::class.java)
            Config.itemArray = itemsList!!
            // The position is read at click time, so it reflects the row's current place even if
            // items moved after binding.
            Config.index = holder.getAdapterPosition()
            // mContext must be an Activity, because the next line casts it to one to set the
            // transition.
            mContext.startActivity(intent)
            (mContext as Activity).overridePendingTransition(R.anim.slide_in_bottom_fade,
                    R.anim.slide_out_top_fade)
        })
    }

    override fun getItemCount(): Int {
        // A null list, as when the adapter was built with null and refresh has not yet run, gives
        // zero rows.
        return if (itemsList != null) itemsList!!.length() else 0
    }

    // Looks up the row's three views once when the row is created, so binding does not search the
    // view tree again.
    inner class SingleItemRowHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_song_name: TextView
        var tv_song_subtext: TextView
        var iv_song_image: ImageView

        init {
            this.tv_song_name = view.findViewById(R.id.tv_song_name) as TextView
            this.tv_song_subtext = view.findViewById(R.id.tv_song_subtext) as TextView
            this.iv_song_image = view.findViewById(R.id.iv_song_image) as ImageView
        }

    }

}

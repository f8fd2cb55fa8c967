/*
 * Fills grid cells from a list of SingleApp entries. Each cell gets its name text and a
 * Picasso-loaded image, and a tap on it passes that entry's packageName to OurActivityView. The
 * adapter reads the same list object its owner keeps adding to, so new entries appear only after
 * the owner sends a notify call.
 */
package com.dorvatra.ThePowerOfYourSubconsciousMind.ourApps.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorvatra.ThePowerOfYourSubconsciousMind.R
import com.dorvatra.ThePowerOfYourSubconsciousMind.ourApps.data.SingleApp
import com.dorvatra.ThePowerOfYourSubconsciousMind.ourApps.main.OurActivityView
import com.squareup.picasso.Picasso

class ItemAdapter(val list: List<SingleApp>, val view: OurActivityView) : RecyclerView.Adapter<ItemAdapter.ListItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_single_view, parent, false)
        return ListItemViewHolder(view, this.view, this)
    }

    override fun onBindViewHolder(holder: ListItemViewHolder, position: Int) {

        when {
            // The `when` branches are checked in order, so the first two positions take the top
            // spacer and the last two take the bottom spacer. With a list of 3, position 1 is in
            // both ranges and gets only the top spacer. With a list of 4, positions 0 and 1 get
            // the top spacer and 2 and 3 get the bottom one.
            position == 0 || position == 1 -> {
                holder.spaceTop.visibility = View.VISIBLE
                holder.spaceBottom.visibility = View.GONE
            }
            position == list.size - 1 || position == list.size - 2 -> {
                holder.spaceTop.visibility = View.GONE
                holder.spaceBottom.visibility = View.VISIBLE
            }
            else -> {
                holder.spaceTop.visibility = View.GONE
                holder.spaceBottom.visibility = View.GONE
            }
        }

        holder.itemName.text = list[position].name
        Picasso.with(holder.imageView.context).load(list[position].image).into(holder.imageView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The holder is given the view and the adapter so that its click listener can look up the
     * tapped entry itself.
     */
    class ListItemViewHolder(itemView: View, view: OurActivityView, itemAdapter: ItemAdapter) : RecyclerView.ViewHolder(itemView) {

        var spaceTop = itemView.findViewById<View>(R.id.spaceTop)
        var imageView = itemView.findViewById<ImageView>(R.id.image)
        var itemName = itemView.findViewById<TextView>(R.id.app_name)
        var spaceBottom = itemView.findViewById<View>(R.id.spaceBottom)

        init {

            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // adapterPosition is read when the tap happens, so the packageName belongs to
                    // the item shown at that moment, even after later inserts.
                    view.itemViewClickListener(itemAdapter.list[adapterPosition].packageName)
                }
            })
        }
    }
}

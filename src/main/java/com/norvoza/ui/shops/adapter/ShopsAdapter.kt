/*
 * Feeds a list of shop names into a RecyclerView, inflating one shop_item row per name and handing
 * each name to its ShopsViewHolder for display.
 */
package com.norvoza.ui.shops.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norvoza.R
import javax.inject.Inject

class ShopsAdapter @Inject constructor() : RecyclerView.Adapter<ShopsViewHolder>() {

    private var shops: List<String> = emptyList()

    /**
     * Keeps the given list reference and redraws every row, because no per-item diff is computed.
     */
    fun setData(data: List<String>) {
        shops = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.shop_item, parent, false)
        return ShopsViewHolder(view)
    }

    override fun onBindViewHolder(holder: ShopsViewHolder, position: Int) {
        val item = shops[position]
        holder.onBind(item)
    }

    override fun getItemCount(): Int {
        return shops.size
    }
}

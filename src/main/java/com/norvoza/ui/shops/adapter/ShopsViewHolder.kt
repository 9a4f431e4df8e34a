/*
 * Binds one shop name to a row by alternating the logo's horizontal alignment with the row
 * position and loading a drawable looked up by that name, clearing the image when no drawable
 * resolves.
 */
package com.norvoza.ui.shops.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norvoza.databinding.ShopItemBinding
import com.norvoza.extensions.utils.captureSilencedExceptions

class ShopsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ShopItemBinding.bind(itemView)
    private val context: Context = binding.root.context

    fun onBind(shopName: String) {
        setUpCopies(shopName)
    }

    private fun setUpCopies(shopName: String) {
        // Even positions align the logo to the end and odd ones to the start, so rows 0 and 2
        // match and row 1 is mirrored; both branches set params so a recycled view never keeps its
        // old alignment.
        if (adapterPosition % 2 == 0) {
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.END
            binding.ivShopLogo.layoutParams = params
        } else {
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.START
            binding.ivShopLogo.layoutParams = params
        }

        var imageUri = if (shopName.contains("2squared")) "@drawable/twosquared" else "@drawable/$shopName"

        // An unknown name yields id 0, which makes getDrawable throw; the catch then clears the
        // image so a recycled row does not keep the previous shop's logo.
        val imageResource = context.resources.getIdentifier(imageUri, null, context.packageName)
        try {
            val res = ContextCompat.getDrawable(context, imageResource)
            binding.ivShopLogo.setImageDrawable(res)
        } catch (e: Exception) {
            binding.ivShopLogo.setImageDrawable(null)
            e.captureSilencedExceptions()
        }
    }

}

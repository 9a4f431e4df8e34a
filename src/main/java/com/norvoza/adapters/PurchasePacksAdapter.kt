/*
 * Lists purchase packs as tappable rows, with the whole list replaced through setItems and taps
 * reported to an optional listener. bind always sets the cost text. When isAllowWebShopPurchase is
 * true, it also shows a bonus line and a special-offer label chosen by the online product
 * reference. When it is false, the discount line is hidden. Highlighted packs get white cost text
 * and a blue background in both modes. The listener is read at click time, so setListener may be
 * called before or after setItems.
 */
package com.norvoza.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvoza.R
import com.norvoza.data.network.model.PurchasePackMultiLocation

class PurchasePacksAdapter(private val isAllowWebShopPurchase: Boolean) :
    RecyclerView.Adapter<PurchasePacksAdapter.ViewHolder>() {
    interface PurchasePackSelectionListener {
        fun onPurchasePackSelected(purchasePack: PurchasePackMultiLocation)
    }

    private var purchasePackSelectionListener: PurchasePackSelectionListener? = null
    private var items: List<PurchasePackMultiLocation> = ArrayList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_purchase_packs, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvCost: TextView = view.findViewById(R.id.tv_cost)
        private val tvDiscount: TextView = view.findViewById(R.id.tv_discount)
        private val tvSpecialOfferLabel: TextView = view.findViewById(R.id.special_offer_label)
        /**
         * The row's root view, so the whole row is the tap target.
         */
        private val btnBuy: View = view.findViewById(R.id.root)
        fun bind(purchasePack: PurchasePackMultiLocation) {
            tvCost.text = purchasePack.amountFormatted
            btnBuy.setOnClickListener {
                // With no listener set, a tap does nothing.
                purchasePackSelectionListener?.onPurchasePackSelected(purchasePack)
            }

            if (isAllowWebShopPurchase) {
                // A bonus of 5 gives "+5 " followed by the R.string.free text.
                if (purchasePack.effectiveBonus() != null) {
                    tvDiscount.text =
                        java.lang.String.format(
                            "%s%s %s",
                            "+",
                            purchasePack.effectiveBonus(),
                            itemView.context.getString(R.string.free)
                        )
                } else {
                    // A pack without a bonus hides the discount line.
                    tvDiscount.visibility = View.GONE
                }
                if (purchasePack.onlineProduct?.reference == "welcome_credit") {
                    tvSpecialOfferLabel.text =
                        tvSpecialOfferLabel.context.getString(R.string.welcome_credit)
                    tvSpecialOfferLabel.visibility = View.VISIBLE
                }
                // Elvis binds tighter than ==, so a null reference becomes "" and fails the check,
                // the same outcome as the safe call above.
                if (purchasePack.onlineProduct?.reference ?: "" == "best_value") {
                    tvSpecialOfferLabel.text =
                        tvSpecialOfferLabel.context.getString(R.string.best_value)
                    tvSpecialOfferLabel.visibility = View.VISIBLE
                }
                if (purchasePack.isHighlighted) {
                    tvCost.setTextColor(Color.parseColor("#ffffff"))
                    btnBuy.setBackgroundResource(R.drawable.bg_rounded_blue)
                }
            } else {
                // In this mode the discount line is always hidden and the offer labels are left as
                // inflated.
                tvDiscount.visibility = View.GONE
                if (purchasePack.isHighlighted) {
                    tvCost.setTextColor(Color.parseColor("#ffffff"))
                    btnBuy.setBackgroundResource(R.drawable.bg_rounded_blue)
                }
            }
        }
    }

    fun setListener(purchasePackSelectionListener: PurchasePackSelectionListener?) {
        this.purchasePackSelectionListener = purchasePackSelectionListener
    }

    /**
     * Keeps the given list and rebinds every row, with no diffing.
     */
    fun setItems(purchasePacks: List<PurchasePackMultiLocation>) {
        items = purchasePacks
        notifyDataSetChanged()
    }
}

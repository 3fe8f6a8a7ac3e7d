/*
 * Lists the month options of a plan as selectable price tiles and marks the tile at
 * selectedPosition with a different background. bindMonth builds a title from monthCount and a
 * price line, and a tap reports the bound position to listener. The adapter does not update
 * selectedPosition itself; whoever changes it must rebind the rows for the highlight to move.
 */
package app.brinetra

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.Digicase
import app.res.DimenIds
import app.res.LayoutRes

class BrinetraMonthAdapter(
    val context: Context,
    digicasesArrayList: ArrayList<Digicase>,
    @JvmField var selectedPosition: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val months: List<Digicase> = digicasesArrayList
    var listener: PositionListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes.monthItem, parent, false)
        return PriceViewHolder(view)
    }

    fun bindMonth(holder: PriceViewHolder, position: Int) {
        // monthCount is compared as a string: "0" shows "Latest Issue", "1" shows "1 Month", and
        // e.g. "6" shows "6 Months".
        if (months[position].monthCount == "0") {
            holder.titleView.text = "Latest Issue"
        } else if (months[position].monthCount == "1") {
            holder.titleView.text = months[position].monthCount + " Month"
        } else {
            holder.titleView.text = months[position].monthCount + " Months"
        }

        val price = months[position].price.toFloat() / 100f
        val offerPrice = months[position].offerPrice / 100f

        val grossAmount = if (months[position].grossAmount != "" && months[position].grossAmount != null) months[position].grossAmount.toFloat() / 100f else 0f
        val gstPercent = if (months[position].gstPercent != "" && months[position].gstPercent != null) months[position].gstPercent.toInt() else 0

        val currency: String = months[position].currency
        val currencySign: String = if (!TextUtils.isEmpty(currency) && currency.equals("USD", ignoreCase = true)) "$" else "₹"

        // When discounted, e.g. price 49900 with offerPrice 39900 and grossAmount "47082", the
        // tile shows a red struck-through "₹499.0" followed by a green " ₹ 470.82". Otherwise only
        // the price is shown.
        val priceText: CharSequence = if (price > offerPrice) {
            val priceSpan = SpannableString("$currencySign$price")
            val offerPriceSpan = SpannableString(" $currencySign $grossAmount")

            val grossSpan = SpannableString("\n(including $gstPercent% GST)")

            priceSpan.setSpan(StrikethroughSpan(), 0, priceSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            priceSpan.setSpan(ForegroundColorSpan(Color.parseColor("#FF0000")), 0, priceSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            offerPriceSpan.setSpan(ForegroundColorSpan(Color.parseColor("#008000")), 0, offerPriceSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            TextUtils.concat(priceSpan, offerPriceSpan)
        } else {
            TextUtils.concat(SpannableString("$currencySign$price"))
        }

        holder.priceView.text = priceText

        // listener is dereferenced with a non-null assertion, so it must be set before any tile is
        // tapped.
        holder.itemView.setOnClickListener { view: View? -> listener!!.onPositionSelected(position) }

        holder.titleView.setTextColor(Color.parseColor("#000000"))

        // Both branches set the background, so a recycled tile never keeps the highlight from
        // another position.
        if (selectedPosition == position) {
            holder.container.background = context.getDrawable(DimenIds.selectedDrawable)
        } else {
            holder.container.background = context.getDrawable(DimenIds.unselectedDrawable)
        }
    }

    override fun getItemCount(): Int {
        return months.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindMonth(holder as PriceViewHolder, position)
    }
}

/*
 * Renders each Digicase in the list as a card with title, expandable HTML description, formatted
 * price, publications, thumbnail and Buy/Details buttons. onBindViewHolder hands each row to
 * bindBrinetra, which fills the holder's views and wires the click handlers. The description goes
 * through setExpandableText, which waits for layout before applyCaption trims it to two lines or
 * shows it whole. The expanded flag is a single adapter field, so it is shared by every row, and a
 * tap on any caption flips it. Both click handlers cast listener to ItemCallbackHolder and act on
 * its activity, so that listener must be set before any button is tapped.
 */
package app.brinetra

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ItemCallbackHolder
import app.listeners.SessionLinkCallbackAlt
import app.core.PurchaseDialog
import app.util.AppUtils
import app.res.ColorRes
import app.res.LayoutRes
import app.res.StringRes
import com.squareup.picasso.Picasso
import app.model.Digicase

/**
 * One card per brinetra. volumeThumb is the image used when a brinetra has none.
 */
class BrinetraListAdapter(
    val context: Context,
    val digicasesArrayList: ArrayList<Digicase>,
    val volumeThumb: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only ever read through a non-null cast to ItemCallbackHolder, so it must hold an
     * ItemCallbackHolder before a click arrives or the handler throws.
     */
    var listener: ItemCallbackBase? = null

    /**
     * One flag for the whole adapter, not one per row: rows bound after a toggle draw their
     * captions in the same mode.
     */
    var expanded = false

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes.brinetraItem, parent, false)
        return BrinetraViewHolder(view)
    }

    /**
     * Toggles between two lines and unlimited lines, then resets the plain caption before
     * applyCaption so the layout is measured on the full text and not on an earlier trimmed
     * version.
     */
    private fun onCaptionClick(captionText: TextView, adapter: BrinetraListAdapter, caption: Spanned, view: View?) {
        if (adapter.expanded) {
            captionText.maxLines = 2
        } else {
            captionText.maxLines = Int.MAX_VALUE
        }
        adapter.expanded = !adapter.expanded
        captionText.text = caption
        adapter.applyCaption(captionText, caption)
    }

    private fun bindExpandableCaption(adapter: BrinetraListAdapter, captionText: TextView, caption: Spanned) {
        adapter.applyCaption(captionText, caption)
        captionText.setOnClickListener { view: View? -> onCaptionClick(captionText, adapter, caption, view) }
    }

    /**
     * Reads lineCount and layout, so it must run after the TextView has been laid out;
     * setExpandableText arranges this. When the caption is collapsed and fits in two lines, it is
     * left as set on the first line.
     */
    fun applyCaption(captionText: TextView, caption: Spanned) {
        captionText.text = caption
        if (expanded) {
            val end = captionText.context.getString(StringRes.readLess)
            val endSpan = " $end"
            // captionText.text was just set to caption, so the subSequence covers the whole
            // caption, and toString drops any HTML styling spans before "read less" is added and
            // coloured blue.
            val finalCaption = SpannableStringBuilder()
                .append("  ")
                .append(caption.subSequence(0, captionText.text.length).toString())
                .append(endSpan)
            finalCaption.setSpan(ForegroundColorSpan(Color.BLUE), finalCaption.length - endSpan.length, finalCaption.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            captionText.text = finalCaption
        } else if (captionText.lineCount > 2) {
            // Cut the caption to fit two lines, leaving room for the "read more" link
            val lastCharShown = captionText.layout.getLineVisibleEnd(1)
            captionText.maxLines = 2
            val readMore = captionText.context.getString(StringRes.readMore)
            val end = " $readMore"
            val collapsedCaption = captionText.context.getString(StringRes.ellipsis) + end
            val finalCaption = SpannableStringBuilder()
                .append("  ")
                .append(caption.subSequence(0, (lastCharShown - end.length - 3).coerceAtLeast(0)).toString())
            val start = finalCaption.length
            finalCaption.append(collapsedCaption)
            finalCaption.setSpan(ForegroundColorSpan(Color.BLUE), start, finalCaption.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            captionText.text = finalCaption
        }
    }

    /**
     * post defers binding until the view has been measured, because layout is null and lineCount
     * is 0 before then.
     */
    fun setExpandableText(captionText: TextView, caption: Spanned) {
        captionText.post { bindExpandableCaption(this, captionText, caption) }
    }

    /**
     * buyClicked and selectedBrinetra are recorded even when the purchase cannot go ahead.
     */
    private fun onBuyClick(holder: BrinetraListAdapter, position: Int, mBrinetra: Digicase, view: View?) {
        // Both flags are written on the activity before the token and network check, so they stay
        // set when the purchase path is refused.
        val callbackHolder = holder.listener!! as ItemCallbackHolder
        callbackHolder.activity.buyClicked = true
        callbackHolder.activity.selectedBrinetra = mBrinetra
        if (AppUtils.isNotBlank(callbackHolder.activity.userToken) && AppUtils.isNetworkAvailable(callbackHolder.activity.hostActivity)) {
            // True for any subscriptionType other than "single", compared without regard to case.
            val singleSub = !mBrinetra.subscriptionType.equals("single", ignoreCase = true)
            val purchaseDialog = PurchaseDialog(
                SessionLinkCallbackAlt(callbackHolder, mBrinetra),
                mBrinetra.grossAmount.toFloat() / 100f,
                mBrinetra.name,
                mBrinetra.currency,
                singleSub
            )
            purchaseDialog.show(callbackHolder.activity.hostActivity.supportFragmentManager, PurchaseDialog::class.java.simpleName)
        } else {
            callbackHolder.activity.handlePurchaseUnavailable()
        }
    }

    /**
     * Shows the plan's whole description and its publications.
     */
    private fun onDetailsClick(adapter: BrinetraListAdapter, position: Int, mBrinetra: Digicase, view: View?) {
        val callbackHolder = adapter.listener!! as ItemCallbackHolder
        AlertDialog.Builder(callbackHolder.activity)
            .setTitle(mBrinetra.name)
            .setMessage(TextUtils.concat(Html.fromHtml(mBrinetra.description, Html.FROM_HTML_MODE_COMPACT), "\n", mBrinetra.publications))
            .setPositiveButton("OK", null)
            .show()
    }

    /**
     * Listeners capture position and brinetra at bind time. Every view state is set on every bind
     * because rows are recycled.
     */
    fun bindBrinetra(holder: BrinetraViewHolder, position: Int) {
        val brinetra = digicasesArrayList[position]

        holder.titleText.text = brinetra.name

        setExpandableText(holder.descriptionText, Html.fromHtml(brinetra.description, Html.FROM_HTML_MODE_COMPACT))

        // Amounts are stored in hundredths and shown as Float strings; e.g. price "49900" becomes
        // 499.0, displayed as "₹499.0".
        val price = brinetra.price.toFloat() / 100f
        val offerPrice = brinetra.offerPrice / 100f

        // A blank or null grossAmount or gstPercent falls back to 0, which also hides the GST line
        // further down.
        val grossAmount = if (brinetra.grossAmount != "" && brinetra.grossAmount != null) brinetra.grossAmount.toFloat() / 100f else 0f
        val gstPercent = if (brinetra.gstPercent != "" && brinetra.gstPercent != null) brinetra.gstPercent.toInt() else 0

        var priceLabel = SpannableString("Price: ")
        priceLabel.setSpan(ForegroundColorSpan(context.resources.getColor(ColorRes.priceLabelColor)), 0, priceLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val currency: String = brinetra.currency
        // Only USD maps to "$"; every other currency, including an empty one, is shown with "₹".
        val currencySign: String = if (!TextUtils.isEmpty(currency) && currency.equals("USD", ignoreCase = true)) "$" else "₹"

        val priceText: CharSequence = when {
            // Discounted case: e.g. price 49900, offerPrice 39900, grossAmount "47082", gstPercent
            // "18", INR gives "Price: ₹499.0 ₹ 470.82" with the old price struck through in red
            // and the new one in green, plus "(including 18% GST)" on a new line.
            price > offerPrice -> {
                val priceText = SpannableString("$currencySign$price")
                val offerPriceText = SpannableString(" $currencySign $grossAmount")
                val gstText = SpannableString("\n(including $gstPercent% GST)")

                priceText.setSpan(StrikethroughSpan(), 0, priceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                priceText.setSpan(ForegroundColorSpan(Color.parseColor("#FF0000")), 0, priceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                offerPriceText.setSpan(ForegroundColorSpan(Color.parseColor("#008000")), 0, offerPriceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                // In the discounted branch the GST line also requires INR; the plain branch below
                // adds it for any currency whenever gstPercent is above 0.
                if (gstPercent > 0 && brinetra.currency.equals("INR", ignoreCase = true)) {
                    TextUtils.concat(priceLabel, priceText, offerPriceText, gstText)
                } else {
                    TextUtils.concat(priceLabel, priceText, offerPriceText)
                }
            }
            else -> {
                val priceText = SpannableString("$currencySign$price")
                val gstText = SpannableString("\n(including $gstPercent% GST)")

                if (gstPercent > 0) {
                    TextUtils.concat(priceLabel, priceText, gstText)
                } else {
                    TextUtils.concat(priceLabel, priceText)
                }
            }
        }

        holder.amountText.text = priceText

        // The same label variable is reused to build the "Publications: " prefix in the label
        // colour.
        priceLabel = SpannableString("Publications: ")
        val publicationsText = SpannableString(brinetra.publications)
        priceLabel.setSpan(ForegroundColorSpan(context.resources.getColor(ColorRes.priceLabelColor)), 0, priceLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        holder.publicationsText.text = TextUtils.concat(priceLabel, publicationsText)

        // Falls back to the adapter's volumeThumb when the brinetra has no image; fit and
        // centerCrop scale the image to the ImageView's bounds.
        val thumbUrl = if (!TextUtils.isEmpty(brinetra.image)) brinetra.image else volumeThumb
        Picasso.get().load(thumbUrl).fit().centerCrop().into(holder.imageView)

        // Re-enabled and recoloured on every bind so that a recycled row never carries over
        // another row's button state.
        holder.buyButton.isEnabled = true
        holder.buyButton.setTextColor(Color.parseColor("#FF0000"))
        holder.buyButton.setOnClickListener { view: View? -> onBuyClick(this, position, brinetra, view) }

        holder.detailsButton.setOnClickListener { view: View? -> onDetailsClick(this, position, brinetra, view) }

        if (brinetra.isRenewal) {
            // Unlike onBuyClick, this comparison is case-sensitive, so "Single" is labelled
            // "Subscribe" here.
            if (!brinetra.subscriptionType.equals("single")) {
                holder.buyButton.text = "Subscribe"
            } else {
                holder.buyButton.text = "Renew"
            }

            // The renewal note text is empty, so the note always stays hidden
            if (brinetra.renewHidden || TextUtils.isEmpty("")) {
                holder.renewText.visibility = View.GONE
            } else {
                holder.renewText.visibility = View.VISIBLE
                holder.renewText.text = ""
            }
        } else {
            if (!brinetra.subscriptionType.equals("single")) {
                holder.buyButton.text = "Subscribe"
            } else {
                holder.buyButton.text = "Buy"
            }
            holder.renewText.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return digicasesArrayList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindBrinetra(holder as BrinetraViewHolder, position)
    }
}

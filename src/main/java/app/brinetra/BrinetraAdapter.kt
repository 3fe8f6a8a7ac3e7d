/*
 * Binds each DigicaseGroup in digicasesArrayList to a BrinetraHolder row with a title, an
 * expandable HTML description and up to two chip lists of variants, one-time and recurring, each
 * with its own button. Each list gets a BrinetraMonthAdapter seeded with the row's selected index,
 * which the adapter keeps per row position in oneTimeSelection and subscribeSelection. The chip
 * listeners write those maps, and the Buy and Renew click handlers read them to pick the Digicase
 * passed to the listener's purchase. Description truncation runs after layout through
 * setExpandableText, applyTruncation and toggleExpand, all driven by one expanded flag.
 */
package app.brinetra

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.PurchaseHandler
import app.res.R
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import app.model.Digicase
import app.model.DigicaseGroup

class BrinetraAdapter(
    private val context: Context,
    var digicasesArrayList: ArrayList<DigicaseGroup>,
    volumeThumb: String,
    brinetraDesign: String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Must be set before a Buy or Renew click, since both handlers dereference it with !!.
     */
    var listener: PurchaseListener? = null

    /**
     * One flag for the whole adapter, not one per row: toggling any description flips it, and
     * every row truncated afterwards reads the new value.
     */
    var expanded = false
    /**
     * Key is the adapter position and value is an index into that group's oneTimeDigicases;
     * bindItem resets it, VariantSelectListener updates it, and onBuyClicked reads it at click
     * time.
     */
    val oneTimeSelection: HashMap<Int, Int> = HashMap<Int, Int>()
    @JvmField
    val subscribeSelection: HashMap<Int, Int> = HashMap<Int, Int>()
    /**
     * The subscription variant chosen last, in any row.
     */
    @JvmField
    var selectedIndex = 0

    /**
     * Sets fullText first, then either appends the readLess string in blue when expanded, or cuts
     * the text at the end of its second visible line and appends the ellipsis and readMore strings
     * in blue; both branches put two spaces in front. It reads lineCount and layout, so the view
     * must already be laid out.
     */
    fun applyTruncation(
        mTextView: TextView,
        fullText: Spanned
    ) {
        mTextView.text = fullText
        if (expanded) {
            // append a colored "read less" suffix
            val toLess = " " + mTextView.context.getString(R.string.readLess)

            val expandedSS = SpannableStringBuilder()
                .append("  ")
                .append(
                    fullText.subSequence(
                        0,
                        mTextView.text.length
                    ).toString()
                )
            // Arguments are evaluated left to right, so the start is the length before the suffix
            // is appended and the end is the length after, and the span covers only the suffix.
            expandedSS.setSpan(
                ForegroundColorSpan(Color.BLUE), expandedSS.length,
                expandedSS.append(toLess).length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            mTextView.setText(expandedSS)
        } else {
            // Text of two lines or fewer keeps the plain fullText set above.
            if (mTextView.lineCount > 2) {
                // find the end of the second line
                val lineEndIndex = mTextView.layout.getLineVisibleEnd(1)

                //set the line limit
                mTextView.setMaxLines(2)
                val MORE = mTextView.context.getString(R.string.readMore)
                val suffix = " " + MORE
                val toMore = mTextView.context.getString(R.string.ellipsis) + suffix

                // append a colored "read more" suffix
                val finalSS = SpannableStringBuilder()
                    .append("  ")
                    .append(
                        fullText.subSequence(
                            0,
                            (lineEndIndex - suffix.length - 3).coerceAtLeast(0)
                        ).toString()
                    )
                // Same left-to-right evaluation as above, so only the appended ellipsis and
                // readMore text turn blue.
                finalSS.setSpan(
                    ForegroundColorSpan(Color.BLUE), finalSS.length,
                    finalSS.append(toMore).length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                mTextView.setText(finalSS)
            }
        }
    }

    /**
     * Switches max lines between 2 and unlimited, flips the shared expanded flag, then redraws
     * through applyTruncation with the new state.
     */
    fun toggleExpand(
        mTextView: TextView,
        fullText: Spanned,
        view: View?
    ) {
        if (expanded) {
            mTextView.setMaxLines(2)
        } else {
            mTextView.setMaxLines(Integer.MAX_VALUE)
        }
        expanded = !expanded
        mTextView.text = fullText
        applyTruncation(mTextView, fullText)
    }

    /**
     * post defers the first truncation and the click wiring until the TextView has a layout;
     * before that, layout is null and lineCount is 0.
     */
    fun setExpandableText(
        mTextView: TextView,
        fullText: Spanned
    ) {
        mTextView.post {
            applyTruncation(mTextView, fullText)
            mTextView.setOnClickListener { view ->
                toggleExpand(
                    mTextView,
                    fullText,
                    view
                )
            }
        }
    }

    /**
     * Sets visibility, text and click listeners for both sections on every bind, because a
     * recycled holder keeps whatever an earlier row set.
     */
    fun bindItem(
        holder: BrinetraHolder,
        i: Int
    ) {
        val item = digicasesArrayList[i]
        holder.title.text = item.name

        //description
        if (TextUtils.isEmpty(item.description)) {
            holder.description.visibility = View.GONE
        } else {
            holder.description.visibility = View.VISIBLE
            // The flags ask for compact output, with single line breaks after list items,
            // headings, paragraphs, lists and divs.
            val span = Html.fromHtml(
                item.description,
                Html.FROM_HTML_MODE_LEGACY or Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV
            )
            setExpandableText(holder.description, span)
        }

        holder.buyButton.isEnabled = true
        holder.buyButton.setTextColor(Color.parseColor("#FF0000"))
        holder.renewButton.setTextColor(Color.parseColor("#FF0000"))
        holder.buyButton.text = "Buy"

        // Handle one time purchase first.
        // if there are one time options
        if (item.oneTimeDigicases.size > 0) {
            holder.oneTimeList.visibility = View.GONE
            holder.oneTimeLabel.visibility = View.VISIBLE
            holder.buyButton.visibility = View.VISIBLE
            holder.oneTimeEmpty.visibility = View.GONE

            // Selection defaults to the first variant; the loop moves it to the first purchased,
            // unexpired one and relabels the button. Example: [not purchased, active, active]
            // gives index 1 and Renew.
            oneTimeSelection[i] = 0
            for (j in 0 until item.oneTimeDigicases.size) {
                if (item.oneTimeDigicases.get(j).isPurchased && !item.oneTimeDigicases.get(j)
                        .isExpired
                ) {
                    oneTimeSelection[i] = j
                    holder.buyButton.text = "Renew"
                    break
                }
            }

            holder.oneTimeList.visibility = View.VISIBLE
            val manager = FlexboxLayoutManager(context)
            manager.setFlexDirection(FlexDirection.ROW)
            holder.oneTimeList.layoutManager = manager
            // The third argument passes the row's current selection index to the chip adapter.
            val chipAdapter = BrinetraMonthAdapter(
                context,
                item.oneTimeDigicases,
                oneTimeSelection[i]!!
            )
            holder.oneTimeList.adapter = chipAdapter

            // Captures this row's position, chip adapter, group and holder, so a chip tap updates
            // oneTimeSelection and the button text for this row only.
            chipAdapter.listener = VariantSelectListener(this, i, chipAdapter, item, holder)
            // handle buy button click.

            holder.buyButton.setOnClickListener { view -> onBuyClicked(i, item, view) }

            // Section labels show only when a group has both kinds, since each label is hidden
            // when the other list is empty.
            if (item.recurringDigicases.size == 0) {
                holder.oneTimeLabel.visibility = View.GONE
            }
        } else {
            holder.oneTimeList.visibility = View.GONE
            holder.oneTimeLabel.visibility = View.GONE
            holder.buyButton.visibility = View.GONE
            holder.oneTimeEmpty.visibility = View.GONE
        }

        if (item.recurringDigicases.size > 0) {
            holder.subscribeList.visibility = View.GONE
            holder.subscribeLabel.visibility = View.VISIBLE
            holder.renewButton.visibility = View.VISIBLE

            // Unlike the one-time section, the selection restarts at the first recurring variant
            // on every bind, with no check of purchased state.
            subscribeSelection[i] = 0
            holder.subscribeList.visibility = View.VISIBLE
            val manager = FlexboxLayoutManager(context)
            manager.setFlexDirection(FlexDirection.ROW)
            holder.subscribeList.layoutManager = manager
            val subscribeAdapter =
                BrinetraMonthAdapter(context, item.recurringDigicases, subscribeSelection[i]!!)
            holder.subscribeList.adapter = subscribeAdapter

            subscribeAdapter.listener = PageSelectListener(this, i, subscribeAdapter)

            if (item.oneTimeDigicases.size == 0) {
                holder.subscribeLabel.visibility = View.GONE
            }

            holder.renewButton.setOnClickListener { view -> onRenewClicked(i, item, view) }
        } else {
            holder.subscribeList.visibility = View.GONE
            holder.subscribeLabel.visibility = View.GONE
            holder.renewButton.visibility = View.GONE
            holder.subscribeEmpty.visibility = View.GONE
        }
    }

    /**
     * Reads the selection at click time, so a chip picked after binding is the one bought; i is
     * the position captured when the row was bound.
     */
    fun onBuyClicked(i: Int, item: DigicaseGroup, view: View?) {
        val brinetra: Digicase = item.oneTimeDigicases.get(oneTimeSelection[i]!!)
        (listener!! as PurchaseHandler).purchase(brinetra)
    }


    /**
     * Same lookup as onBuyClicked, using recurringDigicases and subscribeSelection.
     */
    fun onRenewClicked(i: Int, item: DigicaseGroup, view: View?) {
        // this will only handle subscription renew.

        val brinetra: Digicase = item.recurringDigicases.get(subscribeSelection[i]!!)
        (listener!! as PurchaseHandler).purchase(brinetra)
    }

    /**
     * Every row inflates item_brinetra; the adapter has a single view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_brinetra, parent, false)
        return BrinetraHolder(v)
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        i: Int
    ) {
        // Every row is inflated as a BrinetraHolder, so this cast always holds.
        val holder = viewHolder as BrinetraHolder
        bindItem(holder, i)
    }

    override fun getItemCount(): Int {
        return digicasesArrayList.size
    }
}

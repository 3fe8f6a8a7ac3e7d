/*
 * Every view of the row is looked up once, when the holder is built, so binding code reads these
 * fields instead of searching the row on each bind.
 */
package app.brinetra

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.R

/**
 * The views of one digicase group row: its title and description, the one-time and subscription
 * option lists with their labels and empty notes, and the buy and renew buttons.
 */
class BrinetraHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.groupTitle)
    val description: TextView = itemView.findViewById(R.id.groupDescription)
    val oneTimeLabel: TextView = itemView.findViewById(R.id.oneTimeLabel)
    /**
     * Each option list is a RecyclerView nested inside the row, and it shows nothing until the
     * binding code gives it a layout manager and an adapter.
     */
    val oneTimeList: RecyclerView = itemView.findViewById(R.id.oneTimeList)
    val oneTimeEmpty: TextView = itemView.findViewById(R.id.oneTimeEmpty)
    val subscribeLabel: TextView = itemView.findViewById(R.id.subscribeLabel)
    val subscribeList: RecyclerView = itemView.findViewById(R.id.subscribeList)
    val subscribeEmpty: TextView = itemView.findViewById(R.id.subscribeEmpty)
    val buyButton: Button = itemView.findViewById(R.id.buyButton)
    val renewButton: Button = itemView.findViewById(R.id.renewButton)
}

/*
 * Holds the title, price and container views of one RecyclerView row, looked up once by id when
 * the holder is created, so binding code can reuse them.
 */
package app.brinetra

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.res.R

class PriceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val titleView: TextView
    val priceView: TextView
    val container: ConstraintLayout

    init {
        titleView = itemView.findViewById(R.id.tvTitle)
        priceView = itemView.findViewById(R.id.tvPrice)
        container = itemView.findViewById(R.id.clMain)
    }
}

/*
 * Holds the views of one brinetra card, looked up once by id when the holder is created so that
 * BrinetraListAdapter.bindBrinetra can fill them on each bind without searching the layout again.
 */
package app.brinetra

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.IdRes

class BrinetraViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imageView: ImageView
    val titleText: TextView
    val descriptionText: TextView
    val publicationsText: TextView
    val amountText: TextView
    val detailsButton: Button
    val buyButton: Button
    val renewText: TextView

    /**
     * Every id must exist in the inflated brinetra layout; a missing id leaves the non-null Kotlin
     * property null and fails when it is first used.
     */
    init {
        imageView = itemView.findViewById(IdRes.brinetraImageView)
        titleText = itemView.findViewById(IdRes.brinetraTitleTextView)
        descriptionText = itemView.findViewById(IdRes.brinetraDescriptionTextView)
        publicationsText = itemView.findViewById(IdRes.brinetraPublicationsTextView)
        amountText = itemView.findViewById(IdRes.brinetraAmountTextView)
        detailsButton = itemView.findViewById(IdRes.brinetraDetailsButton)
        buyButton = itemView.findViewById(IdRes.brinetraBuyButton)
        renewText = itemView.findViewById(IdRes.brinetraRenewTV)
    }
}

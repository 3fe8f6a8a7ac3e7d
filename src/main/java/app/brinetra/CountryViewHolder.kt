/*
 * Caches the single label view of a country row.
 */
package app.brinetra

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.IdRes

class CountryViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val label: TextView

    init {
        label = v.findViewById(IdRes.tvItem)
    }
}

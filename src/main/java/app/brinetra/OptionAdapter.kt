/*
 * Shows a list of OptionItem labels. Binding and click handling are delegated to OptionViewHolder,
 * which reads items and listener back from this adapter.
 */
package app.brinetra

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutRes
import app.core.OptionItem

class OptionAdapter(val items: ArrayList<OptionItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: OptionListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes.optionItem, parent, false)
        // The holder keeps the adapter so its click handler reads listener when tapped, not when
        // bound.
        return OptionViewHolder(this, view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OptionViewHolder).bindOption(position)
    }
}

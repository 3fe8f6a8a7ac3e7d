/*
 * Binds one OptionItem label and, on a tap, reports the choice to the PurchaseDialog held as the
 * adapter's listener, then closes that dialog.
 */
package app.brinetra

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.OptionItem
import app.core.PurchaseDialog
import app.res.IdRes

class OptionViewHolder(val adapter: OptionAdapter, val view: View) : RecyclerView.ViewHolder(view) {
    fun bindOption(position: Int) {
        val optionItem: OptionItem = adapter.items[position]
        val label = optionItem.label
        // The title view is looked up on every bind rather than cached in the holder.
        val optionTitle: TextView = view.findViewById(IdRes.optionTitle)
        optionTitle.text = label
        view.setOnClickListener { view: View? ->
            val listener = adapter.listener
            if (listener != null) {
                val dialog = listener as PurchaseDialog
                // Type 1 calls onSuccess and type 2 calls onFailure before dismissing. Any other
                // type does nothing and leaves the dialog open.
                when (optionItem.type) {
                    1 -> {
                        if (dialog.callback != null) dialog.callback!!.onSuccess()
                        dialog.dismiss()
                    }

                    2 -> {
                        if (dialog.callback != null) dialog.callback!!.onFailure()
                        dialog.dismiss()
                    }
                }
            }
        }
    }


}

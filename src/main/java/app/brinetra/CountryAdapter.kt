/*
 * Lists country codes as localized country names and, on a tap, writes the chosen name and code
 * into the host activity and closes the dialog. The listener is cast to DialogCallback, which
 * supplies both the activity and the dialog.
 */
package app.brinetra

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.listeners.DialogCallback
import app.res.LayoutRes
import java.util.Locale

class CountryAdapter(val options: Array<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: DialogCallbackBase? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes.countryItem, parent, false)
        return CountryViewHolder(view)
    }

    fun bindCountry(holder: CountryViewHolder, position: Int) {
        // A Locale with an empty language and the code as region yields the country name in the
        // device's default locale, e.g. "IN" gives "India" in English.
        val locale = Locale("", options[position])
        holder.label.text = locale.displayCountry

        holder.itemView.setOnClickListener { view: View? ->
            if (listener != null) {
                val selectedCountryText = holder.label.text.toString()
                val selectedCountryCode = options[position]
                val dialogCallback = listener as DialogCallback
                dialogCallback.activity.countryTextView.setText(selectedCountryText)
                dialogCallback.activity.selectedCountry = selectedCountryCode
                dialogCallback.dialog.dismiss()
            }
        }
    }

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindCountry(holder as CountryViewHolder, position)
    }
}

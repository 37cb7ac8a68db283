/*
 * Renders each spinner row from a list of currencies: the currency code goes into a text view and,
 * if the row layout has one, an icon looked up by name among the app's drawables. The closed view
 * and the drop-down rows share one binding path, and the layout ids and the list come from the
 * owning binder.
 */
package app.ui.currency

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dortezo.oleg.wallets.R

internal class CurrencyAdapter(
    val owner: CurrencySpinnerBinder,
    context: AppCompatActivity,
    resource: Int,
    textViewId: Int,
    currencies: ArrayList<Currency>
) : ArrayAdapter<Currency>(context, resource, textViewId, currencies) {

    fun bindView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        // The text view id and the list are read from the owner, which passed these same values to
        // the constructor.
        val textView: TextView = view.findViewById<View>(owner.textViewId) as TextView
        val currencies = owner.currencies
        textView.text = currencies[position].code
        // The cast is nullable, so a row layout without cur_icon shows only the text.
        val imageView: ImageView? = view.findViewById<View>(R.id.cur_icon) as ImageView?
        val activity = owner.activity
        // getIdentifier returns 0 when the icon name matches no drawable.
        val id = activity.resources.getIdentifier(
            currencies[position].icon,
            "drawable",
            activity.packageName
        )
        if (imageView != null) {
            imageView.setImageResource(id)
        }
        return view
    }

    /**
     * Drop-down rows also go through super.getView, so they are inflated from the layout given to
     * the constructor.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindView(position, convertView, parent)
    }
}

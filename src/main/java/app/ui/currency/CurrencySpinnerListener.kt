/*
 * Handles spinner selections in one of two modes chosen by kind. It either passes the chosen
 * Currency to a binder's listener or rewrites a CurrencyCard's currency from a map and then
 * refreshes the card's rate views.
 */
package app.ui.currency

import android.view.View
import android.widget.AdapterView
import com.dortezo.oleg.wallets.Currencies.CurrencyCard

// kind 0: owner is a CurrencySpinnerBinder and data its adapter;
// otherwise owner is a CurrencyCard and data its list of currency maps
internal class CurrencySpinnerListener(
    val owner: Any,
    val kind: Int,
    val data: Any
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> {
                val spinner = owner as CurrencySpinnerBinder
                val listener = spinner.listener
                if (listener != null) {
                    // The item is taken from the adapter by position, and the selection is dropped
                    // when the binder has no listener.
                    val item = (data as CurrencyAdapter).getItem(position)
                    listener.onItemClick(item as Currency)
                }
            }
            else -> {
                val card = owner as CurrencyCard
                val currKey = data as ArrayList<*>
                val map = currKey[position] as Map<*, *>
                val currency = card.currency!!
                // Each value goes through toString(), so a missing key becomes "null" and toInt()
                // throws NumberFormatException. For example, a CURR_NUM of "12" gives currencyId
                // 12.
                currency.currencyId = map["CURR_NUM"].toString().toInt()
                currency.code = map["CODE"].toString()
                currency.symbol = map["CURR_SYMBOL"].toString()
                currency.minorUnits = map["MINOR_UNITS"].toString().toInt()
                currency.icon = map["DRAWABLE"].toString()
                // This must come after the id is assigned, since the rate is looked up by the new
                // currencyId.
                currency.rate = currency.getRate(currency.currencyId)
                // The views are refreshed only after every field, rate included, has been
                // replaced.
                card.updateRateViews()
            }
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {
        when (kind) {
            0 -> {}
            else -> {}
        }
    }

    private fun ignoreSecondSelection(adapterView: AdapterView<*>?) {}

    private fun ignoreFirstSelection(adapterView: AdapterView<*>?) {}
}

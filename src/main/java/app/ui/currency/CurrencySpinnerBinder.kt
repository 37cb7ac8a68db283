/*
 * Fills a spinner with the currencies returned by the content provider, wraps them in a
 * CurrencyAdapter and preselects one by id. load() must run first: it sets the lateinit list,
 * picks the row layout and installs the adapter. It also installs a kind-0 CurrencySpinnerListener
 * that passes selections to the optional BudgetCurrencyListener, then calls selectCurrency. The
 * adapter reads the list and the text view id back from this binder.
 */
package app.ui.currency

import android.widget.Spinner
import app.gallery.BudgetCurrencyListener
import androidx.appcompat.app.AppCompatActivity
import com.dortezo.oleg.wallets.Databases.DataProvider
import com.dortezo.oleg.wallets.R
import com.dortezo.oleg.wallets.Records.RecordCard
import database.AppDatabase

internal class CurrencySpinnerBinder(
    val spinner: Spinner?,
    val activity: AppCompatActivity,
    val currencyId: Int,
    val plainStyle: Boolean,
    val listener: BudgetCurrencyListener?
) {
    lateinit var currencies: ArrayList<Currency>
    var rowLayoutId: Int = R.layout.spinner_image_item
    var textViewId: Int = R.id.filter_list_item_name

    fun load() {
        // The class must match exactly, so a subclass of RecordCard keeps the default layout.
        if (activity.javaClass == RecordCard::class.java) {
            rowLayoutId = R.layout.spinner_currency
            textViewId = R.id.tvCurrency
        }

        val baseCurrency = Currency(activity)
        baseCurrency.loadBaseCurrency()

        currencies = ArrayList()

        val c = activity.contentResolver.query(
            DataProvider.currenciesUri,
            AppDatabase.currencyColumns,
            "CurrRate > 0 OR wallets.WalletCurrencyID IN (currencies._id)" + " ) GROUP BY (currencies._id",
            null,
            "Position"
        )

        // Only _id is read from each row, and each Currency is then reloaded by its id. That is
        // one load per row, in Position order.
        while (c != null && c.moveToNext()) {
            val id = c.getInt(c.getColumnIndexOrThrow("_id"))
            val currency = Currency(activity)
            currency.loadById(id)
            currencies.add(currency)
        }
        c?.close()

        val adapter = CurrencyAdapter(
            this,
            activity,
            rowLayoutId,
            textViewId,
            currencies
        )
        adapter.setDropDownViewResource(R.layout.spinner_image_item)
        spinner?.onItemSelectedListener = CurrencySpinnerListener(this, 0, adapter)

        if (plainStyle && spinner != null) {
            spinner.background = activity.resources.getDrawable(R.drawable.btn_text_tab)
        }

        spinner?.adapter = adapter
        // This runs after the adapter is set because selectCurrency reads its items through
        // spinner.adapter.
        selectCurrency(currencyId)
    }

    /**
     * Linear search by id: with ids 3, 7 and 9 and a currencyId of 7, the spinner selects position
     * 1. If no id matches, the selection stays as it was.
     */
    fun selectCurrency(currencyId: Int) {
        val currencies = currencies
        for (i in currencies.indices) {
            var item: Any? = null
            if (spinner != null && spinner.adapter != null) {
                item = spinner.adapter.getItem(i)
            }
            if ((item as Currency).currencyId == currencyId) {
                spinner?.setSelection(i)
                break
            }
        }
    }
}

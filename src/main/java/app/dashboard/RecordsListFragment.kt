/*
 * Shows one record type's amounts grouped by category in a list that ends with a summary row,
 * whose total also fills the amount header; a record type of "+" switches the caption and the
 * date-pane preference keys to the income set. onAttach keeps the host activity. onCreateView
 * binds the views and builds the callbacks and date filter panel. onResume rebuilds the SQL
 * filter, requeries the adapter's cursor and, from the second resume on, reloads the list.
 * loadRecords and buildSelection pass work to each other through the selection strings held in
 * fields.
 */
package app.dashboard

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filter.FilterData
import app.gallery.AppUtils
import androidx.fragment.app.Fragment
import app.records.RecordAdapter
import app.records.RecordsViewModel
import app.ui.currency.Currency
import com.google.android.gms.internal.ads.nd
import com.dortezo.oleg.wallets.Dashboards.DashboardsCategoriesActivity
import com.dortezo.oleg.wallets.Databases.DataProvider
import com.dortezo.oleg.wallets.R
import database.AppDatabase
import java.io.ByteArrayOutputStream
import java.math.BigDecimal

abstract class RecordsListFragment(val recordType: String) : Fragment() {

    lateinit var expenseCategoriesCaption: TextView
    lateinit var textViewAmount: TextView

    /**
     * Must be assigned before loadRecords runs, since reading it earlier throws
     * UninitializedPropertyAccessException; loadRecords joins it with periodSuffix into
     * selectionClause.
     */
    lateinit var periodSqlSelection: String
    lateinit var recordCardIcon1: ImageView
    lateinit var recordCardIcon2: ImageView
    lateinit var recordCardIcon3: ImageView
    /**
     * The defaults are the expense keys, and onCreateView replaces all four when recordType is
     * "+", so they should not be read before it runs.
     */
    var yearPrefKey = "date_pane_expense_list_year"
    var monthPrefKey = "date_pane_expense_list_month"
    var datePrefKey = "date_pane_expense_list_date"
    var filterPrefKey = "date_pane_expense_list_filter"

    @JvmField var onClickCallback: DashboardCallbacks? = null
    lateinit var datePickerCallback: DashboardCallbacks
    lateinit var filterPickerCallback: DashboardCallbacks
    /**
     * The code 0 callback goes to each list row; onCreateView adds codes 1, 2 and 3 for clicks,
     * date picking and filter picking.
     */
    val itemClickCallback: DashboardCallbacks = DashboardCallbacks(this, 0)

    @JvmField var periodType: Int? = 0
    @JvmField var periodOption = 1

    @JvmField var captionResId = R.string.expenses_summary

    /**
     * Lets onResume skip loadRecords on the first resume only.
     */
    var firstLoad = true
    /**
     * When set, one empty result makes loadRecords return false without touching the list, and the
     * flag is cleared, so the next empty result is shown.
     */
    @JvmField var emptyCheckPending = false
    @JvmField var pendingFilter: String? = null
    @JvmField var periodSuffix: String = ""
    /**
     * Holds the clause from the last loadRecords call; buildSelection appends it, so onResume's
     * query uses the previous load's clause, or an empty one before any load.
     */
    var selectionClause = ""
    @JvmField var filterSelection = ""

    lateinit var recyclerView: RecyclerView
    @JvmField var secondaryRecyclerView: RecyclerView? = null
    @JvmField var recordsAdapter: RecordAdapter? = null
    @JvmField var recordsViewModel: RecordsViewModel? = null

    /**
     * buildSelection does nothing while this is null; its hidden flag and categoryId make up the
     * category filter.
     */
    @JvmField var summaryItem: ExpenseRecord? = null
    lateinit var categoriesActivity: DashboardsCategoriesActivity

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        categoriesActivity = context as DashboardsCategoriesActivity
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = categoriesActivity.layoutInflater.inflate(R.layout.expenses_list_fragment, container, false)
        // This runs before the caption is set and the panel is built, so an income fragment gets
        // the income caption and the panel gets the income keys.
        if ("+" == this.recordType) {
            captionResId = R.string.incomes_summary
            yearPrefKey = "date_pane_income_list_year"
            monthPrefKey = "date_pane_income_list_month"
            datePrefKey = "date_pane_income_list_date"
            filterPrefKey = "date_pane_income_list_filter"
        }
        textViewAmount = rootView.findViewById<TextView>(R.id.textViewAmount)!!
        this.recyclerView = rootView.findViewById<RecyclerView>(R.id.extended_statistics_list)!!
        this.expenseCategoriesCaption = rootView.findViewById<TextView>(R.id.recordCardCategoryField)!!
        expenseCategoriesCaption.setText(this.captionResId)

        textViewAmount = rootView.findViewById<TextView>(R.id.textViewAmount)!!

        recordCardIcon1 = rootView.findViewById<ImageView>(R.id.recordCardIcon1)!!
        recordCardIcon2 = rootView.findViewById<ImageView>(R.id.recordCardIcon2)!!
        recordCardIcon3 = rootView.findViewById<ImageView>(R.id.recordCardIcon3)!!
        // The icons start hidden, and loadRecords hides icons 1 and 2 again whenever it resets to
        // period 0.
        recordCardIcon1.visibility = View.GONE
        recordCardIcon2.visibility = View.GONE
        recordCardIcon3.visibility = View.GONE

        datePickerCallback = DashboardCallbacks(this, 2)
        filterPickerCallback = DashboardCallbacks(this, 3)

        val baseCurrency = Currency()
        baseCurrency.loadBaseCurrency()
        val amount = resources.getString(R.string.zero_amount, baseCurrency.symbol)
        textViewAmount.text = amount

        this.recyclerView = rootView.findViewById<RecyclerView>(R.id.extended_statistics_list)!!
        this.recyclerView.setLayoutManager(LinearLayoutManager(categoriesActivity))
        // The panel gets the four preference keys chosen above, together with the date and filter
        // callbacks.
        DateFilterPanel(categoriesActivity, rootView.findViewById<View>(R.id.subtotal_layout), yearPrefKey,
                monthPrefKey, datePrefKey, filterPrefKey, datePickerCallback, filterPickerCallback)
        onClickCallback = DashboardCallbacks(this, 1)
        return rootView
    }

    final override fun onResume() {
        buildSelection()
        // Without an adapter no query is made; otherwise the adapter's cursor is replaced with
        // records matching filterSelection, sorted in descending order by the listed date and time
        // columns, DayInYear first.
        if (recordsAdapter != null) {
            recordsAdapter!!.swapCursor(
                categoriesActivity.contentResolver.query(
                    DataProvider.recordsUri,
                    AppDatabase.joinedRecordColumns,
                    filterSelection,
                    null,
                    "DayInYear DESC, Year DESC, Month DESC, Day DESC, Hours DESC, Minutes DESC, Seconds DESC"
                )
            )
        }
        if (!this.firstLoad) {
            // Period 0 resets the period option, the icons and the caption before the list is
            // reloaded.
            loadRecords(0)
        }
        firstLoad = false
        // The base implementation runs last.
        super.onResume()
    }

    fun loadRecords(period: Int?): Boolean {

        // Period 0 clears any drill-down state: the option goes back to 1, icons 1 and 2 are
        // hidden and the caption is restored. A null period is passed on as null instead of a
        // computed value.
        if (period != null && period == 0) {
            periodOption = 1
            recordCardIcon1.visibility = View.GONE
            recordCardIcon2.visibility = View.GONE
            expenseCategoriesCaption.setText(captionResId)
        }
        selectionClause = periodSqlSelection + periodSuffix
        val recordsOps = nd(this.recordType)
        val entries = recordsOps.sumsByCategory(if (period != null) recordsOps.parentOrTop(period) else null, selectionClause)
        if (entries.size == 0 && emptyCheckPending) {
            emptyCheckPending = false
            return false
        }

        // Summary row holding the total amount of all listed records.
        val summaryItem = ExpenseRecord()
        val summaryIcon = resources.getDrawable(R.drawable.summary)
        // The cast throws if the drawable is not a BitmapDrawable; PNG is lossless, so the quality
        // value of 100 is ignored.
        val bitmap = (summaryIcon as BitmapDrawable).bitmap
        val bos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
        val bitMapData = bos.toByteArray()

        summaryItem.tag = "0"
        // The cast throws ClassCastException unless total holds a BigDecimal.
        summaryItem.amount = recordsOps.total as BigDecimal
        // The page's total replaces the zero shown before the first load.
        val baseCurrency = Currency()
        baseCurrency.loadBaseCurrency()
        textViewAmount.text = resources.getString(R.string.amount_with_suffix, AppUtils.formatAmount(summaryItem.amount, baseCurrency.minorUnits, false), baseCurrency.symbol)
        summaryItem.imageData = bitMapData
        summaryItem.label = resources.getString(R.string.summary_categories)
        // Appended after all the category entries, so the summary row always comes last.
        entries.add(summaryItem)
        // A new adapter is built on every load instead of the old one being updated.
        val adapter = ScheduleAdapter(categoriesActivity, entries, itemClickCallback)
        recyclerView.setAdapter(adapter)
        adapter.notifyDataSetChanged()

        return true
    }

    fun buildSelection() {
        if (summaryItem == null) {
            return
        }
        val selectionParts = ArrayList<String>()

        // Example: hidden false and categoryId 5 give the part "[1, 5]", while a null categoryId
        // gives "[1, null]", which the loop below removes, leaving an empty category list.
        val isCashlessAsInt = if (summaryItem!!.hidden) 0 else 1
        selectionParts.add("[" + isCashlessAsInt + ", " + summaryItem!!.categoryId + "]")

        val filterData = FilterData()
        filterData.setContext(categoriesActivity)
        val iterator = selectionParts.iterator()

        while (iterator.hasNext()) {
            val part = iterator.next()
            if (part.contains("null")) {
                iterator.remove()
            }
        }
        filterData.expenseCategories = selectionParts
        // The generated SQL is followed directly by selectionClause, with no separator added here.
        filterSelection = filterData.generateSql() + selectionClause
    }
}

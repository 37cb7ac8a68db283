/*
 * Runs the screen that creates or edits one budget. onCreate inflates the card layout by hand,
 * checks each required view and packs them into a binding, then reads the Budget from the
 * launching intent. A budget with a positive id is reloaded from the database; a new one takes the
 * base currency. Click listeners, the calculator result in onActivityResult and the currency
 * callback each change budget fields and redraw the amount texts and progress bar. Saving cleans
 * up the name, writes the row through the content provider, updates the cached icon file and
 * finishes with RESULT_OK.
 */
package com.dortezo.oleg.wallets.budgets

import app.budget.ui.IntentExtras

import databinding.BudgetCardBinding

import app.gallery.AppUtils
import app.gallery.BudgetCurrencyListener
import app.gallery.ActionEvent
import app.gallery.CurrencyClearedEvent

import app.ui.currency.CurrencySpinnerBinder
import app.ui.currency.Currency

import android.content.Intent
import android.database.Cursor
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SimpleCursorAdapter
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.Guideline

import com.google.android.gms.internal.ads.nd
import com.dortezo.oleg.wallets.Databases.DataProvider
import com.dortezo.oleg.wallets.R

import app.support.AppComponent
import app.support.AmountCalculator
import app.support.ProgressBinding

import app.filter.FilterData
import app.filter.SelectionListener

import androidx.activity.result.contract.ActivityResultContracts

import androidx.appcompat.app.AppCompatActivity

import java.io.File
import java.math.BigDecimal
import java.util.regex.Pattern

import app.budget.ui.Budget
import app.budget.ui.BudgetCardClickListener
import app.budget.ui.DeleteBudgetAction
import app.budget.ui.FilterViewBinder

import com.squareup.picasso.Picasso

import database.AppDatabase

/**
 * Passes itself as the BudgetCurrencyListener to CurrencySpinnerBinder, so a currency picked in
 * the spinner comes back through onItemClick.
 */
class BudgetCard : AppCompatActivity(), BudgetCurrencyListener {

    /**
     * Built field by field in onCreate instead of being inflated, so every access below casts the
     * field to its view type.
     */
    lateinit var binding: BudgetCardBinding
    /**
     * Created with mode 0 and attached to the limit text; the other listeners are created inline
     * with modes 1 to 3.
     */
    lateinit var calculatorLaunchListener: BudgetCardClickListener
    /**
     * Becomes true on the first touch or key event and is never reset in this class.
     */
    var userInteracted: Boolean = false
    /**
     * Assigned in onCreate from the intent; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var budget: Budget
    lateinit var baseCurrency: Currency
    lateinit var transactionFilter: FilterData

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are dropped, so neither request branch runs.
        if (resultCode != RESULT_OK || data == null) return
        // Read before the request code is checked, so it may be null for a request that carries no
        // amount.
        val amount = data.getSerializableExtra("AmountValue") as BigDecimal?

        if (requestCode == 5) {
            // Request 5 returns the calculator amount; the new target replaces the old one and the
            // limit text is redrawn with the budget currency's minor units and symbol.
            budget.targetAmount = amount!!
            (binding.limitText as TextView).text = resources.getString(R.string.action_limit, AppUtils.formatAmount(budget.targetAmount, budget.currency.minorUnits, false), budget.currency.symbol)
            // The bar's maximum comes from targetAmount, so it must be recomputed after the target
            // changes.
            updateProgress()
        } else if (requestCode == 1122) {
            // Request 1122 hands the data to the icon picker; other request codes are ignored.
            alertDialogIconPicker.onImagePicked(data)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is applied before inflation so that the layout resolves its attributes against
        // it.
        AppUtils.loadThemeResources()
        setTheme(AppUtils.themeResId)
        // Inflated without a parent; it is attached later by setContentView.
        val contentView = layoutInflater.inflate(R.layout.budget_card, null, false)

        // A required view that cannot be found aborts with its resource name
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Each lookup is cast to a nullable type, and the elvis branch throws, so every val below
        // is non-null once this block finishes.
        val spentText = contentView.findViewById<View>(R.id.spent_text) as TextView?
            ?: missingView(contentView, R.id.spent_text)
        val headerView: View = contentView.findViewById<View>(R.id.header) ?: missingView(contentView, R.id.header)
        val headerIcon = headerView.findViewById<View>(R.id.header_icon) as ImageView?
            ?: missingView(headerView, R.id.header_icon)
        val headerEdit = headerView.findViewById<View>(R.id.header_edit_text) as EditText?
            ?: missingView(headerView, R.id.header_edit_text)
        // Pairs the header icon (source) with the name field (target); later code reads source as
        // an ImageView and target as an EditText.
        val header = AppComponent(headerIcon, headerEdit, false)
        // Only checks that the view exists; the result is discarded, as with the other unassigned
        // lookups below.
        contentView.findViewById<View>(R.id.currency_label) as TextView? ?: missingView(contentView, R.id.currency_label)
        val currencySpinner = contentView.findViewById<View>(R.id.currency_spinner) as Spinner?
            ?: missingView(contentView, R.id.currency_spinner)
        contentView.findViewById<View>(R.id.filter_label) as TextView? ?: missingView(contentView, R.id.filter_label)
        contentView.findViewById<View>(R.id.filter_title) as TextView? ?: missingView(contentView, R.id.filter_title)
        val filterSpinner = contentView.findViewById<View>(R.id.filter_spinner) as Spinner?
            ?: missingView(contentView, R.id.filter_spinner)
        val selectorText = contentView.findViewById<View>(R.id.selector_text) as TextView?
            ?: missingView(contentView, R.id.selector_text)
        val noteEdit = contentView.findViewById<View>(R.id.note_edit) as EditText?
            ?: missingView(contentView, R.id.note_edit)
        val limitText = contentView.findViewById<View>(R.id.limit_text) as TextView?
            ?: missingView(contentView, R.id.limit_text)
        contentView.findViewById<View>(R.id.limit_label) as TextView? ?: missingView(contentView, R.id.limit_label)
        contentView.findViewById<View>(R.id.guideline) as Guideline? ?: missingView(contentView, R.id.guideline)
        val extraText = contentView.findViewById<View>(R.id.extra_text) as TextView?
            ?: missingView(contentView, R.id.extra_text)
        val progressView: View = contentView.findViewById<View>(R.id.progress_bar)
            ?: missingView(contentView, R.id.progress_bar)
        val progressLabel = progressView.findViewById<View>(R.id.label) as TextView?
            ?: missingView(progressView, R.id.label)
        val progressBar = progressView.findViewById<View>(R.id.bar) as ProgressBar?
            ?: missingView(progressView, R.id.bar)
        progressView.findViewById<View>(R.id.progress_caption) as TextView? ?: missingView(progressView, R.id.progress_caption)
        // Holds the label and the bar that updateProgress writes to.
        val progress = ProgressBinding(progressLabel, progressBar)

        // Every field is filled and binding is assigned before setContentView and before any
        // method that reads binding.
        val cardBinding = BudgetCardBinding(0)
        cardBinding.spentText = spentText
        cardBinding.header = header
        cardBinding.currencySpinner = currencySpinner
        cardBinding.filterSpinner = filterSpinner
        cardBinding.selectorText = selectorText
        cardBinding.noteEdit = noteEdit
        cardBinding.limitText = limitText
        cardBinding.extraText = extraText
        cardBinding.progress = progress
        binding = cardBinding
        setContentView(contentView)

        // Loaded first because the new-budget branch below copies its id, symbol and minor units.
        baseCurrency = Currency()
        baseCurrency.loadBaseCurrency()

        // API 33 and later go through the IntentExtras helper; older versions read the "budget"
        // serializable extra. A missing extra fails the cast and ends onCreate with an exception.
        budget = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            IntentExtras.getBudget(intent) as Budget
        else
            intent.getSerializableExtra("budget") as Budget

        // Saving uses budget.activity.contentResolver, so the budget keeps a reference back to
        // this screen.
        budget.activity = this

        // A positive id means a stored row, which is reloaded and its name shown. Otherwise the
        // three currency fields are copied from the base currency, so a new budget starts in base
        // units.
        if (budget.budgetId > 0) {
            budget.loadFromDatabase()
            ((binding.header as AppComponent).target as EditText).setText(budget.name)
        } else {
            budget.currency.currencyId = baseCurrency.currencyId
            budget.currency.symbol = baseCurrency.symbol
            budget.currency.minorUnits = baseCurrency.minorUnits
        }

        // The integer passed to each listener tells apart the icon (1), limit (0), selector (2)
        // and extra (3) targets.
        calculatorLaunchListener = BudgetCardClickListener(this, 0)
        ((binding.header as AppComponent).source as ImageView).setOnClickListener(BudgetCardClickListener(this, 1))
        (binding.limitText as TextView).setOnClickListener(calculatorLaunchListener)
        (binding.selectorText as TextView).setOnClickListener(BudgetCardClickListener(this, 2))
        (binding.extraText as TextView).setOnClickListener(BudgetCardClickListener(this, 3))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The up button shows a close icon and, through onOptionsItemSelected, acts as back.
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_mapp_close_icon)
        // An id of 0 marks creation and selects the create title; any other id selects the card
        // title.
        if (budget.budgetId == 0) supportActionBar?.setTitle(resources.getString(R.string.budget_create_action))
        else supportActionBar?.setTitle(resources.getString(R.string.budget_card_title))

        // Runs after the budget and its currency are settled, because the spinner, the filter
        // selection and the limit text all read them.
        setupCurrencySpinner()
        loadFilterPositions()
        updateSpentText()
        (binding.noteEdit as EditText).setText(budget.note)
        if (budget.budgetId != 0) showBudgetIcon()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The same id-0 test picks the add menu or the edit menu, which contains delete.
        if (budget.budgetId == 0)
            menuInflater.inflate(R.menu.budget_card_add_menu, menu)
        else
            menuInflater.inflate(R.menu.budget_card_edit_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_budget_delete -> {
                // The confirm dialog is given DeleteBudgetAction in mode 2.
                AppUtils.showConfirmDialog(
                    this,
                    resources.getString(R.string.budget_delete_message),
                    DeleteBudgetAction(this, 2)
                )
            }
            R.id.action_budget_save -> {
                val budgetName = ((binding.header as AppComponent).target as EditText).text.toString()
                // Removing all whitespace tests whether the name is blank; for example "  \t "
                // becomes "", which shows a toast and returns without saving.
                val p = Pattern.compile("\\s")
                val m = p.matcher(budgetName)
                val result = m.replaceAll("")

                if (result == "") {
                    Toast.makeText(this, R.string.budget_name_is_empty, Toast.LENGTH_SHORT).show()
                    return super.onOptionsItemSelected(item)
                }

                // Trims characters at or below space, then collapses each run of whitespace to one
                // space: "  Food   and  fun " is saved as "Food and fun".
                val trimmedName =
                    ((binding.header as AppComponent).target as EditText).text.toString().trim { it <= ' ' }
                val pattern = Pattern.compile("\\s+")
                val matcher = pattern.matcher(trimmedName)
                budget.name = matcher.replaceAll(" ")
                budget.note = (binding.noteEdit as EditText).text.toString()

                // Captured before the insert, because the insert assigns budgetId and the toast
                // choice below still needs to know it was new.
                val isNewBudget = budget.budgetId == 0
                if (isNewBudget) {
                    // Asks the provider to run UpdatePositionsInTable with " + 1 " on the
                    // BudgetPosition column of Budgets before the new row is inserted.
                    val values = Bundle()
                    values.putString("table_name", "Budgets")
                    values.putString("column_name", "BudgetPosition")
                    budget.activity.contentResolver.call(
                        DataProvider.baseUri,
                        "UpdatePositionsInTable", " + 1 ", values
                    )

                    val uri =
                        budget.activity.contentResolver.insert(DataProvider.budgetsUri, budget.toContentValues())
                    // The new id is read from the last segment of the returned URI, so the icon
                    // cache name below uses the stored id.
                    budget.budgetId = Integer.parseInt(uri?.lastPathSegment)
                } else
                    budget.activity.contentResolver.update(DataProvider.budgetsUri, budget.toContentValues(),
                        "_id = ${budget.budgetId}", null)

                // Custom icon bytes are cached as BudgetIcon_<id>, and Picasso's entry for that
                // file is invalidated so it does not keep showing an older image.
                if (budget.iconBlob.isNotEmpty()) {
                    AppUtils.cacheBitmap(
                        this, budget.iconBlob,
                        "BudgetIcon_${budget.budgetId}"
                    )

                    val file =
                        File(
                            "${cacheDir}/BudgetIcon_${budget.budgetId}"
                        ).apply {
                            Picasso.get().invalidate(this)
                        }
                }

                // A budget that had a stored icon but now has no bytes gets its cached file
                // deleted.
                if (budget.hasBlobIcon && budget.iconBlob.isEmpty()) {
                    val deletedFileName =
                        "${cacheDir}/BudgetIcon_${budget.budgetId}"
                    AppUtils.deleteFile(deletedFileName)
                }

                if (isNewBudget) {
                    Toast.makeText(this, R.string.toast_budget_add, Toast.LENGTH_SHORT).show()

                } else {
                    Toast.makeText(this, R.string.toast_budget_edit, Toast.LENGTH_SHORT).show()
                }
                setResult(RESULT_OK)
                finish()
            }
        }

        // Every branch ends here except the blank-name case, which returns early through the same
        // super call.
        return super.onOptionsItemSelected(item)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        userInteracted = true
    }

    override fun onDestroy() {
        ((binding.filterSpinner as Spinner).adapter as? SimpleCursorAdapter)?.changeCursor(null)
        super.onDestroy()
    }

    /**
     * Null events are ignored. A new currency changes how the spent amount is converted, so spent
     * is recomputed before the bar is redrawn.
     */
    override fun onItemClick(newCurrency: ActionEvent?) {
        if (newCurrency != null) {
            budget.currency = newCurrency as Currency
            recalculateSpent()
            updateProgress()
        }
    }

    /**
     * Clearing the currency leaves the budget unchanged.
     */
    override fun onCurrencyCleared(newCurrency: CurrencyClearedEvent?) {}

    fun setupCurrencySpinner() {
        // Despite the name this is the current currency id, passed to the binder together with
        // this activity as the listener.
        val currencyList = budget.currency.currencyId
        CurrencySpinnerBinder(
            binding.currencySpinner as Spinner, this, currencyList, false, this
        ).load()
    }

    fun recalculateSpent() {
        // A local FilterData is built from budget.filterId. Its SQL and the budget currency feed
        // AmountCalculator, and the result is stored in budget.amount for updateProgress.
        val transactionFilter = FilterData()
        transactionFilter.setContext(this)
        transactionFilter.loadById(budget.filterId)
        val query = transactionFilter.generateSql()
        val amountCalculator = AmountCalculator(
            query, budget.currency
        )
        val spent = amountCalculator.calculate()
        budget.amount = spent
        (binding.spentText as TextView).text = resources.getString(R.string.action_limit, AppUtils.formatAmount(spent, budget.currency.minorUnits, false), budget.currency.symbol)
        // Redraws the limit text in the new currency's units and symbol.
        updateSpentText()
    }

    /**
     * Writes targetAmount into the limit text, not the spent text.
     */
    fun updateSpentText() {
        (binding.limitText as TextView).text = resources.getString(R.string.action_limit, AppUtils.formatAmount(budget.targetAmount, budget.currency.minorUnits, false), budget.currency.symbol)
    }

    fun updateProgress() {
        // With a zero target, the bar is full (10 of 10) if anything was spent and empty
        // otherwise, which avoids a zero maximum.
        if (budget.targetAmount.compareTo(BigDecimal.ZERO) == 0) {
            // Otherwise both values are scaled by 100: target 250.50 and spent 100.25 give max
            // 25050 and progress 10025. ProgressBar clamps any overspend at max.
            if (budget.amount.compareTo(BigDecimal.ZERO) > 0) {
                ((binding.progress as ProgressBinding).bar as ProgressBar).max = 10
                ((binding.progress as ProgressBinding).bar as ProgressBar).progress = 10
            } else ((binding.progress as ProgressBinding).bar as ProgressBar).progress = 0
        } else {
            ((binding.progress as ProgressBinding).bar as ProgressBar).max =
                (budget.targetAmount.toDouble() * 100).toInt()
            ((binding.progress as ProgressBinding).bar as ProgressBar).progress = (budget.amount.toDouble() * 100).toInt()
        }
        ((binding.progress as ProgressBinding).label as TextView).text = budget.formatPercent()
    }

    /**
     * Two identical queries ordered by FilterPosition are made. The first feeds the spinner
     * adapter; the second is scanned to find the row index whose _id equals budget.filterId.
     */
    fun loadFilterPositions() {
        val columns: Array<String> = AppDatabase.filterColumns
        val cursor: Cursor? = contentResolver.query(
            DataProvider.filtersUri, columns,
            null, null, "FilterPosition"
        )
        val adapter = SimpleCursorAdapter(
            this, R.layout.spinner_image_item, cursor,
            arrayOf<String>("FilterIcon", "FilterName"),
            intArrayOf(R.id.filter_list_item_icon, R.id.filter_list_item_name), 0
        )
        // SelectionListener is registered with mode 5 before the adapter is set.
        adapter.viewBinder = FilterViewBinder()
        (binding.filterSpinner as Spinner).setOnItemSelectedListener(
            SelectionListener(
                this, 5
            )
        )
        ((binding.filterSpinner as Spinner).adapter as? SimpleCursorAdapter)?.changeCursor(null)
        (binding.filterSpinner as Spinner).adapter = adapter

        val c: Cursor? = contentResolver.query(
            DataProvider.filtersUri, columns,
            null, null, "FilterPosition"
        )
        // Counts rows in the same order as the adapter, so the index matches the spinner position.
        // With no match, the default selection stays.
        var selector = 0
        while (c != null && c.moveToNext()) {
            val position =
                c.getInt(c.getColumnIndexOrThrow("_id"))
            if (position == budget.filterId) {
                (binding.filterSpinner as Spinner).setSelection(selector)
                break
            }
            selector++

        }
        // Only the second cursor is closed here; the first stays owned by the adapter until
        // onDestroy.
        c?.close()
    }

    fun showBudgetIcon() {
        // With no bytes, the icon name is looked up as a drawable in this package, and
        // getIdentifier returns 0 when the name is not found. Otherwise the stored bytes are
        // decoded into a bitmap.
        if (budget.iconBlob.isEmpty()) {
            val resourceId: Int = resources.getIdentifier(
                budget.icon, "drawable", packageName
            )
            ((binding.header as AppComponent).source as ImageView).setImageResource(resourceId)
        } else {
            val b = budget.iconBlob
            val bitmap =
                BitmapFactory.decodeByteArray(b, 0, b.size)
            ((binding.header as AppComponent).source as ImageView).setImageBitmap(bitmap)
        }

        ((binding.header as AppComponent).target as EditText).setText(budget.name)
    }

    /**
     * Used by onActivityResult for request 1122.
     */
    lateinit var alertDialogIconPicker: nd

    /**
     * Registered as property initializers, during construction, so both launchers exist before the
     * activity starts, as registerForActivityResult requires. Their results go to
     * DeleteBudgetAction in modes 0 and 1.
     */
    val firstResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DeleteBudgetAction(this, 0))
    val secondResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DeleteBudgetAction(this, 1))
}

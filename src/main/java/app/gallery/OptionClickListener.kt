/*
 * Handles clicks on items of several adapters, bound to one item position and a type code that
 * decides how the owning adapter is cast and what the click does. Type 0 takes the drawable entry
 * name at the position, passes it to the adapter's listener and selector, and shows it in the
 * preview. Type 1 stores the chosen record's id on the owning fragment, rebuilds its filter SQL,
 * and opens a dialog whose list is fed by a view model cursor from a content query using that SQL.
 * Type 2 loads a saved filter, hands its SQL and id to a callback, and updates the preview views.
 * Any other type starts a product details query through the billing controller.
 */
package app.gallery

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import app.dashboard.CategoryRecord
import app.dashboard.DashboardRecordCallbacks
import app.dashboard.FeaturesAdapter
import app.dashboard.DashboardItemsAdapter
import app.dashboard.FilterCallback
import app.filter.FilterData
import app.records.RecordAdapter
import app.records.RecordsViewModel
import app.ui.listeners.DialogClickListener
import com.dortezo.oleg.wallets.Databases.DataProvider
import com.dortezo.oleg.wallets.paidFeatures.PaidFeaturesActivity
import com.dortezo.oleg.wallets.R
import database.AppDatabase
import app.ui.support.PeriodPickerCallback
import purchases.PurchaseResponseHandler
import java.util.LinkedList

/**
 * The type must match the concrete class of the owning adapter, or the cast in onClick throws
 * ClassCastException on the first click.
 */
class OptionClickListener(
    owner: RecyclerView.Adapter<*>,
    private val position: Int,
    private val type: Int,
) : View.OnClickListener {

    private val helper: RecyclerView.Adapter<*> = owner

    override fun onClick(v: View) {
        // Any type other than the three constants falls through to the purchase branch.
        when (type) {
            TYPE_LANGUAGES -> {
                val laAdapter = helper as ImageGridAdapter
                val activity = laAdapter.activity
                // The position must be a valid index into the shared resourceIds array.
                val langName = activity.resources.getResourceEntryName(
                    ImageGridAdapter.resourceIds[position],
                )
                // The icon name is set before onSelect is called, so the selector receives a
                // listener that already carries the chosen name.
                laAdapter.listener.setIcon(langName)
                laAdapter.selector.onSelect(laAdapter.listener)
                // getIdentifier returns 0 when no drawable has that entry name in this package.
                val imageSrc = activity.resources.getIdentifier(
                    activity.resources.getResourceEntryName(
                        ImageGridAdapter.resourceIds[position],
                    ),
                    "drawable",
                    activity.packageName,
                )
                laAdapter.preview.setImageResource(imageSrc)
                laAdapter.listener
                    .setIcon(
                        activity.resources.getResourceEntryName(
                            ImageGridAdapter.resourceIds[position],
                        ),
                    )
            }

            TYPE_ICONS -> {
                // Shows a dialog listing the records that match the chosen entry.
                val iconAdapter = helper as FeaturesAdapter
                // The cast is unchecked for the element type, and indexing a LinkedList walks it,
                // so the lookup costs time in proportion to the position.
                val list = iconAdapter.source as LinkedList<CategoryRecord>
                val id = list[position].id
                val title = list[position].label
                val callbacks = iconAdapter.list as DashboardRecordCallbacks
                val fragment = callbacks.owner
                // The chosen id is stored before updateFilterSql so that filterSql, which the query
                // below reads, matches this entry.
                fragment.selectedFilterId = id
                fragment.updateFilterSql()
                title!!
                // When the fragment has no activity, builder is null and every later builder call
                // is skipped, so no dialog appears, although the query below still runs.
                val builder =
                    fragment.activity?.let { a -> AlertDialog.Builder(a) }
                builder?.setMessage(title)
                val inflater = fragment.layoutInflater
                // The dialog layout's root must be a RecyclerView, or this cast throws.
                fragment.secondaryRecyclerView = inflater.inflate(R.layout.dialog_listview, null) as RecyclerView
                fragment.secondaryRecyclerView?.layoutManager = LinearLayoutManager(fragment.activity)
                // Each click creates a new adapter and replaces the one held by the fragment.
                fragment.tagsAdapter = RecordAdapter(
                    fragment.activity,
                    fragment.tagsCallback,
                    1,
                )
                fragment.secondaryRecyclerView?.adapter = fragment.tagsAdapter
                // The provider uses the fragment's store, so repeated clicks get the same
                // RecordsViewModel instance for as long as that store lives.
                val provider = ViewModelProvider(
                    fragment.viewModelStore,
                    fragment.defaultViewModelProviderFactory,
                    fragment.defaultViewModelCreationExtras,
                )
                fragment.tagsViewModel =
                    provider.get(RecordsViewModel::class.java)
                // Observers from earlier clicks are removed first, so only the newest adapter
                // receives cursors from the shared LiveData.
                fragment.tagsViewModel?.cursorData?.removeObservers(fragment)
                fragment.tagsViewModel?.cursorData?.observe(fragment) { cursor ->
                    fragment.tagsAdapter?.swapCursor(cursor as android.database.Cursor?)
                }
                // filterSql is passed as the selection with no arguments, and rows are ordered by
                // their date and time columns, newest first, starting with DayInYear.
                fragment.tagsViewModel?.setCursor(
                    fragment.tagsActivity
                        .contentResolver.query(
                            DataProvider.recordsUri,
                            AppDatabase.joinedRecordColumns,
                            fragment.filterSql,
                            null,
                            "DayInYear DESC, Year DESC, Month DESC, Day DESC, Hours DESC, Minutes DESC, Seconds DESC",
                        ),
                )
                val recyclerView = fragment.secondaryRecyclerView
                builder?.setView(recyclerView)
                builder?.setPositiveButton(android.R.string.ok, DialogClickListener(8))
                builder?.show()
            }

            TYPE_FILTERS -> {
                val filterAdapter = helper as DashboardItemsAdapter
                (filterAdapter.preferences as android.app.Dialog).dismiss()
                val context = filterAdapter.context
                // The context is set before loadById, which reads the filter with the id taken
                // from the clicked item.
                val filterData = FilterData().apply { setContext(context) }
                filterData.id = (filterAdapter.items[position] as FilterData).id
                filterData.loadById((filterAdapter.items[position] as FilterData).id)
                val sql = filterData.generateSql()
                val filterId = (filterAdapter.items[position] as FilterData).id
                val callback = filterAdapter.gson as FilterCallback
                // onFilterSelected receives the new SQL and id before onReset is called.
                callback.onFilterSelected(sql, filterId)
                callback.onReset()
                val previewImage = filterAdapter.callback as ImageView
                previewImage.visibility = View.VISIBLE
                val filterName = filterData.name
                val filterIconView = filterAdapter.dashboardItems as TextView
                filterIconView.text = filterName
                // The filter name is tinted with the colour that the current theme sets for
                // colorAccent.
                filterIconView.setTextColor(
                    AppUtils.resolveThemeAttribute(context, R.attr.colorAccent),
                )
            }

            else -> {
                // Starts the purchase of the ad-free feature, or shows a notice when the store client isn't ready.
                val featuresAdapter = helper as FeaturesAdapter
                // The billing controller is reached through the callback's owner, which must be a
                // PaidFeaturesActivity.
                val callback = featuresAdapter.helper as PeriodPickerCallback
                val billingProcessor = (callback.owner as PaidFeaturesActivity).controller
                val client = billingProcessor.client
                val ready = client?.isReady()
                // A notice is shown instead of a query while the store client reports that it is
                // not ready.
                if (!ready!!) {
                    Toast.makeText(
                        billingProcessor.activity as android.content.Context,
                        R.string.billing_unavailable,
                        Toast.LENGTH_SHORT,
                    ).show()
                } else {
                    // The product id is stored on the controller before the asynchronous query
                    // starts.
                    billingProcessor.productId = "hide_ads"
                    val store = client!!
                    // The query parameters must already be set on the controller.
                    val queryParams = billingProcessor.queryParams!!
                    /* The billing library's QueryProductDetailsParams.Builder.build() already refuses
                       a missing list, and the built params do not expose it.
                    if (queryParams.productList == null) {
                        throw IllegalArgumentException("Product list must be set to a non empty list.")
                    }
                    */
                    store.queryProductDetailsAsync(
                        queryParams,
                        PurchaseResponseHandler(billingProcessor, 3),
                    )
                }
            }
        }
    }

    private companion object {
        const val TYPE_LANGUAGES: Int = 0
        const val TYPE_ICONS: Int = 1
        const val TYPE_FILTERS: Int = 2
    }
}

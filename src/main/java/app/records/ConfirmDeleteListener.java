/*
 * Handles both buttons of the record delete confirmation dialog. It picks its behaviour from the
 * action given to the constructor, not from the clicked button index. Action 0 loads the selected
 * record, deletes it, reverses its payment and discount totals, reloads the records list and the
 * dashboard, and then ends the action mode. Any other action only ends the action mode.
 */
package app.records;

import android.content.DialogInterface;

import app.discount.AccountItem;
import app.dashboard.DashboardFragment;
import app.payments.CardActionListener;
import com.dortezo.oleg.wallets.R;
import androidx.fragment.app.FragmentPagerAdapter;

public final class ConfirmDeleteListener
        implements DialogInterface.OnClickListener {
    /**
     * RecordsActionCallback passes 0 for the positive button and 1 for the negative one.
     */
    public final int action;
    public final RecordsActionCallback callback;

    public ConfirmDeleteListener(RecordsActionCallback recordsActionCallback, int action) {
        this.action = action;
        this.callback = recordsActionCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        switch (this.action) {
            case 0: {

                int recordId = this.callback.fragment.selectedRecordId;
                Record bundle = new Record().load(this.callback.fragment.activity, recordId);
                // These copies are made before delete2 and applyBalanceChange run, so both calls
                // see these fields set from the record's stored amounts and wallets.
                bundle.receivedAmount = bundle.baseAmount;
                bundle.feeAmount = bundle.netAmount = bundle.amount;
                bundle.fromWalletId = bundle.walletId;
                bundle.feeWalletId = bundle.pairedWalletId;
                bundle.delete2(this.callback.fragment.activity, this.callback.fragment.selectedRecordId);
                bundle.applyBalanceChange(this.callback.fragment.activity, R.string.delete_action);

                CardActionListener recordActionListener =
                        new CardActionListener(this.callback.fragment.activity, bundle.paymentId);
                // Negating undoes the record's share: a paymentAmount of 25 is passed as -25, and
                // the discount amount below is reversed the same way.
                recordActionListener.addAmount(bundle.paymentAmount.negate());

                AccountItem accountItem = new AccountItem(this.callback.fragment.activity);
                accountItem.discountId = bundle.discountId;
                accountItem.updateTotalSaved(bundle.discountAmount.negate());

                // Reloading pushes a fresh cursor through the view model, so the deleted row drops
                // out of the list.
                this.callback.fragment.loadRecords();
                if (this.callback.fragment.activity != null) {
                    // instantiateItem returns page 0 of the pager, and the cast requires that page
                    // to be a DashboardFragment.
                    DashboardFragment fragment = (DashboardFragment) ((FragmentPagerAdapter) this.callback.fragment.activity.viewPager.getAdapter())
                            .instantiateItem(this.callback.fragment.activity.viewPager, 0);
                    fragment.loadDashboardItems();
                }

                this.callback.fragment.actionMode.finish();
                return;
            }
            default: {
                this.callback.fragment.actionMode.finish();
            }
        }
    }
}

package app.records;

import android.content.DialogInterface;

import accounts.AccountItem;
import app.dashboard.DashboardFragment;
import balances.CardActionListener;
import com.dortezo.oleg.wallets.R;
import k0.L_2;

public final class ConfirmDeleteListener
        implements DialogInterface.OnClickListener {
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
                RecordExtras bundle = new RecordExtras().load(this.callback.fragment.activity, recordId);
                bundle.oldAmount = bundle.amount;
                bundle.initialPairedAmount = bundle.oldPairedAmount = bundle.pairedAmount;
                bundle.oldWalletId = bundle.walletId;
                bundle.oldPairedWalletId = bundle.pairedWalletId;
                bundle.delete(this.callback.fragment.activity, this.callback.fragment.selectedRecordId);
                bundle.notifyAction(this.callback.fragment.activity, R.string.delete_action);

                CardActionListener recordActionListener =
                        new CardActionListener(this.callback.fragment.activity, bundle.balanceWalletId);
                recordActionListener.applyChange(bundle.balanceDelta.negate());

                AccountItem accountItem = new AccountItem(this.callback.fragment.activity);
                accountItem.targetId = bundle.accountId;
                accountItem.applyChange(bundle.accountDelta.negate());

                this.callback.fragment.loadRecords();
                if (this.callback.fragment.activity != null) {
                    DashboardFragment fragment = (DashboardFragment) ((L_2) this.callback.fragment.activity.viewPager.getAdapter())
                            .d(this.callback.fragment.activity.viewPager, 0);
                    fragment.refresh();
                }

                this.callback.fragment.actionMode.a();
                return;
            }
            default: {
                this.callback.fragment.actionMode.a();
            }
        }
    }
}

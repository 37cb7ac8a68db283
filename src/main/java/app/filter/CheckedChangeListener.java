package app.filter;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.google.android.material.chip.Chip;
import com.dortezo.oleg.wallets.Payments.PaymentsCard;
import com.dortezo.oleg.wallets.R;
import com.dortezo.oleg.wallets.discounts.DiscountCard;

import app.discount.AccountItem;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int mode;

    public CheckedChangeListener(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                FilterItemHolder holder = (FilterItemHolder) obj;
                if (isChecked) {
                    holder.values[0] = "1";
                } else {
                    holder.values[0] = "0";
                }
                break;
            case 1:
                PaymentsCard paymentsCard = (PaymentsCard) obj;
                if (isChecked) {
                    compoundButton.setChecked(false);
                    Toast.makeText(paymentsCard, R.string.can_not_delete_this_item, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            /* Kind 2 copies Material's Chip listener, which reaches the chip's private listeners; the
               real Chip sets its own and no app code builds this kind.
            case 2:
                // updates the owning group first, then the chip's own listener
                Chip chip = (Chip) obj;
                ChipDelegate delegate = chip.z;
                if (delegate != null) {
                    ChipSelector selector = (ChipSelector) ((ChipHolder) delegate).owner;
                    boolean success = isChecked ? selector.check(chip) : selector.uncheck(chip, selector.required);
                    if (success) {
                        selector.notifyChanged();
                    }
                }
                CompoundButton.OnCheckedChangeListener listener = chip.y;
                if (listener != null) {
                    listener.onCheckedChanged(compoundButton, isChecked);
                }
                return;
            */
            default:
                DiscountCard card = (DiscountCard) obj;
                compoundButton.setChecked(isChecked);
                AccountItem discount = card.discount;
                discount.obsolete = isChecked;
                return;
        }
    }
}

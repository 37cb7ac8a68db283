package app.filter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.preference.DropDownPreference;

import com.dortezo.oleg.wallets.Payments.PaymentsCard;
import com.dortezo.oleg.wallets.budgets.BudgetCard;

import java.util.HashMap;


/**
 Item-selection listener shared by several spinners; the type
 picks the owner and what the chosen item is written into.
 */
public final class SelectionListener implements AdapterView.OnItemSelectedListener {
    public final int type;
    public final Object source;

    public SelectionListener(Object owner, int type) {
        this.type = type;
        this.source = owner;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int selectedPosition, long id) {
        switch (this.type) {
            case 0:
                SelectableRow row = (SelectableRow) this.source;
                row.values[0] = Long.toString(((Spinner) row.view).getSelectedItemId());
                return;
            case 1:
                SelectableRow row2 = (SelectableRow) this.source;
                row2.values[0] = Long.toString(((Spinner) row2.view).getSelectedItemId());
                return;
            case 2:
                RecordTypeFilter recordTypeFilter = (RecordTypeFilter) this.source;
                recordTypeFilter.selectedValues = new String[]{((HashMap) recordTypeFilter.recordTypeSpinner.getSelectedItem()).get("RecordTypeSign").toString()};
                return;
            case 3:
                SelectableRow row3 = (SelectableRow) this.source;
                row3.values[0] = Long.toString(((Spinner) row3.view).getSelectedItemId());
                return;
            case 4:
                PaymentsCard paymentsCard = (PaymentsCard) this.source;
                paymentsCard.payment.frequency = (String) ((HashMap) paymentsCard.periodicitySpinner.getSelectedItem()).get("PeriodicityKey");
                if (paymentsCard.payment.frequency.equals("continuous")) {
                    paymentsCard.closedCheckBox.setChecked(false);
                }
                paymentsCard.closedCheckBox.setVisibility(paymentsCard.payment.frequency.equals("continuous") ? 8 : 0);
                paymentsCard.notesHintLabel.setVisibility(paymentsCard.payment.frequency.equals("continuous") ? 8 : 0);
                return;
            case 5:
                FilterData newFilter = new FilterData();
                BudgetCard budgetCard = (BudgetCard) this.source;
                budgetCard.transactionFilter = newFilter;
                newFilter.setContext(budgetCard);
                int filterId = (int) id;
                budgetCard.transactionFilter.loadById(filterId);
                if (budgetCard.budget.budgetId == 0) {
                    // A new budget takes over the chosen filter's icon and name
                    FilterData filter = budgetCard.transactionFilter;
                    if (filter.icon != null) {
                        budgetCard.budget.icon = filter.icon;
                    }
                    if (filter.iconBlob != null) {
                        budgetCard.budget.iconBlob = filter.iconBlob;
                    }
                    budgetCard.budget.name = filter.name;
                    budgetCard.showBudgetIcon();
                }
                budgetCard.budget.filterId = filterId;
                budgetCard.recalculateSpent();
                budgetCard.updateProgress();
                return;
            /* Kinds 6 and 7 copy AppCompat's own ListPopupWindow and SearchView listeners, which reach
               private members; the real AppCompat sets its own listeners and no app code builds them.
            case 6:
                if (selectedPosition != -1) {
                    r0_2 list = ((B0_2) this.source).s;
                    if (list != null) {
                        list.setListSelectionHidden(false);
                    }
                }
                return;
            case 7:
                ((SearchView) this.source).onItemSelected(selectedPosition);
                return;
            */
            /* The other kind copies DropDownPreference's own spinner listener, on its private fields;
               the real DropDownPreference sets its own and no app code builds this kind.
            default:
                if (selectedPosition >= 0) {
                    DropDownPreference dropDownPreference = (DropDownPreference) this.source;
                    String charSequence = dropDownPreference.mEntryValues[selectedPosition].toString();
                    if (!charSequence.equals(dropDownPreference.mValue) && dropDownPreference.callChangeListener(charSequence)) {
                        dropDownPreference.setValue(charSequence);
                    }
                }
                return;
            */
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}

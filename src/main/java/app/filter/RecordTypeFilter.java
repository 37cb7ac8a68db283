/*
 * A filter row that picks one record type from a spinner of five kinds. Each kind pairs a display
 * label with a sign code such as "-", "+" or "~". Types already chosen by the rows in baseItems
 * are removed from this row's choices, and those rows' spinners are disabled, so a taken type is
 * not offered again. The row's value is a one-slot array holding the chosen sign code.
 */
package app.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dortezo.oleg.wallets.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class RecordTypeFilter extends FormRow {
    /**
     * One-slot array: slot 0 holds the sign code of the selected type.
     */
    public String[] selectedValues;
    public final Spinner recordTypeSpinner;
    public final ArrayList recordTypes;

    public RecordTypeFilter(
            ArrayList baseItems,
            ConstraintLayout dialogContainer,
            String selectedRecordType
    ) {
        // Inflates the record-type layout without a parent and passes it to the private
        // constructor.
        this(
                baseItems,
                dialogContainer,
                LayoutInflater.from(dialogContainer.getContext()).inflate(R.layout.dialog_item_recordtype, null),
                selectedRecordType
        );
    }

    private RecordTypeFilter(
            ArrayList baseItems,
            ConstraintLayout dialogContainer,
            View dialogView,
            String selectedRecordType
    ) {
        super(
                baseItems,
                dialogContainer,
                dialogContainer.findViewById(R.id.recordtype_positive_button),
                dialogContainer.findViewById(R.id.recordtype_negative_button),
                dialogView
        );
        this.selectedValues = new String[1];
        this.selectedValues[0] = selectedRecordType;
        this.recordTypeSpinner = dialogView.findViewById(R.id.recordtype_spinner);
        java.util.HashMap recordTypeMinus = new java.util.HashMap();
        java.util.HashMap recordTypePlus = new java.util.HashMap();
        java.util.HashMap recordTypeTilde = new java.util.HashMap();
        java.util.HashMap recordTypeMaster = new java.util.HashMap();
        java.util.HashMap recordTypeReceipt = new java.util.HashMap();
        recordTypeMinus.put("RecordType", dialogContainer.getContext().getResources().getString(R.string.Transaction_SubType_Minus));
        recordTypePlus.put("RecordType", dialogContainer.getContext().getResources().getString(R.string.Transaction_SubType_Plus));
        recordTypeTilde.put("RecordType", dialogContainer.getContext().getResources().getString(R.string.Transaction_SubType_Tilde));
        recordTypeMaster.put("RecordType", dialogContainer.getContext().getResources().getString(R.string.Transaction_SubType_MasterObject));
        recordTypeReceipt.put("RecordType", dialogContainer.getContext().getResources().getString(R.string.Transaction_SubType_Receipt));
        recordTypeMinus.put("RecordTypeSign", "-");
        recordTypePlus.put("RecordTypeSign", "+");
        recordTypeTilde.put("RecordTypeSign", "~");
        recordTypeMaster.put("RecordTypeSign", "MasterRecord");
        recordTypeReceipt.put("RecordTypeSign", "Receipt");
        this.recordTypes = new java.util.ArrayList();
        this.recordTypes.add(recordTypeMinus);
        this.recordTypes.add(recordTypePlus);
        this.recordTypes.add(recordTypeTilde);
        this.recordTypes.add(recordTypeMaster);
        this.recordTypes.add(recordTypeReceipt);
        // Example: if one existing row reads "-", this row's list shrinks to plus, tilde, master
        // and receipt. That row's spinner is then disabled, so its choice can no longer be changed
        // from the UI.
        if (baseItems.size() > 0) {
            for (int counter = 0; counter < baseItems.size(); counter++) {
                String val = ((FormRow) baseItems.get(counter)).readValues()[0];
                Iterator it = this.recordTypes.iterator();
                // Iterator.remove deletes the match during the scan without a
                // ConcurrentModificationException. A row whose value matches no type stays
                // enabled.
                while (it.hasNext()) {
                    if (((Map) it.next()).get("RecordTypeSign").equals(val)) {
                        it.remove();
                        ((FormRow) baseItems.get(counter)).getSpinner().setEnabled(false);
                    }
                }
            }
        }
        this.recordTypeSpinner.setAdapter(
                new SimpleAdapter(
                        dialogContainer.getContext(),
                        this.recordTypes,
                        R.layout.spinner_row,
                        new String[]{"RecordType"},
                        new int[]{R.id.spinner_text}
                )
        );
        // Selects the remaining entry whose sign equals the requested type. If that type was
        // removed above, or is null, no selection is made here.
        String st = this.selectedValues[0];
        for (int j = 0; j < this.recordTypes.size(); j++) {
            if (((Map) this.recordTypes.get(j)).get("RecordTypeSign").equals(st)) {
                this.recordTypeSpinner.setSelection(j);
            }
        }
        this.recordTypeSpinner.setOnItemSelectedListener(new SelectionListener(this, 2));
    }

    @Override
    public String[] readValues() {
        // Returns the live array, not a copy.
        return this.selectedValues;
    }

    @Override
    public Spinner getSpinner() {
        // Exposed so that a later RecordTypeFilter can disable this row's spinner once its type is
        // taken.
        return this.recordTypeSpinner;
    }

    @Override
    public void writeValues(String[] valuesToApply) {
        // Swaps only the array; the spinner keeps its current selection.
        this.selectedValues = valuesToApply;
    }
}

package app.gallery;

import android.content.DialogInterface;

// The confirming button of a picker dialog; kind picks what the button does with target and the
// picker or item in extra (one kind per caller).
public final class PickerConfirmAction implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object extra;

    public PickerConfirmAction(Object target, int kind, Object extra) {
        this.target = target;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            // Categories screen: records' items still use the category to delete, so a second
            // dialog lists the other categories of its direction as replacements; its OK moves
            // the items to the chosen one and deletes the category.
            case 1: {
                app.categories.list.CategoryListAdapter adapter = (app.categories.list.CategoryListAdapter) target;
                app.categories.list.CategoryItem removed = (app.categories.list.CategoryItem) extra;
                java.util.LinkedList<app.categories.list.CategoryItem> choices = AppUtils.getCategoryTree(removed.id, adapter.activity, removed.direction);
                adapter.focusedPosition = -1;
                androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) adapter.activity.getLayoutInflater().inflate(com.dortezo.oleg.wallets.R.layout.dialog_listview, null);
                list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(adapter.activity));
                list.setAdapter(new app.categories.list.ItemAdapter(choices, new app.ui.support.PeriodPickerCallback(adapter, 19)));
                new androidx.appcompat.app.AlertDialog.Builder(adapter.activity).setTitle(com.dortezo.oleg.wallets.R.string.selectCategoryWarning).setView(list)
                        .setPositiveButton(android.R.string.ok, new app.categories.list.DialogClickHandler(adapter, 0))
                        .setNegativeButton(android.R.string.cancel, null).show();
                return;
            }
            // Database screen, import from a link: the link typed in the field is imported as a
            // chosen file would be.
            case 5: {
                com.dortezo.oleg.wallets.Databases.DatabaseSetupActivity activity = (com.dortezo.oleg.wallets.Databases.DatabaseSetupActivity) extra;
                String link = ((android.widget.EditText) target).getText().toString().trim();
                activity.onActivityResult(activity.REQUEST_IMPORT_DATABASE, android.app.Activity.RESULT_OK,
                        new android.content.Intent().setData(android.net.Uri.parse(link)));
                return;
            }
            // Dashboard date pane (FilterClickListener), OK of the day (2), month (3) or year (4)
            // picker: the picked value goes to the pane's DatePickedListener.
            case 2:
                ((app.callbacks.CategoriesContext) target).dateSetListener.onDateSet(null, 0, 0, ((android.widget.NumberPicker) extra).getValue());
                return;
            case 3:
                ((app.callbacks.CategoriesContext) target).dateSetListener.onDateSet(null, 0, ((android.widget.NumberPicker) extra).getValue(), 0);
                return;
            case 4:
                ((app.callbacks.CategoriesContext) target).dateSetListener.onDateSet(null, ((android.widget.NumberPicker) extra).getValue(), 0, 0);
                return;
            default:
                return;
        }
    }
}

/*
 * Implements one click listener shared by unrelated views, with kind choosing how the target is
 * cast and what happens. Kind 0 serves the category adapter's extra panel (close, delete, rename,
 * add subcategory), and kind 1 a category row's cancel, icon and confirm buttons. Kind 3 serves a
 * filter card's add-row buttons, and kind 4 a filter row's remove button, rewiring its
 * ConstraintLayout neighbours. Kinds 6 and 8 act on their targets directly. A target that does not
 * match its kind fails with ClassCastException, and a kind with no case does nothing.
 */
package app.categories.list;

import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;

import com.google.android.gms.internal.ads.nd;
import com.google.android.material.internal.NavigationMenuItemView;
import com.dortezo.oleg.wallets.Categories.CategoriesActivity;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Filters.FilterCard;
import com.dortezo.oleg.wallets.R;

import app.filter.DatePeriodFilter;
import app.filter.ChipGroupFilter;
import app.filter.FilterFieldRow;
import app.filter.FilterItemHolder;
import app.filter.FormRow;
import app.filter.RecordTypeFilter;
import app.filter.SelectableRow;
import app.gallery.PickerConfirmAction;
import app.ui.listeners.DialogClickListener;

import androidx.appcompat.app.AlertDialog;

import java.util.LinkedHashMap;


public final class ClickHandler implements View.OnClickListener {

    /**
     * kind is fixed at construction and selects the branch in onClick.
     */
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CategoryListAdapter adapter = (CategoryListAdapter) this.target;
                // Any button on the panel ends the selecting state, so CheckedChangeHandler will
                // not try to close a panel already handled here.
                adapter.selecting = false;
                if(view.getId()==R.id.closeExtraPanel){
                    // rootLayout is the extra panel now shown and removePosition the row that
                    // opened it; both are read from the adapter, so they must be set before a
                    // panel button can be pressed.
                    adapter.rootLayout.setVisibility(View.GONE);
                    adapter.items.get(adapter.removePosition).showExtra=false;
                }
                else if(view.getId()==R.id.deleteCategory){
                    adapter.rootLayout.setVisibility(View.GONE);
                    adapter.items.get(adapter.removePosition).showExtra=false;
                    CategoryItem item = adapter.items.get(adapter.removePosition);
                    // A category with children cannot be deleted; the user must remove the
                    // subcategories first.
                    if(item.hasSubordinate){
                        Toast.makeText(adapter.activity, R.string.deleteSubCategories, Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Uri uri = DataProvider.purchaseItemsInRecordsUri;
                        // COUNT(*) always yields one row, which is why moveToFirst is read without
                        // checking its result.
                        Cursor c = item.resolver.query(uri, new String[] { "COUNT(*) AS Count" }, "PurchaseItems.CategoryID = " + item.id, null, null);
                        c.moveToFirst();
                        int count = c.getInt(c.getColumnIndexOrThrow("Count"));
                        c.close();
                        // An unreferenced category is deleted at once; a referenced one first
                        // shows a warning dialog whose buttons decide what follows.
                        if(count>0){
                            AlertDialog.Builder d = new AlertDialog.Builder(adapter.activity);
                            d.setMessage(R.string.deleteCategoryWarning);
                            d.setNegativeButton(android.R.string.cancel, new DialogClickListener(5));
                            d.setPositiveButton(android.R.string.ok, new PickerConfirmAction(adapter, 1, item));
                            d.show();
                        }
                        else{
                            adapter.deleteCategory();
                        }
                    }
                }
                else if(view.getId()==R.id.selectCategory){
                    ((CategoriesActivity)adapter.activity).locked = true;
                    // Locking the activity stops other rows from being checked or added while this
                    // row is renamed.
                    adapter.rootLayout.setVisibility(View.GONE);
                    // nameEdited is what the remove button in kind 1 checks to restore the stored
                    // name and icon.
                    adapter.items.get(adapter.removePosition).nameEdited = true;
                    adapter.items.get(adapter.removePosition).showExtra=false;

                    adapter.notifyItemChanged(adapter.removePosition);
                    // The full refresh rebinds every row after the single-row notify, so each row
                    // redraws under the new locked state.
                    adapter.notifyDataSetChanged();
                }
                else if(view.getId()==R.id.addSubcategory){
                    adapter.items.get(adapter.removePosition).showExtra=false;
                    ((CategoriesActivity)adapter.activity).locked = true;
                    // The expand is skipped when the parent is already highlighted, that is
                    // already expanded.
                    if(!adapter.items.get(adapter.removePosition).highlighted)
                        adapter.expandItem(adapter.removePosition);
                    CategoryItem newItem = new CategoryItem(adapter.activity);
                    // Example: a level-1 parent with id 12 and parentId 0 at position 4 gives a
                    // new item with parentId 12, grandParentId 0 and level 2, inserted at position
                    // 5 directly under its parent.
                    newItem.direction = adapter.items.get(adapter.removePosition).direction;
                    newItem.parentId = adapter.items.get(adapter.removePosition).id;
                    newItem.grandParentId = adapter.items.get(adapter.removePosition).parentId;
                    newItem.level = adapter.items.get(adapter.removePosition).level+1;
                    adapter.insertPosition = adapter.removePosition+1;
                    adapter.addNewItem(newItem);
                }
                return;
            }
            case 1: {
                CategoryViewHolder cd = (CategoryViewHolder) this.target;
                // Cancel always unlocks the activity. A row being created is dropped from its
                // siblings list, while a row being renamed gets back its stored name and icon.
                if (view.getId() == R.id.removeBtn) {
                    ((CategoriesActivity) cd.activity).locked = false;
                    if (cd.category.editing) {
                        cd.siblings.remove(cd.getBindingAdapterPosition());
                        cd.adapter.notifyItemRangeRemoved(cd.getBindingAdapterPosition(), 1);
                        cd.adapter.notifyDataSetChanged();
                    } else if (cd.category.nameEdited) {
                        cd.category.nameEdited = false;
                        cd.nameView.setText(cd.category.name);
                        // The two restores run in this order, so when both iconPath and customIcon
                        // are set the custom blob wins: icon ends null and iconBlob equals
                        // customIcon.
                        if (cd.category.iconPath != null) {
                            cd.category.icon = cd.category.iconPath;
                            cd.category.iconBlob = null;
                        }
                        if (cd.category.customIcon != null) {
                            cd.category.iconBlob = cd.category.customIcon;
                            cd.category.icon = null;
                        }
                        cd.category.nameEdited = false;
                        cd.hideEditor();

                        cd.adapter.notifyItemChanged(cd.getBindingAdapterPosition());
                        cd.adapter.notifyDataSetChanged();
                    }
                } else if (view.getId() == R.id.iconView) {
                    // The name typed so far is saved into the item before the icon picker opens,
                    // so choosing an icon keeps it.
                    cd.category.name = cd.nameView.getText().toString();
                    ((CategoriesActivity) cd.activity).iconPicker = new nd(cd.activity, (ImageView) view, cd.category);
                } else if (view.getId() == R.id.confirm) {
                    // saveEdit handles both a new row and a renamed one.
                    cd.saveEdit();
                }
                return;
            }
            // Kind 2 copies Material's calendar selector toggle, which reaches the picker's private
            // members; the real MaterialDatePicker handles it and the app never builds this kind.
            /*
            case 2: {
                com.google.android.material.datepicker.j picker = (com.google.android.material.datepicker.j) this.target;
                    if(picker.q0 == 2)
                        picker.X(1);
                    else if(picker.q0 == 1)
                        picker.X(2);
                return;
            }
            */
            case 3: {
                // The clicked view's id is compared with each button's id in turn, and only the
                // first match acts.
                FilterCard filterCard = (FilterCard) this.target;
                if (view.getId() == filterCard.buttonAddAmount.getId()) {
                    filterCard.addAmountRow();
                } else if (view.getId() == filterCard.buttonAddRange.getId()) {
                    new FilterFieldRow(filterCard.quantityRows, filterCard.layout).attach();
                } else if (view.getId() == filterCard.buttonAddSubtract.getId()) {
                    new SelectableRow(filterCard.discountRows, filterCard.layout, 2).attach();
                } else if (view.getId() == filterCard.buttonAddAmount.getId()) {
                    filterCard.addAmountRow();
                } else if (view.getId() == filterCard.buttonAddQuantity.getId()) {
                    // Both FilterItemHolder calls share delimiter_row as one anchor. The "-" rows
                    // also take parentAnchor_abovee and the "+" rows parentAnchor_belovv, keeping
                    // the two groups on either side of the delimiter.
                    new FilterItemHolder(filterCard, filterCard.subtractRows,
                            filterCard.layout, filterCard.layout.findViewById(R.id.parentAnchor_abovee),
                            filterCard.layout.findViewById(R.id.delimiter_row),
                            "-").attach();
                } else if (view.getId() == filterCard.buttonAddDiscount.getId()) {
                    new FilterItemHolder(filterCard, filterCard.addRows,
                            filterCard.layout, filterCard.layout.findViewById(R.id.delimiter_row),
                            filterCard.layout.findViewById(R.id.parentAnchor_belovv),
                            "+").attach();
                } else if (view.getId() == filterCard.buttonAddDate.getId()) {
                    new SelectableRow(filterCard.ratingRows, filterCard.layout, 0).attach();
                } else if (view.getId() == filterCard.buttonAddOption.getId()) {
                    new SelectableRow(filterCard.sliderRows, filterCard.layout, 1).attach();
                } else if (view.getId() == filterCard.buttonAddTag.getId()) {
                    // The tag button is disabled before its row is added, so it cannot add a
                    // second tag row while it stays disabled.
                    filterCard.buttonAddTag.setEnabled(false);
                    filterCard.addTagRow(new LinkedHashMap<>());
                } else if (view.getId() == filterCard.buttonAddSlider.getId()) {
                    new DatePeriodFilter(filterCard.dateRows, filterCard.layout, null).attach();
                } else if (view.getId() == filterCard.buttonAddRating.getId()) {
                    filterCard.addRatingRow();
                } else if (view.getId() == filterCard.buttonAddStar.getId()) {
                    filterCard.addTextRow();
                } else if (view.getId() == filterCard.buttonAddName.getId()) {
                    // Name rows are capped at four. Example: with three rows, a press adds the
                    // fourth and disables its button; the next press only shows the toast.
                    if (filterCard.nameRows.size() == 4) {
                        Toast.makeText(filterCard.activity, R.string.filterManyRows, Toast.LENGTH_SHORT).show();
                    } else {
                        // Only the newest RecordTypeFilter keeps an enabled action button; the
                        // previous one is disabled before recordTypeFilter is pointed at the new
                        // row.
                        if(filterCard.recordTypeFilter!=null){
                            filterCard.recordTypeFilter.actionButton.setEnabled(false);
                        }
                        filterCard.recordTypeFilter = new RecordTypeFilter(filterCard.nameRows, filterCard.layout,"");
                        filterCard.recordTypeFilter.attach();

                        if(filterCard.nameRows.size()==4){
                            filterCard.recordTypeFilter.actionButton.setEnabled(false);
                        }
                    }
                }
                return;
            }
            case 4: {
                // removes the clicked row and reconnects its neighbours
                FormRow ca = (FormRow) this.target;
                // Removing a chip row hides the chip hint and enables the reset button again.
                if (ca instanceof ChipGroupFilter) {
                    ca.rowView.findViewById(R.id.chip_row_hint).setVisibility(View.GONE);
                    ((ChipGroupFilter) ca).resetButton.setEnabled(true);
                }
                // Rows form a chain where each row's top is tied to the bottom of the next row in
                // the list. The removed row is found by matching its action button's id with the
                // clicked view.
                for (int k = 0; k < ca.rows.size(); k++) {
                    if (ca.rows.get(k).actionButton.getId() == view.getId()) {
                        // A fresh set cloned from the current layout keeps every other constraint
                        // unchanged when it is applied.
                        ca.constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
                        ca.constraintSet.clone(ca.layout);
                        if (k != 0 && k != ca.rows.size() - 1) {
                            // Example: rows [A, B, C] with B removed (k = 1) give C.lastView = A
                            // and A.anchorView = C, and A's top is tied to C's bottom, closing the
                            // gap.
                            ca.rows.get(k + 1).lastView = ca.rows.get(k - 1).rowView;
                            ca.rows.get(k - 1).anchorView = ca.rows.get(k + 1).rowView;
                            ca.constraintSet.connect(ca.rows.get(k - 1).rowView.getId(), androidx.constraintlayout.widget.ConstraintSet.TOP, ca.rows.get(k + 1).rowView.getId(), androidx.constraintlayout.widget.ConstraintSet.BOTTOM);
                        } else if (k == 0) {
                            // When the first row goes, ca.lastView is tied to the second row. If
                            // it was the only row, ca.lastView is tied straight to ca.anchorView,
                            // so the view after the group stays attached.
                            if (ca.rows.size() > 1) {//2 items
                                ca.rows.get(k + 1).lastView = ca.lastView;//верхнее
                                ca.constraintSet.connect(ca.lastView.getId(), androidx.constraintlayout.widget.ConstraintSet.TOP, ca.rows.get(k + 1).rowView.getId(), androidx.constraintlayout.widget.ConstraintSet.BOTTOM);
                            } else {//1 item
                                ca.constraintSet.connect(ca.lastView.getId(), androidx.constraintlayout.widget.ConstraintSet.TOP, ca.anchorView.getId(), androidx.constraintlayout.widget.ConstraintSet.BOTTOM);
                            }
                        } else if (k == ca.rows.size() - 1) {//last, >1 items
                            // When the last of several rows goes, the row before it takes
                            // ca.anchorView as its anchor and is tied to it.
                            ca.rows.get(k - 1).anchorView = ca.anchorView;//нижнее
                            ca.constraintSet.connect(ca.rows.get(k - 1).rowView.getId(), androidx.constraintlayout.widget.ConstraintSet.TOP, ca.rows.get(k - 1).anchorView.getId(), androidx.constraintlayout.widget.ConstraintSet.BOTTOM);
                        }

                        ca.rows.remove(k);
                        ca.layout.removeView(ca.rowView);
                        // applyTo writes the new constraints into the children's layout params.
                        // Clearing the stored set afterwards keeps the layout from applying an
                        // older set over them on later passes.
                        ca.constraintSet.applyTo(ca.layout);
                        ca.layout.setConstraintSet(null);
                        ca.layout.requestLayout();
                    }
                }
                return;
            }
            // Kind 5 copies AppCompat's alert-dialog button handler, which reaches private members;
            // the real AlertController handles it and the app never builds this kind.
            /*
            case 5: {
                i.f_2 controller = (i.f_2) this.target;
                Message m=null;
                if (view == controller.i && controller.k != null) {
                    m = Message.obtain(controller.k);
                } else if (view == controller.l && controller.n != null) {
                    m = Message.obtain(controller.n);
                } else if (view == controller.o && controller.q != null) {
                    m = Message.obtain(controller.q);
                }
                if (m != null) {
                    m.sendToTarget();
                }
                controller.G.obtainMessage(1, controller.b).sendToTarget();
                return;
            }
            */
            case 6: {
                n2.d_2 core = (n2.d_2) this.target;
                core.M = 2;
                core.r.finish();
                return;
            }
            case 7: {
                // Kind 7 copies AppCompat's action-mode close button, which AppCompat sets up itself;
                // the app never builds this kind.
                /*
                n.b_2 mode = (n.b_2) this.target;
                mode.a();
                */
                return;
            }
            // Closes the toolbar's expanded action view, such as an open search field.
            case 8: ((Toolbar) target).collapseActionView(); return;
            // Kind 9 copies Material's navigation-menu item click, which reaches private members;
            // the real NavigationView handles it and the app never builds this kind.
            /*
            case 9: {
                NavigationMenuItemView e = (NavigationMenuItemView) view;
                s_2 menu = (s_2) this.target;
                if (menu.u != null) {
                    menu.u.v = true;
                }
                o.n_2 item = e.getItemData();
                boolean update = menu.s.q(item, menu, 0);
                boolean changed = true;
                if (item != null && item.isCheckable() && update) {
                    menu.u.w(item);
                } else {
                    changed = false;
                }
                if (menu.u != null) {
                    menu.u.v = false;
                }
                if (changed) {
                    menu.e();
                }
                return;
            }
            */
            // The other kind copies Preference's own click listener, which Preference sets up
            // itself; the app never builds that kind.
            /*
            default: ((Preference)this.target).s(view);
            */
        }
    }
}

package tasks;

import shoppinglist.ShoppingListAdapter;

// Posted after a list item moved: kind 2 scrolls the shopping list back to the position that
// was first visible before the move.
public final class PositionRunnable implements Runnable {
    public final int position;
    public final int kind;
    public final Object target;

    public PositionRunnable(int position, int kind, Object target) {
        this.position = position;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            // kind 1: a category was dropped at position; its row and the rows whose flags
            // changed are drawn again.
            case 1:
                ((app.categories.list.CategoryListAdapter) target).notifyDataSetChanged();
                return;
            case 2:
                ((ShoppingListAdapter) target).recyclerView.scrollToPosition(position);
                return;
            default:
                return;
        }
    }
}

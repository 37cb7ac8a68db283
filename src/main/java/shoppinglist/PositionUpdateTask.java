/*
 * A Runnable posted to the RecyclerView that rebinds the item at its old index and then reports
 * its move to the new index.
 */
package shoppinglist;

public final class PositionUpdateTask implements Runnable {
    public final ShoppingListAdapter adapter;
    public final int position;
    public final int newPosition;

    public PositionUpdateTask(ShoppingListAdapter adapter, int position, int newPosition) {
        this.adapter = adapter;
        this.position = position;
        this.newPosition = newPosition;
    }

    @Override
    public void run() {
        // The change is reported before the move, so the row is rebound with the new checked state
        // and then animated to newPosition.
        adapter.notifyItemChanged(position);
        adapter.notifyItemMoved(position, newPosition);
    }
}

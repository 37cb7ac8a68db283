package app.categories.list;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

/**
 * Posted once a categories page is loaded (kind 5): scrolls the list to the category the screen
 * was opened with, so its row is bound and highlighted. Nothing moves when the category is not
 * in the list or its row was already shown.
 */
public final class ListScrollRunnable implements Runnable {
    public final CategoriesFragment fragment;
    public final RecyclerView recyclerView;
    public final LinkedList<CategoryItem> list;

    public ListScrollRunnable(CategoriesFragment fragment, RecyclerView recyclerView, LinkedList<CategoryItem> list, int kind) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.list = list;
    }

    @Override
    public void run() {
        for (int i = 0; i < this.list.size(); i++) {
            if (this.list.get(i).id == this.fragment.activity.categoryType) {
                this.recyclerView.smoothScrollToPosition(i);
                return;
            }
        }
    }
}

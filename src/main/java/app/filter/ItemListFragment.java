/*
 * Shows a category checklist: it inflates a vertical list and binds an ItemListAdapter to the rows
 * returned by AppUtils.getCategoryTree.
 */
package app.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.R;
import app.gallery.AppUtils;

import java.util.LinkedList;

public class ItemListFragment extends Fragment {

    public RecyclerView recyclerView;
    public LinkedList items;
    public ItemListAdapter adapter;

    public ItemListFragment() {
        super();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        this.recyclerView = view.findViewById(R.id.category_list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The same LinkedList object goes into both the items field and the adapter, so edits made
        // through either are seen by the other. The list is reloaded on every onCreateView.
        LinkedList category_rows = AppUtils.getCategoryTree(-1, this.requireActivity(), null);
        this.items = category_rows;
        this.adapter = new ItemListAdapter(category_rows);
        this.recyclerView.setAdapter(this.adapter);
        return view;
    }
}

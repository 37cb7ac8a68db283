package app.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.AppUtils;

import java.util.LinkedList;

public class ItemListFragment extends k0.q_2 {

    public RecyclerView recyclerView;
    public LinkedList items;
    public ItemListAdapter adapter;

    public ItemListFragment() {
        super();
    }

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        this.recyclerView = view.findViewById(R.id.category_list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(1));

        LinkedList category_rows = AppUtils.getCategoryTree(-1, this.i(), null);
        this.items = category_rows;
        this.adapter = new ItemListAdapter(category_rows);
        this.recyclerView.setAdapter(this.adapter);
        return view;
    }
}

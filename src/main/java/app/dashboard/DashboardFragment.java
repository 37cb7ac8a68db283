/*
 * Fragment that builds the dashboard list from a saved order of card ids, read as JSON from
 * preferences, and shows it in a RecyclerView with an ItemTouchHelper attached. onAttach must run
 * first so that activity is set before onCreateView reads preferences and sets up the list.
 * onCreateView then creates the Gson and the touch helper and calls loadDashboardItems. That
 * method maps each saved id to an IntHolder code and installs a new adapter that shares the same
 * touch helper.
 */
package app.dashboard;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.MainActivity;
import com.dortezo.oleg.wallets.R;

import java.util.ArrayList;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.categories.list.SwipeCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import prefs.PreferenceNames;

public class DashboardFragment extends Fragment {

    public DashboardFragment() {
    }

    public MainActivity activity;
    public RecyclerView recyclerView;
    public SharedPreferences preferences;
    /**
     * Default order used when nothing is saved: ids "0" to "8", each with a non-null second entry,
     * so every card is shown.
     */
    public static final String[][] DASHBOARD_ITEMS = {
            {"0", "0"},
            {"1", "1"},
            {"2", "2"},
            {"3", "3"},
            {"4", "4"},
            {"5", "5"},
            {"6", "6"},
            {"7", "7"},
            {"8", "8"}
    };
    /**
     * Raw list of IntHolder entries in display order, handed to the adapter.
     */
    public ArrayList items;
    public DashboardItemsAdapter adapter = null;
    public ItemTouchHelper touchHelper;
    public Gson gson;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        this.gson = builder.create();
        this.preferences = PreferenceNames.getPreferences(activity);

        View view = inflater.inflate(R.layout.dashboard_fragment, viewGroup, false);
        recyclerView = view.findViewById(R.id.homeRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // listener is a field initializer, so it already exists here; the helper must be attached
        // before loadDashboardItems passes it to the adapter.
        touchHelper = new ItemTouchHelper(listener);
        touchHelper.attachToRecyclerView(recyclerView);
        loadDashboardItems();

        return view;
    }

    public final SwipeCallback listener = new SwipeCallback(this, 2);

    public final void loadDashboardItems() {
        // When no "dashboard_items" key is saved, the default array is serialized and parsed back,
        // so both cases go through the same parse.
        String[][] dashboard_items = (String[][]) gson.fromJson(preferences.getString(
                "dashboard_items", gson.toJson(DASHBOARD_ITEMS)), String[][].class);
        items = new ArrayList();
        for (String[] value : dashboard_items) {
            // An entry whose second element is null is left out, which hides that card.
            if (value[1] != null) {
                // Saved ids map to IntHolder codes through a fixed table that is not the identity:
                // for example, id "0" becomes IntHolder(4) and id "7" becomes IntHolder(0). Ids
                // outside "0" to "8" match no case and are dropped.
                switch (value[0]) {
                    case "0":
                        items.add(new IntHolder(4));
                        break;
                    case "1":
                        items.add(new IntHolder(6));
                        break;
                    case "2":
                        items.add(new IntHolder(2));
                        break;
                    case "3":
                        items.add(new IntHolder(3));
                        break;
                    case "4":
                        items.add(new IntHolder(5));
                        break;
                    case "5":
                        items.add(new IntHolder(8));
                        break;
                    case "6":
                        items.add(new IntHolder(1));
                        break;
                    case "7":
                        items.add(new IntHolder(0));
                        break;
                    case "8":
                        items.add(new IntHolder(7));
                        break;
                }
            }
        }
        // A new adapter is built on every load, so calling this again after the saved order
        // changes rebuilds the whole list.
        adapter = new DashboardItemsAdapter(activity, items, touchHelper);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a MainActivity.
        activity = (MainActivity) context;
    }

}

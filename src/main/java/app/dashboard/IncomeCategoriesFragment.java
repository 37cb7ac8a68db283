package app.dashboard;

/**
 * The income page of the categories dashboard.
 */
public final class IncomeCategoriesFragment extends RecordsListFragment {
    public IncomeCategoriesFragment() {
        super("+");
    }
}

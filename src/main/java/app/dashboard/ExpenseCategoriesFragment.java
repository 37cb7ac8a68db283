package app.dashboard;

/**
 * The expense page of the categories dashboard.
 */
public final class ExpenseCategoriesFragment extends RecordsListFragment {
    public ExpenseCategoriesFragment() {
        super("-");
    }
}

package app.filter;

// The screen that hosts the category checklist of the filter menu: a checked category there
// also checks its children (see ItemViewHolder2.activity).
public interface CategoryToggleListener {
}

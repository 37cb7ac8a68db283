/*
 * Supplies a ViewPager with fragment pages built by position: a filter list, the category
 * checklist or tags. Fragment work from instantiateItem, destroyItem and setPrimaryItem is batched
 * into one lazily opened FragmentTransaction, which finishUpdate commits at once. Pages are tagged
 * with the container id and position, detached rather than removed, and reattached when found
 * again by tag. With behavior fixed at 1, non-primary pages are capped at STARTED and only the
 * primary page is RESUMED.
 */
package app.filter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public final class TabPagerAdapter extends PagerAdapter {
    public final FragmentManager fragmentManager;
    public final int behavior;
    /**
     * Shared batch for the current update pass. It is opened on first need and cleared by
     * finishUpdate.
     */
    public FragmentTransaction currentTransaction;
    /**
     * The page that is RESUMED and has its menu visible. It is null until setPrimaryItem runs, and
     * again after that page is destroyed.
     */
    public Fragment currentPrimary;
    public final int pageLimit;
    public boolean transactionRunning;

    public TabPagerAdapter(FragmentManager fragmentManager, int limit) {
        super();
        this.currentTransaction = null;
        this.currentPrimary = null;
        this.fragmentManager = fragmentManager;
        this.behavior = 1;
        this.pageLimit = limit;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Detaching keeps the fragment in the manager, so instantiateItem can later reattach it by
        // tag instead of building a new one.
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }
        FragmentTransaction transaction = this.currentTransaction;
        FragmentManager attachedManager = fragment.isAdded() ? fragment.getParentFragmentManager() : null;
        // A fragment owned by another FragmentManager cannot be detached by this manager's
        // transaction.
        if (attachedManager != null && attachedManager != this.fragmentManager) {
            throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment " + fragment.toString() + " is already attached to a FragmentManager.");
        } else {
            transaction.detach(fragment);
            // Forgets the primary page, so the next setPrimaryItem treats its page as new.
            if (fragment.equals(this.currentPrimary)) {
                this.currentPrimary = null;
            }
        }
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        if (this.currentTransaction != null) {
            // The flag stops a nested finishUpdate, reached while this commit is still running,
            // from committing again. The finally block clears the flag even if the commit throws.
            if (!this.transactionRunning) {
                try {
                    this.transactionRunning = true;
                    FragmentTransaction transaction = this.currentTransaction;
                    // Refuses a transaction added to the back stack ("This transaction is already
                    // being added to the back stack") and runs it at once.
                    transaction.commitNowAllowingStateLoss();
                    /* commitNowAllowingStateLoss does inside the library what these lines did with its internals.
                    if (transaction.g) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    transaction.h = false;
                    transaction.q.z(transaction, true);
                    */
                } finally {
                    this.transactionRunning = false;
                }
            }
            // Cleared whenever a transaction was pending, so the next pass opens a fresh one.
            this.currentTransaction = null;
        }
    }

    @Override
    public final int getCount() {
        // The page count is the limit the caller passed in. Only positions 0 to 2 build fragments.
        return this.pageLimit;
    }

    @Override
    public final Fragment instantiateItem(ViewGroup container, int position) {
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }
        long itemId = (long) position;
        FragmentManager fragmentManager = this.fragmentManager;
        // The tag is "android:switcher:" + container id + ":" + position, for example ending in
        // ":1" for the category page. A found fragment was only detached, so it just needs
        // attaching.
        Fragment fragment = fragmentManager.findFragmentByTag("android:switcher:" + container.getId() + ":" + itemId);

        if (fragment != null) {
            FragmentTransaction attachTransaction = this.currentTransaction;
            attachTransaction.attach(fragment);
        } else {
            switch (position) {
                case 0:
                    fragment = new FilterListFragment();
                    break;
                case 1:
                    fragment = new ItemListFragment();
                    break;
                case 2:
                    fragment = new TagsFragment();
                    break;
                default:
                    fragment = null;
                    break;
            }
            this.currentTransaction.add(container.getId(), fragment, "android:switcher:" + container.getId() + ":" + itemId);
        }

        // A page that is not primary starts with its menu hidden and its lifecycle capped at
        // STARTED. setPrimaryItem later raises the chosen page to RESUMED.
        if (fragment != this.currentPrimary) {
            fragment.setMenuVisibility(false);
            if (this.behavior == 1) {
                FragmentTransaction resumeTransaction = this.currentTransaction;
                resumeTransaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            } else {
                fragment.setUserVisibleHint(false);
            }
        }
        return fragment;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Page objects are fragments, so a view belongs to a page when it is that fragment's root
        // view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Nothing is saved or restored here; instantiateItem still finds existing pages by their tags.
     */
    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        Fragment previousPrimary = this.currentPrimary;
        // Works only when the page changes. The old primary loses its menu and is capped at
        // STARTED, the new one gains its menu and is raised to RESUMED, and both changes go on the
        // pending transaction.
        if (fragment != previousPrimary) {
            if (previousPrimary != null) {
                previousPrimary.setMenuVisibility(false);
                if (this.behavior == 1) {
                    if (this.currentTransaction == null) {
                        this.currentTransaction = this.fragmentManager.beginTransaction();
                    }
                    FragmentTransaction stopTransaction = this.currentTransaction;
                    Fragment oldPrimary = this.currentPrimary;
                    stopTransaction.setMaxLifecycle(oldPrimary, Lifecycle.State.STARTED);
                } else {
                    this.currentPrimary.setUserVisibleHint(false);
                }
            }
            fragment.setMenuVisibility(true);
            if (this.behavior == 1) {
                if (this.currentTransaction == null) {
                    this.currentTransaction = this.fragmentManager.beginTransaction();
                }
                FragmentTransaction startTransaction = this.currentTransaction;
                startTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            } else {
                fragment.setUserVisibleHint(true);
            }
            this.currentPrimary = fragment;
        }
    }

    @Override
    public final void startUpdate(ViewGroup pager) {
        // A container id is required because the tags and add() in instantiateItem use it;
        // View.NO_ID is -1.
        if (pager.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}

package app.filter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import k0.F_2;
import k0.M_2;

public final class TabPagerAdapter extends R0.a_2 {
    public final F_2 fragmentManager;
    public final int behavior;
    public k0.a_2 currentTransaction;
    public k0.q_2 currentPrimary;
    public final int pageLimit;
    public boolean transactionRunning;

    public TabPagerAdapter(F_2 fragmentManager, int limit) {
        super();
        this.currentTransaction = null;
        this.currentPrimary = null;
        this.fragmentManager = fragmentManager;
        this.behavior = 1;
        this.pageLimit = limit;
    }

    @Override
    public final void a(int position, Object object) {
        k0.q_2 fragment = (k0.q_2) object;
        if (this.currentTransaction == null) {
            this.currentTransaction = new k0.a_2(this.fragmentManager);
        }
        k0.a_2 transaction = this.currentTransaction;
        F_2 attachedManager = fragment.I;
        if (attachedManager != null && attachedManager != transaction.q) {
            throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment " + fragment.toString() + " is already attached to a FragmentManager.");
        } else {
            transaction.b(new M_2(6, fragment));
            if (fragment.equals(this.currentPrimary)) {
                this.currentPrimary = null;
            }
        }
    }

    @Override
    public final void b() {
        if (this.currentTransaction != null) {
            if (!this.transactionRunning) {
                try {
                    this.transactionRunning = true;
                    k0.a_2 transaction = this.currentTransaction;
                    if (transaction.g) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    transaction.h = false;
                    transaction.q.z(transaction, true);
                } finally {
                    this.transactionRunning = false;
                }
            }
            this.currentTransaction = null;
        }
    }

    @Override
    public final int c() {
        return this.pageLimit;
    }

    @Override
    public final k0.q_2 d(ViewGroup container, int position) {
        if (this.currentTransaction == null) {
            this.currentTransaction = new k0.a_2(this.fragmentManager);
        }
        long itemId = (long) position;
        F_2 fragmentManager = this.fragmentManager;
        k0.q_2 fragment = fragmentManager.C("android:switcher:" + container.getId() + ":" + itemId);

        if (fragment != null) {
            k0.a_2 attachTransaction = this.currentTransaction;
            attachTransaction.b(new M_2(7, fragment));
        } else {
            switch (position) {
                case 0:
                    fragment = new MainTabFragment();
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
            this.currentTransaction.e(container.getId(), fragment, "android:switcher:" + container.getId() + ":" + itemId, 1);
        }

        if (fragment != this.currentPrimary) {
            fragment.S(false);
            if (this.behavior == 1) {
                k0.a_2 resumeTransaction = this.currentTransaction;
                resumeTransaction.h(fragment, androidx.lifecycle.n_2.STARTED);
            } else {
                fragment.U(false);
            }
        }
        return fragment;
    }

    @Override
    public final boolean e(View view, Object object) {
        return ((k0.q_2) object).V == view;
    }

    @Override
    public final void f(Parcelable state, ClassLoader loader) {
    }

    @Override
    public final Parcelable g() {
        return null;
    }

    @Override
    public final void h(Object object) {
        k0.q_2 fragment = (k0.q_2) object;
        k0.q_2 previousPrimary = this.currentPrimary;
        if (fragment != previousPrimary) {
            if (previousPrimary != null) {
                previousPrimary.S(false);
                if (this.behavior == 1) {
                    if (this.currentTransaction == null) {
                        this.currentTransaction = new k0.a_2(this.fragmentManager);
                    }
                    k0.a_2 stopTransaction = this.currentTransaction;
                    k0.q_2 oldPrimary = this.currentPrimary;
                    stopTransaction.h(oldPrimary, androidx.lifecycle.n_2.STARTED);
                } else {
                    this.currentPrimary.U(false);
                }
            }
            fragment.S(true);
            if (this.behavior == 1) {
                if (this.currentTransaction == null) {
                    this.currentTransaction = new k0.a_2(this.fragmentManager);
                }
                k0.a_2 startTransaction = this.currentTransaction;
                startTransaction.h(fragment, androidx.lifecycle.n_2.RESUMED);
            } else {
                fragment.U(true);
            }
            this.currentPrimary = fragment;
        }
    }

    @Override
    public final void j(ViewPager pager) {
        if (pager.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}

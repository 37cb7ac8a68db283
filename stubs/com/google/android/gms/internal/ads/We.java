// Stand-in for the ads SDK's ad web view: its layout params and parent, b0 its owner, M the
// view itself, B0 marks it detached, Y resumes it, e its activity.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public interface We {
    ViewGroup.LayoutParams getLayoutParams();

    ViewParent getParent();

    Object b0();

    View M();

    void B0(boolean detached);

    void Y();

    Activity e();
}

// Stand-in for the ads SDK's delayed task of a cascading menu hover. Only its name is needed: the
// first commit's menu code that builds one is not compiled (a /* */ block), its import stays.
package com.google.android.gms.internal.ads;

public final class v6 {
}

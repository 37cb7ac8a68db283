// Stand-in for the ads SDK's remote service of the ads signal client.
package com.google.android.gms.internal.ads;

public interface At extends ipc.RemoteProxy {
}

// Stand-in for the ads SDK's AdRequest.Builder data: the network extras by adapter class name and
// the test device ids.
package adconfig;

import android.os.Bundle;

import java.util.HashSet;

public final class AdExtras {
    public final Bundle adapterExtras = new Bundle();
    public final HashSet deviceIds = new HashSet();
}

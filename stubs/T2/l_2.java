// Stand-in for the consent SDK's (UMP) form manager: b its executor, c and d the loaded forms.
// Plain: no form is ever loaded (consent is not required).
package T2;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class l_2 {
    public final Executor b = new z_2();
    public final AtomicReference c = new AtomicReference();
    public final AtomicReference d = new AtomicReference();
}

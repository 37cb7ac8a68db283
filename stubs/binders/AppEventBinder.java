// Stand-in for the ads SDK's app event listener service.
package binders;

import android.os.IInterface;

public interface AppEventBinder extends IInterface {
}

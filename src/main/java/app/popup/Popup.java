/*
 * Contract for a popup list: show, dismiss, its ListView, and whether it is showing.
 */
package app.popup;

import android.widget.ListView;

public interface Popup {
	public void show();

	public void dismiss();

	public ListView getListView();

	public boolean isShowing();
}

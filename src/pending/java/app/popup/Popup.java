package app.popup;

import p.r0_2;

/**
 * Contract for popups that can be shown, dismissed and asked for their list view.
 */
public interface Popup {
	public void show();

	public void dismiss();

	public r0_2 getListView();

	public boolean isShowing();
}

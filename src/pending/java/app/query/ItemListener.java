/*
 * Declares a listener that receives one BaseItem per onItem call.
 */
package app.query;

import model.BaseItem;

public interface ItemListener {
    void onItem(BaseItem baseItem);
}

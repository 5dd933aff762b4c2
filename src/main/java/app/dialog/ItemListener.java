/*
 * Callback contract receiving a ConfigItem; T appears only in the declaration.
 */
package app.dialog;

import app.adapter.ConfigItem;

public interface ItemListener<T> {
    void onItem(ConfigItem item);
}

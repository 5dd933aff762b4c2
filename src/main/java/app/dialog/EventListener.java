/*
 * Callback contract for reacting to a ConfigItem; the type parameter T is not used by its method.
 */
package app.dialog;

import app.adapter.ConfigItem;

public interface EventListener<T> {
    void onEvent(ConfigItem item);
}

/*
 * Callback contract reporting a success flag and an optional Integer value; T is unused.
 */
package app.dialog;

public interface ResultListener<T> {
    void onResult(boolean success, Integer value);
}

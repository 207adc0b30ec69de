/*
 * Callback with separate hooks for a positive and a negative outcome.
 */
package app.core;

public interface DialogCallback {
    void onPositive();
    void onNegative();
}

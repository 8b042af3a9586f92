/*
 * Callback interface with one onBackPressed method for back presses.
 */
package app.navigation;

public interface BackPressListener {
    void onBackPressed();
}

// Stand-in for Cicerone's ru.terrakok.cicerone.NavigatorHolder (not served; was j.a.a.e_2).
package ru.terrakok.cicerone;

/**
 * Where the visible screen attaches its navigator (onResume) and detaches it (onPause).
 */
public interface NavigatorHolder {
    void setNavigator(Navigator navigator);

    void removeNavigator();
}

// Stand-in for Cicerone's ru.terrakok.cicerone.commands.Forward (not served; was j.a.a.g.d_2).
package ru.terrakok.cicerone.commands;

/**
 * Forward command: opens a screen on top of the current one, with its key and data.
 */
public class Forward implements Command {
    private final String screenKey;
    private final Object transitionData;

    public Forward(String screenKey, Object transitionData) {
        this.screenKey = screenKey;
        this.transitionData = transitionData;
    }

    public String getScreenKey() {
        return screenKey;
    }

    public Object getTransitionData() {
        return transitionData;
    }
}

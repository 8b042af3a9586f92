// Stand-in for Cicerone's ru.terrakok.cicerone.commands.Replace (not served; was j.a.a.g.e_2).
package ru.terrakok.cicerone.commands;

/**
 * Replace command: puts a screen in place of the current one, with its key and data.
 */
public class Replace implements Command {
    private final String screenKey;
    private final Object transitionData;

    public Replace(String screenKey, Object transitionData) {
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

// Stand-in for Cicerone's ru.terrakok.cicerone.commands.BackTo (not served; was j.a.a.g.b_2).
package ru.terrakok.cicerone.commands;

/**
 * BackTo command: goes back to the screen with this key (null: to the root).
 */
public class BackTo implements Command {
    private final String screenKey;

    public BackTo(String screenKey) {
        this.screenKey = screenKey;
    }

    public String getScreenKey() {
        return screenKey;
    }
}

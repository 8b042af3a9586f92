// Stand-in for Cicerone's ru.terrakok.cicerone.Navigator (not served; was j.a.a.d_2).
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/**
 * Carries out navigation commands on the screen.
 */
public interface Navigator {
    void applyCommands(Command[] commands);
}

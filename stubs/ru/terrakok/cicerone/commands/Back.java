// Stand-in for Cicerone's ru.terrakok.cicerone.commands.Back (not served; was j.a.a.g.a_2).
package ru.terrakok.cicerone.commands;

/**
 * Back command: leaves the current screen.
 */
public class Back implements Command {
}

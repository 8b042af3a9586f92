// Stand-in for Cicerone's ru.terrakok.cicerone.commands.Command (not served; was j.a.a.g.c_2).
package ru.terrakok.cicerone.commands;

/**
 * A navigation command handed from a router to a navigator.
 */
public interface Command {
}

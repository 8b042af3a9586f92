// Stand-in for Cicerone's ru.terrakok.cicerone.commands.SystemMessage (not served; was j.a.a.g.f_2).
package ru.terrakok.cicerone.commands;

/**
 * SystemMessage command: a message for the navigator to show.
 */
public class SystemMessage implements Command {
    private final String message;

    public SystemMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

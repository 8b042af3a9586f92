/*
 * Command that carries one message string, fixed at construction, to whichever navigator handles
 * it.
 */
package app.navigation;

import ru.terrakok.cicerone.commands.Command;

public class MessageScreen implements Command {

    private final String message;

    public MessageScreen(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

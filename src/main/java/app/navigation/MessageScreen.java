package app.navigation;

import j.a.a.g.c_2;

/**
 * Command carrying one message string, fixed at construction.
 */
public class MessageScreen implements c_2 {

    private final String message;

    public MessageScreen(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

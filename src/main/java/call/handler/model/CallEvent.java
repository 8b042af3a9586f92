/*
 * Immutable pair of an integer call type and a phone number, passed to CallListener callbacks.
 */
package call.handler.model;

public final class CallEvent {

    private final int type;
    private final String number;

    public CallEvent(final int type, final String number) {
        super();
        this.type = type;
        this.number = number;
    }

    public String getNumber() {
        return this.number;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public String toString() {
        // The output includes the raw phone number.
        return "CallEvent{type=" + type + ", number='" + number + '\'' + '}';
    }

}

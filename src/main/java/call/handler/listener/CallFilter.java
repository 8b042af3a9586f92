/*
 * Decides, from a phone number alone, whether a call is accepted.
 */
package call.handler.listener;

public interface CallFilter {
    boolean accepts(final String number);
}

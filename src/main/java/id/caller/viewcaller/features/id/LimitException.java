/*
 * Error emitted by the repository's Singles when RateLimiter refuses a request.
 */
package id.caller.viewcaller.features.id;

public class LimitException extends Exception {

}

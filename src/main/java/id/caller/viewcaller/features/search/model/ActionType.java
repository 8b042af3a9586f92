/*
 * Kinds of action an ActionItem or CallItem can carry.
 */
package id.caller.viewcaller.features.search.model;

public enum ActionType {
    CALL(0),
    SEND_SMS(1),
    UPDATE_CONTACT(2),
    SEARCH_IN_CALLER_ID(3);

    ActionType(int value) {}
}

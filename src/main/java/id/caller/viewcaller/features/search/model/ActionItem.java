/*
 * Search list entry of kind 1 that carries an action type.
 */
package id.caller.viewcaller.features.search.model;

public class ActionItem extends SearchItem {
    public final ActionType actionType;

    public ActionItem(ActionType actionType) {
        this.actionType = actionType;
    }

    @Override
    public int getKind() {
        return 1;
    }
}

/*
 * Call action entry that carries the number it concerns.
 */
package id.caller.viewcaller.features.search.model;

public class CallItem extends ActionItem {

    public final String number;

    public CallItem(String number) {
        super(ActionType.CALL);
        this.number = number;
    }

}

/*
 * Search list entry of kind 0 that pairs a contact with the Match that selected it, such as a
 * name, number or keypad-word hit.
 */
package id.caller.viewcaller.features.search.model;

public class ContactItem extends SearchItem {
    public Contact contact;
    public Match match;

    public ContactItem(Contact contactInfo, Match match) {
        this.contact = contactInfo;
        this.match = match;
    }

    @Override
    public int getKind() {
        return 0;
    }
}

/*
 * Phone number with a label and an int type. Equality and hash depend only on number.
 */
package app.calls.model;

public class PhoneEntry {
    public String number;
    public String label;
    public int type;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PhoneEntry that = (PhoneEntry) o;
        // Two null numbers compare equal, so entries without a number collapse to one in a set.
        return number != null ? number.equals(that.number) : that.number == null;
    }

    @Override
    public int hashCode() {
        return number != null ? number.hashCode() : 0;
    }
}

/*
 * List item whose getKind returns 1, unlike ContactItem's 0.
 */
package app.calls.model;

public class SectionItem extends TypedItem {

    @Override
    public int getKind() {
        return 1;
    }
}

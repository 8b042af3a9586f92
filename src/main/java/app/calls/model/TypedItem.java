/*
 * Base for list items with a title; subclasses report their kind.
 */
package app.calls.model;

public abstract class TypedItem {
    public String title;
    public int kind;

    public abstract int getKind();
}

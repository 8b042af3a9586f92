/*
 * Base of search list entries; getKind tells them apart, with 0 for contacts and 1 for actions.
 */
package id.caller.viewcaller.features.search.model;

public abstract class SearchItem {

    public abstract int getKind();
}

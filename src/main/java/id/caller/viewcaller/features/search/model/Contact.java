/*
 * Name and number read by search matching, which treats null values as no match.
 */
package id.caller.viewcaller.features.search.model;

public interface Contact {
    String getName();

    String getNumber();
}

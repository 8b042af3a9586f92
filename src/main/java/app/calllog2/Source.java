package app.calllog2;

import e.a.m;

/**
 * Implementations return a stream of T; SelectedItemsSource returns contacts through it.
 */
public interface Source<T> {
    m<T> loadContacts();
}

/*
 * Empty generic marker interface that ties a type to an entity type.
 */
package app.paging;

public interface ListEntityMarker<Entity> {
}

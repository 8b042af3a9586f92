/*
 * Declares a lookup by a list of ids that completes without emitting a value.
 */
package app.calllog2;

import io.reactivex.Completable;

import java.util.List;

public interface ListIdProvider {
   Completable findByIds(List<Long> ids);
}

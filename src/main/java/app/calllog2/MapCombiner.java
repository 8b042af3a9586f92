/*
 * Stateless singleton BiFunction that passes a ListState and a map to
 * CallLogLoader.applyCallerNames and returns that same state object.
 */
package app.calllog2;

import app.paging.ListState;

import io.reactivex.functions.BiFunction;

import java.util.Map;

public final class MapCombiner implements BiFunction {
  public static final MapCombiner INSTANCE = new MapCombiner();

  private MapCombiner() {
  }

  @Override
  public final Object apply(Object first, Object second) {
    ListState state = (ListState) first;
    CallLogLoader.applyCallerNames(state, (Map) second);
    return state;
  }
}

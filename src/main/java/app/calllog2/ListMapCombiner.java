/*
 * Stateless singleton BiFunction that passes a list and a map to ContactRepository.applyEntryNames
 * and returns that same list. Arguments of any other type fail the casts.
 */
package app.calllog2;

import io.reactivex.functions.BiFunction;

import java.util.List;
import java.util.Map;

public final class ListMapCombiner implements BiFunction {
   public static final ListMapCombiner INSTANCE;

   static {
      INSTANCE = new ListMapCombiner();
   }

   private ListMapCombiner() {
   }

   @Override
   public final Object apply(Object first, Object second) {
      List list = (List) first;
      ContactRepository.applyEntryNames(list, (Map) second);
      return list;
   }
}

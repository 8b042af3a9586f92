package app.calllog2;

import e.a.x.c_2;

import java.util.List;
import java.util.Map;

/**
 * Stateless, so INSTANCE is shared; it returns the first argument itself after passing it and the
 * map to applyMapping.
 */
public final class ListMapCombiner implements c_2 {
   public static final ListMapCombiner INSTANCE;

   static {
      INSTANCE = new ListMapCombiner();
   }

   private ListMapCombiner() {
   }

   @Override
   public final Object a(Object first, Object second) {
      List list = (List) first;
      ContactRepository.applyMapping(list, (Map) second);
      return list;
   }
}

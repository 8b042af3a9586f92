/*
 * RxJava function that passes a received Throwable, together with the stored list, to
 * ContactRepository.logEntryNamesError, then returns that same list object.
 */
package app.calllog2;

import io.reactivex.functions.Function;

import java.util.List;

public final class ErrorPassingListFunction implements Function {
   private final List value;

   public ErrorPassingListFunction(List list) {
      this.value = list;
   }

   @Override
   public final Object apply(Object throwable) {
      List list = this.value;
      ContactRepository.logEntryNamesError(list, (Throwable)throwable);
      return list;
   }
}

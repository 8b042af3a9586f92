/*
 * RxJava function that passes a received Throwable, together with the stored ListState, to
 * CallLogLoader.logNamesError, then returns that same ListState object.
 */
package app.calllog2;

import app.paging.ListState;

import io.reactivex.functions.Function;

public final class ErrorPassingFunction implements Function {
   private final ListState value;

   public ErrorPassingFunction(ListState listState) {
      this.value = listState;
   }

   @Override
   public final Object apply(Object throwable) {
      ListState state = this.value;
      CallLogLoader.logNamesError(state, (Throwable)throwable);
      return state;
   }
}

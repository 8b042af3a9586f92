package app.calllog2;

import app.paging.ListState;

import e.a.x.i_2;

public final class ErrorPassingFunction implements i_2 {
   private final ListState value;

   public ErrorPassingFunction(ListState listState) {
      this.value = listState;
   }

   @Override
   public final Object apply(Object throwable) {
      ListState state = this.value;
      CallLogLoader.pageError(state, (Throwable)throwable);
      return state;
   }
}

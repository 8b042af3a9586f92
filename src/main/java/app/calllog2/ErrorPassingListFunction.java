package app.calllog2;

import e.a.x.i_2;

import java.util.List;

public final class ErrorPassingListFunction implements i_2 {
   private final List value;

   public ErrorPassingListFunction(List list) {
      this.value = list;
   }

   @Override
   public final Object apply(Object throwable) {
      List list = this.value;
      ContactRepository.handleError(list, (Throwable)throwable);
      return list;
   }
}

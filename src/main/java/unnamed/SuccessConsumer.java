/*
 * Adapts a Kotlin function to an RxJava Action1 by passing each emitted value to it and discarding
 * its result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import rx.functions.Action1;

final class SuccessConsumer<T> implements Action1<T> {
  final Function1<? super T, ?> callback;

  @Override
  public final void call(final T list) {
    callback.invoke(list);
  }

  SuccessConsumer(Function1<? super T, ?> callback) {
    this.callback = callback;
  }
}

/*
 * Wraps a Callback as a Consumer, passing each accepted object straight to its invoke method.
 */
package unnamed;

final class CallbackAdapter implements Consumer {
   private final Callback callback;

   CallbackAdapter(Callback callback) {
      this.callback = callback;
   }

   @Override
   public final void accept(Object t) {
      this.callback.invoke(t);
   }
}

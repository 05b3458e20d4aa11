package unnamed;

import java.util.List;

/**
 * Forwards each parsed list unchanged to the success callback.
 */
final class SuccessConsumer<T> implements Consumer<List<? extends LabelSource>> {
    final Callback success;

    @Override
    public final void accept(List<? extends LabelSource> it) {
        this.success.invoke(it);
    }

    SuccessConsumer(Callback success) {
        this.success = success;
    }
}

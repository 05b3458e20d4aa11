package unnamed;

/**
 * 可以取消订阅的接口，可以通过 {@link #isDisposed()} 判断是否已经取消
 */
public interface Disposable {
    void dispose();

    /**
     * TrampolineWorker answers this from its CompositeDisposable.
     */
    boolean isDisposed();
}

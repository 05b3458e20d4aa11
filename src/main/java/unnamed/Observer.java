/*
 * Declares the callbacks a subscriber receives: a subscription handle, an error and completion.
 */
package unnamed;

/**
 * 主要用于订阅
 *
 */
public interface Observer {

    void onSubscribe(Disposable d); //接受订阅

    void onError(Throwable e); //错误抛出

    void onComplete();
}

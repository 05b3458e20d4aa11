/*
 * Runs one search per ResultModel at the same time and streams each finished source to the view as
 * a ResultSection. showResults looks up each source's model in ModelRegistry, wraps its
 * callback-style search in an observable, merges them, and drops the sources that fail. reload
 * repeats the last run with a new key or sort order. The models and subscription fields carry
 * state between the two calls.
 */
package unnamed

import com.kk.mvp.base.BasePresenter
import com.kk.mvp.base.CancellableModel
import com.galneren.common.ModelRegistry
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class MultiSourceSearchPresenter(view: SearchResultView) : BasePresenter<SearchResultView, CancellableModel>(view) {

    /**
     * Holds the last source list so reload can re-run it with a new key or sort order. Stays null
     * until showResults has run once.
     */
    private var models: List<ResultModel>? = null

    /** The running search; a new one cancels it, so no stale section reaches the view. */
    private var subscription: Subscription? = null

    /**
     * Each source gets its own observable, merged through flatMap, so results reach the view in
     * the order sources finish, not in list order.
     */
    fun showResults(key: String?, models: List<ResultModel>, type: SortOrder) {
        this.models = models
        subscription?.unsubscribe()
        subscription = Observable.from(models)
            .map {
                // The registry is asked by the source's id. The pair keeps the ResultModel for its
                // title and count.
                Pair(it, ModelRegistry.modelFor(it.id))
            }.flatMap {
                createSearchObservable(it, key, type)
            }.filter {
                // A failing source is turned into null by onErrorReturn in createSearchObservable.
                // Dropping it here lets the other sources keep streaming.
                it != null
            }.observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate {
                // Runs once, when the merged stream completes or errors, which is after every
                // source has finished.
                view?.refresh()
            }
            .subscribe({
                // A source with no hits adds no row to the view.
                if (!it.items.isEmpty()) {
                    view?.onDataLoaded(it)
                }
            }, {
                // Reached only by an error that gets past each source's onErrorReturn.
                view?.showError(null)
            })

    }

    private fun createSearchObservable(
        pair: Pair<ResultModel, CancellableModel>,
        key: String?,
        type: SortOrder
    ): Observable<ResultSection> {
        val observable: Observable<ResultSection>

        // Adapts the callback search to an observable: the success callback emits one section and
        // completes, and the failure callback signals an error.
        observable = Observable.create(Observable.OnSubscribe<ResultSection> { emitter ->
            emitter.onStart()
            val model = pair.second
            // SortableSearchModel is checked before SearchModel, so a model that is both gets the
            // sort order.
            when (model) {
                is SortableSearchModel -> {
                    // Asks for page 1 with a page size equal to the source's count, so each source
                    // is asked for no more than it can show.
                    model.search(key ?: "", {
                        // Duplicates are removed before capping, and the item's count is the cap. For
                        // example, count 5 with 8 distinct hits keeps the first 5. A null list
                        // becomes empty.
                        val list = it
                            ?.let { it.distinct() }
                            ?.let {
                                it.take(
                                    pair.first.count
                                )
                            } ?: emptyList()
                        emitter.onNext(ResultSection(pair.first, list))
                        emitter.onCompleted()
                    }, {
                        // The failure text becomes the exception message, which doOnError below
                        // passes to the view.
                        emitter.onError(RuntimeException(it))
                        emitter.onCompleted()
                    }, 1, pair.first.count, type)
                }
                is SearchModel -> {
                    // Same as the branch above, but without a sort order.
                    model.search(key ?: "", {
                        val list = it
                            ?.let { it.distinct() }
                            ?.let {
                                it.take(
                                    pair.first.count
                                )
                            } ?: emptyList()
                        emitter.onNext(ResultSection(pair.first, list))
                        emitter.onCompleted()
                    }, {
                        emitter.onError(RuntimeException(it))
                        emitter.onCompleted()
                    }, 1, pair.first.count)
                }
            }


        })

        // The source's error message is shown before its section is dropped.
        return observable.observeOn(AndroidSchedulers.mainThread())
            .doOnError { view?.showError(it.message) }
            .onErrorReturn {
            null
        }

    }

    /**
     * Does nothing if showResults has never run.
     */
    fun reload(key: String?, type: SortOrder) {
        // Re-runs with the list object stored by the last showResults call.
        models?.also {
            showResults(key, it, type)
        }
    }

}

package unnamed

import com.kk.mvp.base.BasePresenter
import com.kk.mvp.base.CancellableModel
import com.galneren.common.ModelRegistry
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class SearchPresenter3(view: SearchView) : BasePresenter<SearchView, CancellableModel>(view), SearchResultsHandler,
    ReloadHandler {

    /**
     * Holds the last source list so reload can re-run it with a new key or sort order. Stays null
     * until showResults has run once.
     */
    private var models: List<SearchItem>? = null


    /**
     * Each source gets its own observable, merged through flatMap, so results reach the view in
     * the order sources finish, not in list order.
     */
    override fun showResults(key: String?, models: List<SearchItem>, type: SortOrder) {
        this.models = models
        Observable.from(models)
            .map {
                Pair(it, ModelRegistry.modelFor(it.key))
            }.flatMap {
                createSearchObservable(it, key, type)
            }.filter {
                // A failing source is turned into null by onErrorReturn in createSearchObservable.
                // Dropping it here lets the other sources keep streaming.
                it != null
            }.observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate {
                view?.hideLoading()
            }
            .subscribe({
                // A source with no hits adds no row to the view.
                if (!it.items.isEmpty()) {
                    view?.showResult(it)
                }
            }, {
                view?.showError(null)
            }, {
                view?.showComplete()
            })

    }

    private fun createSearchObservable(
        pair: Pair<SearchItem, CancellableModel>,
        key: String?,
        type: SortOrder
    ): Observable<SearchResult> {
        val observable: Observable<SearchResult>

        observable = Observable.create(Observable.OnSubscribe<SearchResult> { emitter ->
            emitter.onStart()
            val model = pair.second
            when (model) {
                is SearchPresenter2 -> {
                    model.search(key ?: "", {
                        // Duplicates are removed before capping, and the item's id is the cap. For
                        // example, id 5 with 8 distinct hits keeps the first 5. A null list
                        // becomes empty.
                        val list = it
                            ?.let { it.distinct() }
                            ?.let {
                                it.take(
                                    pair.first.id
                                )
                            } ?: emptyList()
                        emitter.onNext(SearchResult(pair.first, list))
                        emitter.onCompleted()
                    }, {
                        emitter.onError(RuntimeException(it))
                        emitter.onCompleted()
                    }, 1, pair.first.id, type)
                }
                is SearchModel -> {
                    model.search(key ?: "", {
                        val list = it
                            ?.let { it.distinct() }
                            ?.let {
                                it.take(
                                    pair.first.id
                                )
                            } ?: emptyList()
                        emitter.onNext(SearchResult(pair.first, list))
                        emitter.onCompleted()
                    }, {
                        emitter.onError(RuntimeException(it))
                        emitter.onCompleted()
                    }, 1, pair.first.id)
                }
            }


        })

        return observable.onErrorReturn {
            null
        }
            .observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * Does nothing if showResults has never run.
     */
    override fun reload(key: String?, type: SortOrder) {
        models?.also {
            showResults(key, it, type)
        }
    }

}

/*
 * Declares a Retrofit GET to /search with keyword, sort, page and mode queries, returning an
 * RxJava Observable, plus a static helper that fills in mode when the caller marks it omitted.
 */
package unnamed;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface SearchApi {

    @GET("/search")
    Observable<SearchResponse> search(@Query("keyword") String keyword, @Query("sort") String sort, @Query("page") int page, @Query("mode") int mode);

    final class DefaultImpls {
        // Bit 8 of the mask marks the mode argument as omitted; it then defaults to 1.
        public static Observable<SearchResponse> searchWithDefaults(SearchApi api, String keyword, String sort, int page, int mode, int mask, Object handler) {
            // Any non-null handler throws, so only plain calls reach api.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: search");
            }
            // With mask 8 and mode 5, mode 1 is sent; with mask 0, mode 5 is sent.
            return api.search(keyword, sort, page, (mask & 8) != 0 ? 1 : mode);
        }
    }
}

package unnamed;

import rx.Observable;
import rx.functions.Func1;

final class DetailFetcher implements Func1 {
    public static final DetailFetcher INSTANCE = new DetailFetcher();

    @Override
    public Object call(Object o) {
        return fetchDetail((MagnetLink) o);
    }

    /**
     * Blocking fetch of the detail page, run on the background scheduler set in loadList. Errors
     * are swallowed so one bad page does not end the whole stream.
     */
    public final Observable<kotlin.Pair<MagnetLink, org.jsoup.nodes.Document>> fetchDetail(final MagnetLink magnetLink) {
        org.jsoup.nodes.Document document = null;
        try {
            document = org.jsoup.Jsoup.connect(magnetLink.getLink()).ignoreContentType(true).get();
        } catch (Exception ex) {
            // a page that cannot be loaded leaves the document null and is filtered out later
        }
        return Observable.just(new kotlin.Pair<>(magnetLink, document));
    }
}

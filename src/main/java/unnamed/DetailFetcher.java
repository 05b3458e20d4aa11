package unnamed;

final class DetailFetcher<T, R> implements StreamFunction {
    public static final DetailFetcher INSTANCE = new DetailFetcher();

    @Override
    public Object apply(Object o) {
        return fetchDetail((MagnetLink) o);
    }

    /**
     * Blocking fetch of the detail page, run on the background scheduler set in loadList. Errors
     * are swallowed so one bad page does not end the whole stream.
     */
    public final RxStream<kotlin.Pair<MagnetLink, org.jsoup.nodes.Document>> fetchDetail(final MagnetLink magnetLink) {
        org.jsoup.nodes.Document document = null;
        try {
            document = org.jsoup.Jsoup.connect(magnetLink.getUrl()).ន(true).ន();
        } catch (Exception ex) {
            // a page that cannot be loaded leaves the document null and is filtered out later
        }
        return RxStream.just(new kotlin.Pair(magnetLink, document));
    }
}

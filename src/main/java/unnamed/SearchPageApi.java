package unnamed;

public interface SearchPageApi {

    /**
     * key, page and type fill the three path segments in that order. The body comes back as a raw
     * string.
     */
    @Endpoint(path = "/search/{key}/{page}/{type}//")
    RxObservable<String> searchPage(@PathParam(name = "key") String key, @PathParam(name = "page") int page, @PathParam(name = "type") int type);
}

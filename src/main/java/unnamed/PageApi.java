/*
 * Declares an HTTP GET of one time-sorted page for a key and page number.
 */
package unnamed;

public interface  PageApi{
    @GET("/q/{key}/{page}?sort=time")
    ApiCall<String> fetchPage(@Path("key") String key, @Path("page") int page);
}

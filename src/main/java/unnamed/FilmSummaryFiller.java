package unnamed;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Per-item step of the search chain; each film item costs one extra page request.
 */
final class FilmSummaryFiller<T, R> implements Transformer {
  public static final FilmSummaryFiller INSTANCE = new FilmSummaryFiller();

  // Loads the film's page and takes its summary text when one is present
  public final Observable<? extends LabelSource> fill(LabelSource item) {
    try {
      FilmItem film = item instanceof FilmItem ? (FilmItem) item : null;
      if (film != null) {
        // This fetch blocks; it runs on the io scheduler set just before this step in the chain.
        Document document = Jsoup.connect(film.getUrl()).get();
        Element summaryElement = JsoupUtils.getElementById((Element) document, "x-m-summary");
        String summary;
        if (summaryElement != null) {
          summary = summaryElement.text();
        } else {
          summary = null;
        }
        // Only a non-empty page summary replaces the one parsed from the result row. The film is
        // emitted either way.
        if (BooleanHelper.isTrue(summary != null ? Boolean.valueOf(((CharSequence) summary).length() > 0) : null)) {
          film.setSummary(summary);
          return Observable.just(film);
        }
        return Observable.just(film);
      }
      // Items that are not FilmItem pass through untouched.
      return Observable.just(item);
    } catch (Throwable throwable) {
      // A failed fetch or parse is rethrown unchecked and ends the whole search.
      throw sneakyThrow(throwable);
    }
  }

  @Override
  public Object apply(final Object item) {
    final Observable result = this.fill((LabelSource) item);
    return result;
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}

/*
 * A Func1 that maps each item to a one-item Observable. For a MovieItem it fetches the item's
 * detail page with Jsoup and copies the text of the element with id x-m-summary onto the item. The
 * fetch runs synchronously inside call, on whatever thread invokes it.
 */
package unnamed;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import rx.Observable;
import rx.functions.Func1;

final class FilmSummaryFiller implements Func1<LabelSource, Observable<? extends LabelSource>> {
  public static final FilmSummaryFiller INSTANCE = new FilmSummaryFiller();

  // Loads the film's page and takes its summary text when one is present
  public final Observable<? extends LabelSource> fill(LabelSource item) {
    try {
      MovieItem film = item instanceof MovieItem ? (MovieItem) item : null;
      if (film != null) {
        // Network or parse failures thrown here leave through sneakyThrow as unchecked throws, not
        // as an Observable error.
        Document document = Jsoup.connect(film.getDetailUrl()).get();
        Element summaryElement = document.getElementById("x-m-summary");
        String summary;
        if (summaryElement != null) {
          summary = summaryElement.text();
        } else {
          summary = null;
        }
        // A missing element or empty text leaves the item's existing summary as it was. The film
        // is emitted either way.
        if (BooleanHelper.isTrue(summary != null ? Boolean.valueOf(summary.length() > 0) : null)) {
          film.setSummary(summary);
          return Observable.just(film);
        }
        return Observable.just(film);
      }
      // Items that are not MovieItem pass through untouched.
      return Observable.just(item);
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @Override
  public Observable<? extends LabelSource> call(final LabelSource item) {
    return this.fill(item);
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}

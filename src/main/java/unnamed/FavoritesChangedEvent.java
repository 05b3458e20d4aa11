package unnamed;

/**
 * Posted on EventBus when the favorites change. Declares no members; final, so it cannot be
 * subclassed.
 */
public final class FavoritesChangedEvent {
}

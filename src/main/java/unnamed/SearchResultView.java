package unnamed;

/**
 * Marker view type that adds nothing to the lifecycle interface it extends.
 */
public interface SearchResultView extends com.kk.mvp.base.PresenterLifecycle {}

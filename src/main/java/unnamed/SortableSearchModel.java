/*
 * A search source whose search call also takes a SortOrder for its results, passed after pageSize.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

/* 搜尋邏輯 */
public interface SortableSearchModel extends SearchModel {

	void search(String query, Function1<? super List<? extends LabelSource>, kotlin.Unit> callback, Function1<? super String, kotlin.Unit> onErrorCallback, int page, Integer pageSize, SortOrder sortOrder);
}

package unnamed;

import java.util.List;

/* 搜尋邏輯 */
public interface SearchPresenter2 extends BasePresenter {

	/**
	 * Results arrive as a LabelSource list, and errors as a String.
	 */
	void search(String query, Callback<? super List<? extends LabelSource>, kotlin.Unit> callback, Callback<? super String, kotlin.Unit> onErrorCallback, int page, Integer prematchCategory, SortOrder sortOrder);
}

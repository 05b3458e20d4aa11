/*
 * Abstract RecyclerView scroll listener that asks its subclass for the next page when a linear
 * list nears its end. On each scroll event, once enabled, it compares the item count with the
 * first visible position plus a threshold. When the end is near, it raises the page number and
 * calls onLoadMore, then blocks further requests until the item count grows.
 */
package com.galneren.common;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.DebugLog;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
	// 当前的item总数
	private int currentCount = 0;
	// 之前的item总数
	private int previousTotal = 0;
	// 数据是否正在加载
	boolean loading;
	// 阈值,默认2
	private int visibleThreshold = 2;
	// 当前页
	private int currentPage = 1;
	// item总数达到此值之前不加载更多,-1表示不限制
	private int maxCount = -1;
	// 每页的条目数
	private int pageSize = 20;
	//False by default. While disabled, the listener ignores scroll events.
	private boolean enabled = false;
	//cleared through onScrollStateChanged
	private boolean idle = true;

	// 支持线性布局
	LinearLayoutManager layoutManager;

	// 未设置阈值时默认为2
	public EndlessScrollListener(LinearLayoutManager mLinearLayoutManager) {
		this(mLinearLayoutManager, 2);
	}

	public EndlessScrollListener(LinearLayoutManager mLinearLayoutManager,
								 int visibleThreshold) {
		this(mLinearLayoutManager, visibleThreshold, -1);
	}

	public EndlessScrollListener(
			LinearLayoutManager mLinearLayoutManager,
			int visibleThreshold,
			int maxItems) {
		this.layoutManager = mLinearLayoutManager;
		this.visibleThreshold = visibleThreshold;
		this.maxCount = maxItems;
	}

	/**
	 * Call this when the list is refilled from scratch; the next trigger then requests page 2
	 * again, and the zeroed previousTotal lets loading clear as soon as items exist.
	 */
	public void reset() {
		this.currentCount = this.previousTotal = 0;
		this.currentPage = 1;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		idle = false;
	}

	/**
	 * 滚动到接近底部时加载下一页
	 */
	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);

		if (!enabled) {
			return;
		}
		layoutManager.findLastVisibleItemPosition();
		int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
		int visibleItemCount = recyclerView.getChildCount();
		currentCount = layoutManager.getItemCount();

		if (maxCount != -1 && currentCount < maxCount) {
			DebugLog.log("currentCount < maxCount");
			return;
		}

		// loading clears only when the count exceeds the count at the last request; if a page adds
		// no items, no further page is requested until reset.
		if (loading && currentCount > previousTotal) // 判断数据加载完
		{
			loading = false;
		}

		// 判断是否滚动到底部
		if (!loading && currentCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
			// Incremented before the callback, so the first request passes page 2 on the
			// assumption that page 1 is already shown.
			currentPage++;
			previousTotal = currentCount;
			onLoadMore(currentPage);
			DebugLog.log("load more!" + "nextPage" + currentPage);
			loading = true;
		}
	}

	public abstract void onLoadMore(int page);

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}

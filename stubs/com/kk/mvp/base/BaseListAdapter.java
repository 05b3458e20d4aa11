// Stand-in for the com.kk.mvp.base MVP library, which is not served: a RecyclerView adapter over
// a list that can be replaced.
package com.kk.mvp.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final List<T> data;

	public BaseListAdapter(List<T> data) {
		this.data = data;
	}

	public List<T> getData() {
		return data;
	}

	public void setData(List<? extends T> list) {
		data.clear();
		data.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return data.size();
	}
}

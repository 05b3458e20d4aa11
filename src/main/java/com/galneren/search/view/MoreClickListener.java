/*
 * Click action for a section's "more" label. It captures the section model's id, model name and
 * title together with the adapter and view holder, and on click opens the single-source search
 * screen for that model. It is registered through ViewUtils.setClickAction as a one-argument
 * function; invoke casts its argument to View and forwards it to onClick.
 */
package com.galneren.search.view;

import android.content.Context;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class MoreClickListener extends Lambda implements Function1 {
    final String id;
    final String modelName;
    final SearchResultFragment.SectionAdapter sectionAdapter;
    final SearchResultFragment.SectionViewHolder holder;
    final String title;

    public final void onClick(@NotNull View it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // The context comes from the bound holder's item view, not from the clicked view passed
        // in.
        View view = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
        Context context = view.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "holder.itemView.context");
        // The search key and sort order are read from the adapter at click time, so a setType call
        // made after binding is still picked up.
        SingleSourceSearchActivity.Companion.start(context, sectionAdapter.getSearchKey(), id, modelName, title, sectionAdapter.getType());
    }

    MoreClickListener(String id, String modelName, String title, SearchResultFragment.SectionAdapter sectionAdapter, SearchResultFragment.SectionViewHolder holder) {
        super(1);
        this.id = id;
        this.modelName = modelName;
        this.title = title;
        this.sectionAdapter = sectionAdapter;
        this.holder = holder;
    }

    @Override
    public Object invoke(Object p1) {
        onClick((View) p1);
        return Unit.INSTANCE;
    }
}

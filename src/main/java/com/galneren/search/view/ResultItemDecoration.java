/*
 * Spaces the fragment's outer list of section cards: each card gets 12dp on both sides and 6dp
 * below. The top gap is 8dp, or 12dp for the first card. initViews adds one instance to the main
 * recycler view.
 */
package com.galneren.search.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import unnamed.Dimens;
import kotlin.jvm.internal.Intrinsics;

public final class ResultItemDecoration extends RecyclerView.ItemDecoration {
    ResultItemDecoration() {
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(outRect, "outRect");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        // The first section gets a larger top margin.
        if (parent.getChildAdapterPosition(view) == 0) {
            // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view that is
            // being removed, which falls through to the 8dp branch.
            outRect.set(Dimens.dp(12), Dimens.dp(12), Dimens.dp(12), Dimens.dp(6));
        } else {
            outRect.set(Dimens.dp(12), Dimens.dp(8), Dimens.dp(12), Dimens.dp(6));
        }
    }
}

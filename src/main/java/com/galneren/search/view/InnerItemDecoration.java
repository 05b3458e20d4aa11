/*
 * Pads every item of a section's nested list with 4dp on the left and right and 8dp on the top and
 * bottom, converted to pixels by Dimens.dp. Each SectionAdapter creates one instance and shares it
 * among the nested lists of all its holders.
 */
package com.galneren.search.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import unnamed.Dimens;
import kotlin.jvm.internal.Intrinsics;

public final class InnerItemDecoration extends RecyclerView.ItemDecoration {
    InnerItemDecoration() {
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(outRect, "outRect");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        // set overwrites every side of outRect, so whatever the super call wrote is discarded.
        outRect.set(Dimens.dp(4), Dimens.dp(8), Dimens.dp(4), Dimens.dp(8));
    }
}

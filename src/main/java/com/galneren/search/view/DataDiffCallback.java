/*
 * Supplies DiffUtil with two snapshots of result sections and an identity test based on each
 * section model's id. DiffUtil can then work out inserts, removals and moves between the snapshots
 * instead of redrawing the whole list.
 */
package com.galneren.search.view;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ResultModel;
import unnamed.ResultSection;

public final class DataDiffCallback extends DiffUtil.Callback {
    final List oldList;
    final List newList;

    /**
     * Delegates to the id comparison, so a section whose id is unchanged is never reported as
     * changed and gets no change notification, even if its items differ.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return areItemsTheSame(oldItemPosition, newItemPosition);
    }

    // Sections are treated as the same when their models share an id.
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // getOrNull returns null for an out-of-range position. A missing section, a section
        // without a model and a model without an id all give null here.
        ResultSection oldSection = (ResultSection) CollectionsKt.getOrNull(oldList, oldItemPosition);
        String newId = null;
        ResultModel oldModel;
        String oldId;
        if (oldSection != null && (oldModel = oldSection.getModel()) != null) {
            oldId = oldModel.getId();
        } else {
            oldId = null;
        }
        ResultSection newSection = (ResultSection) CollectionsKt.getOrNull(newList, newItemPosition);
        if (newSection != null) {
            ResultModel newModel = newSection.getModel();
            if (newModel != null) {
                newId = newModel.getId();
            }
        }
        // areEqual treats two nulls as equal, so two sections that both lack an id match each
        // other.
        return Intrinsics.areEqual(oldId, newId);
    }

    @Override
    public int getNewListSize() {
        // Returns the new list size; getOldListSize() returns the old one.
        return newList.size();
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    DataDiffCallback(List oldList, List newList) {
        this.oldList = oldList;
        this.newList = newList;
    }
}

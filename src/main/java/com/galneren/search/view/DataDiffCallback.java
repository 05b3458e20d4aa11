package com.galneren.search.view;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import unnamed.Intrinsics;
import unnamed.ListUtils;
import unnamed.ResultModel;
import unnamed.ResultSection;

/**
 * Compares sections for SectionAdapter.addData. Positions past the end of either list count as a
 * null id.
 */
public final class DataDiffCallback extends DiffUtil.Callback {
    final List oldList;
    final List newList;

    @Override
    public boolean ヰ(int oldItemPosition, int newItemPosition) {
        // Contents count as unchanged whenever the ids match, so a section with the same id is not
        // rebound.
        return ន(oldItemPosition, newItemPosition);
    }

    // Sections are treated as the same when their models share an id.
    @Override
    public boolean ន(int oldItemPosition, int newItemPosition) {
        ResultSection oldSection = (ResultSection) ListUtils.getOrNull(oldList, oldItemPosition);
        String newId = null;
        ResultModel oldModel;
        String oldId;
        if (oldSection != null && (oldModel = oldSection.getModel()) != null) {
            oldId = oldModel.getId();
        } else {
            oldId = null;
        }
        ResultSection newSection = (ResultSection) ListUtils.getOrNull(newList, newItemPosition);
        if (newSection != null) {
            ResultModel newModel = newSection.getModel();
            if (newModel != null) {
                newId = newModel.getId();
            }
        }
        // Two null ids count as equal, so sections without ids or models all match each other.
        return Intrinsics.areEqual((Object) oldId, (Object) newId);
    }

    @Override
    public int ヰ() {
        // Returns the new list size; ន() returns the old one.
        return newList.size();
    }

    @Override
    public int ន() {
        return oldList.size();
    }

    DataDiffCallback(List oldList, List newList) {
        this.oldList = oldList;
        this.newList = newList;
    }
}

/*
 * Keeps mention ranges in the order they were added and finds the one that touches a cursor or
 * selection. Both lookups scan the list and return the first hit, so if ranges overlap the
 * earliest one added wins.
 */
package com.ixnemex.huabaike.mentions.edit.util;

import com.ixnemex.huabaike.mentions.model.Range;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 编辑框里所有提及段的集合，及光标附近段的查找。
 */
public class RangeManager {
    /**
     * For a range 5 to 10, the contains lookup matches selection 6..8 and also 5..10, but not
     * 4..8.
     */
    private final ArrayList<Range> mRanges = new ArrayList<>();
    /**
     * Held apart from the list and only compared by isEqual, which answers false while this is
     * null.
     */
    private Range mLastSelectedRange;

    public void add(Range range) {
        mRanges.add(range);
    }

    /**
     * 包含 [selStart, selEnd] 的段（删除时整段选中用）
     */
    public Range getRangeOfClosestMentionString(int selStart, int selEnd) {
        for (Range range : mRanges) {
            if (range.contains(selStart, selEnd)) {
                return range;
            }
        }
        return null;
    }

    /**
     * 光标或选区一端落在其内部的段
     */
    public Range getRangeOfNearbyMentionString(int selStart, int selEnd) {
        for (Range range : mRanges) {
            if (range.isWrappedBy(selStart, selEnd)) {
                return range;
            }
        }
        return null;
    }

    public boolean isEqual(int start, int end) {
        return mLastSelectedRange != null && mLastSelectedRange.isEqual(start, end);
    }

    public void setLastSelectedRange(Range range) {
        mLastSelectedRange = range;
    }

    /**
     * Iterates the live list, so remove() through this iterator changes the manager, while get()
     * hands out a copy.
     */
    public Iterator<? extends Range> iterator() {
        return mRanges.iterator();
    }

    public boolean isEmpty() {
        return mRanges.isEmpty();
    }

    public void clear() {
        mRanges.clear();
    }

    /**
     * 所有段的副本
     */
    public ArrayList<Range> get() {
        return new ArrayList<>(mRanges);
    }
}

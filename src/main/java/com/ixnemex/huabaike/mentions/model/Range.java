/*
 * Mutable pair of offsets with the containment tests used for cursor and selection checks.
 * setOffset shifts both ends by the same amount, and compareTo orders ranges by start only.
 */
package com.ixnemex.huabaike.mentions.model;

/**
 * 文本中一段 [from, to) 的位置，用于记录 @提及 所占的字符。
 */
public class Range implements Comparable<Range> {
    protected int from;
    protected int to;

    public Range(int from, int to) {
        this.from = from;
        this.to = to;
    }

    /**
     * 本段完全落在 [start, end] 之内
     */
    public boolean isWrapped(int start, int end) {
        return from >= start && to <= end;
    }

    /**
     * start 或 end 落在本段内部（不含两端）
     */
    public boolean isWrappedBy(int start, int end) {
        // The bounds are strict: for [5,10), start 5 or end 10 is not inside, but start 7 is.
        return (start > from && start < to) || (end > from && end < to);
    }

    /**
     * 本段包含 [start, end]
     */
    public boolean contains(int start, int end) {
        return from <= start && to >= end;
    }

    public boolean isEqual(int start, int end) {
        // Also matches the reversed pair, so a backward selection end..start still counts.
        return (from == start && to == end) || (from == end && to == start);
    }

    /**
     * 光标落在段内时就近移到段首或段尾
     */
    public int getAnchorPosition(int value) {
        // Ties go to the end: for [4,10), value 7 gives 3-3=0, so 10; value 6 gives 2-4<0, so 4.
        if ((value - from) - (to - value) >= 0) {
            return to;
        } else {
            return from;
        }
    }

    public void setOffset(int offset) {
        from += offset;
        to += offset;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    @Override
    public int compareTo(Range o) {
        return from - o.from;
    }
}

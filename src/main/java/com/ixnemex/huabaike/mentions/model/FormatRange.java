/*
 * Extends Range with a formatter and the text the range covered. Both stay null until their
 * setters are called.
 */
package com.ixnemex.huabaike.mentions.model;

/**
 * 带格式数据的 Range：输出时整段换成 FormatData 给出的格式化文本。
 */
public class FormatRange extends Range {
    /**
     * getConvert returns null until setConvert is called, so check it before calling
     * formatCharSequence.
     */
    private FormatData convert;
    private CharSequence rangeCharSequence;

    public FormatRange(int from, int to) {
        super(from, to);
    }

    public FormatData getConvert() {
        return convert;
    }

    public void setConvert(FormatData convert) {
        this.convert = convert;
    }

    public CharSequence getRangeCharSequence() {
        return rangeCharSequence;
    }

    public void setRangeCharSequence(CharSequence rangeCharSequence) {
        this.rangeCharSequence = rangeCharSequence;
    }

    /**
     * 一段提及的输出格式
     */
    public interface FormatData {
        CharSequence formatCharSequence();
    }
}

package com.ixnemex.huabaike.gongjubao;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnemex.huabaike.wedgit.IndexLayout;

import java.util.Arrays;
import java.util.List;

/**
 * A vertical A–Z bar beside a list (the app's index bar): touching a letter hands its index to the listener.
 */
public class SlideBar extends IndexLayout.IndexBar {
    private static final List<String> LETTERS = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z");

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndexsList(LETTERS);
    }

    public void setOnTouchingLetterChangedListener(final OnTouchingLetterChangedListener listener) {
        setIndexChangeListener(index -> listener.onTouchingLetterChanged(LETTERS.indexOf(index)));
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(int s);
    }
}

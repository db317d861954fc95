/*
 * Turns a post's picture items into a list of attachment addresses and hands that list to the
 * friends-circle image grid, which draws it.
 */
package com.ixnemex.huabaike.me;

import android.content.Context;

import com.ixnemex.huabaike.quan.FrindsCircleImgAdapter2;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture grid of one managed post: one cell per attachment, in list order.
 */
public class TieZiManagerImgAdapter extends FrindsCircleImgAdapter2 {

    /**
     * The list has to be built inside the super(...) argument, which is why attachments is static:
     * no instance method may run before super returns.
     */
    public TieZiManagerImgAdapter(Context context, List<TieZiManagerImgItem> items) {
        super(context, attachments(items));
    }

    /**
     * Copies each attachment in order, nulls included. A null items list throws
     * NullPointerException, and an empty one gives an empty list.
     */
    private static List<String> attachments(List<TieZiManagerImgItem> items) {
        List<String> imgs = new ArrayList<>();
        for (TieZiManagerImgItem item : items) {
            imgs.add(item.getAttachment());
        }
        return imgs;
    }
}

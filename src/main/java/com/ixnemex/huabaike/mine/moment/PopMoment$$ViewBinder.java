/*
 * Binds the popup's black-list row to its field through ButterKnife: bind finds the required view
 * by id and casts it into llPopMomentBlack, and unbind sets that field back to null so the target
 * stops holding the view.
 */
package com.ixnemex.huabaike.mine.moment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;

public class PopMoment$$ViewBinder<T extends PopMoment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_pop_moment_black, "field 'llPopMomentBlack'");
        target.llPopMomentBlack = finder.castView(view, R.id.ll_pop_moment_black, "field 'llPopMomentBlack'");
    }

    @Override
    public void unbind(T target) {
        target.llPopMomentBlack = null;

    }
}

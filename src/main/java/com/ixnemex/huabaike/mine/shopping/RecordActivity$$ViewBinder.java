/*
 * Binds the six RecordActivity view fields from their layout ids and clears them again on unbind,
 * in the ButterKnife ViewBinder form. Each findRequiredView fails, with the quoted field
 * description in its message, when its id is not found, so the layout must contain all six ids.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;

public class RecordActivity$$ViewBinder<T extends RecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_record, "field 'ivRecord'");
        target.ivRecord = finder.castView(view, R.id.iv_record, "field 'ivRecord'");
        view = finder.findRequiredView(source, R.id.rlv_record, "field 'rlvRecord'");
        target.rlvRecord = finder.castView(view, R.id.rlv_record, "field 'rlvRecord'");
        view = finder.findRequiredView(source, R.id.cf_record, "field 'cfRecord'");
        target.cfRecord = finder.castView(view, R.id.cf_record, "field 'cfRecord'");
        view = finder.findRequiredView(source, R.id.srl_record, "field 'srlRecord'");
        target.srlRecord = finder.castView(view, R.id.srl_record, "field 'srlRecord'");
        view = finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
        target.tvNoContentDes = finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
        view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
        target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
    }

    @Override
    public void unbind(T target) {
        target.ivRecord = null;
        target.rlvRecord = null;
        target.cfRecord = null;
        target.srlRecord = null;
        target.tvNoContentDes = null;
        target.llNoContent = null;
    }
}

/*
 * Copies the views of FansActivity's layout into its package-visible fields by resource id when
 * bound, and sets those fields back to null when unbound.
 */
package com.ixnemex.huabaike.mine.moment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class FansActivity$$ViewBinder<T extends FansActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is looked up with findRequiredView, so a layout that lacks any of these ids fails
     * during binding instead of leaving a null field; castView then casts the view to the field's
     * declared widget type, and the quoted description names the field in the error message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
        target.tvNoContentDes = (TextView) finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
        view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
        target.llNoContent = (LinearLayout) finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
        view = finder.findRequiredView(source, R.id.rlv_fans, "field 'rlvFans'");
        target.rlvFans = (RecyclerView) finder.castView(view, R.id.rlv_fans, "field 'rlvFans'");
        view = finder.findRequiredView(source, R.id.iv_fans, "field 'ivFans'");
        target.ivFans = (ImageView) finder.castView(view, R.id.iv_fans, "field 'ivFans'");
        view = finder.findRequiredView(source, R.id.cf_fans, "field 'cfFans'");
        target.cfFans = (ClassicsFooter) finder.castView(view, R.id.cf_fans, "field 'cfFans'");
        view = finder.findRequiredView(source, R.id.srl_fans, "field 'srlFans'");
        target.srlFans = (SmartRefreshLayout) finder.castView(view, R.id.srl_fans, "field 'srlFans'");
        view = finder.findRequiredView(source, R.id.et_fans_search, "field 'etFansSearch'");
        target.etFansSearch = (EditText) finder.castView(view, R.id.et_fans_search, "field 'etFansSearch'");
    }

    /**
     * Clears every field that bind set, so the activity no longer holds its views after unbinding;
     * any later use of these fields meets null.
     */
    @Override
    public void unbind(T target) {
        target.tvNoContentDes = null;
        target.llNoContent = null;
        target.rlvFans = null;
        target.ivFans = null;
        target.cfFans = null;
        target.srlFans = null;
        target.etFansSearch = null;
    }
}

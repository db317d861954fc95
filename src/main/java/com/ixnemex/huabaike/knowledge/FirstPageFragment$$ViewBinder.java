/*
 * Binds the five views of the first-page layout to the fragment's fields and later clears them.
 * bind looks up each view by resource id in the source, casts it to the field's declared type and
 * assigns it. unbind sets the same five fields back to null, so it belongs after bind, and the
 * fragment must check these fields for null once it has run.
 */
package com.ixnemex.huabaike.knowledge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class FirstPageFragment$$ViewBinder<T extends FirstPageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the source, and the quoted text
        // names the field in that error; castView then converts the found view to the field's
        // type.
        view = finder.findRequiredView(source, R.id.iv_first_page, "field 'ivFirstPage'");
        target.ivFirstPage = finder.castView(view, R.id.iv_first_page, "field 'ivFirstPage'");
        view = finder.findRequiredView(source, R.id.rv_first_page, "field 'rvFirstPage'");
        target.rvFirstPage = finder.castView(view, R.id.rv_first_page, "field 'rvFirstPage'");
        view = finder.findRequiredView(source, R.id.cf_first_page, "field 'cfFirstPage'");
        target.cfFirstPage = finder.castView(view, R.id.cf_first_page, "field 'cfFirstPage'");
        view = finder.findRequiredView(source, R.id.srl_first_page, "field 'srlFirstPage'");
        target.srlFirstPage = finder.castView(view, R.id.srl_first_page, "field 'srlFirstPage'");
        view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
        target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    }

    @Override
    public void unbind(T target) {
        target.ivFirstPage = null;
        target.rvFirstPage = null;
        target.cfFirstPage = null;
        target.srlFirstPage = null;
        target.tvRefresh = null;
    }
}

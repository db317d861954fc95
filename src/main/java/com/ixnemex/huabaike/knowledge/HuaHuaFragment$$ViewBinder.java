/*
 * Finds the four views HuaHuaFragment uses in the inflated layout by id, casts each to its field
 * type and stores it on the fragment. The ButterKnife.bind call in the fragment's onCreateView
 * triggers bind, and ButterKnife.unbind in onDestroyView triggers unbind, which sets the same
 * fields back to null.
 */
package com.ixnemex.huabaike.knowledge;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class HuaHuaFragment$$ViewBinder<T extends HuaHuaFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is not in the layout, and the field description
        // string is used in that error.
        target.ivFirstPage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_first_page, "field 'ivFirstPage'"), R.id.iv_first_page, "field 'ivFirstPage'");
        target.rvFirstPage = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_first_page, "field 'rvFirstPage'"), R.id.rv_first_page, "field 'rvFirstPage'");
        target.cfFirstPage = (ClassicsFooter) finder.castView((View) finder.findRequiredView(source, R.id.cf_first_page, "field 'cfFirstPage'"), R.id.cf_first_page, "field 'cfFirstPage'");
        target.srlFirstPage = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_first_page, "field 'srlFirstPage'"), R.id.srl_first_page, "field 'srlFirstPage'");
    }

    @Override
    public void unbind(T target) {
        // With these fields cleared, the fragment's network callbacks check srlFirstPage for null
        // before touching it.
        target.ivFirstPage = null;
        target.rvFirstPage = null;
        target.cfFirstPage = null;
        target.srlFirstPage = null;
    }
}

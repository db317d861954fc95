/*
 * Binds the black-list screen's six views by id into the matching BlackListActivity fields and
 * clears them again in unbind. No click listeners are attached here. The activity sets the refresh
 * listeners and the adapter's relieve callback itself. Each lookup fails with a message naming the
 * field when the view is absent or has another type.
 */
package com.ixnemex.huabaike.mine.systemconfig;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class BlackListActivity$$ViewBinder<T extends BlackListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_black_list, "field 'ivBlackList'");
    target.ivBlackList = finder.castView(view, R.id.iv_black_list, "field 'ivBlackList'");
    view = finder.findRequiredView(source, R.id.rlv_black_list, "field 'rlvBlackList'");
    target.rlvBlackList = finder.castView(view, R.id.rlv_black_list, "field 'rlvBlackList'");
    view = finder.findRequiredView(source, R.id.cf_black_list, "field 'cfBlackList'");
    target.cfBlackList = finder.castView(view, R.id.cf_black_list, "field 'cfBlackList'");
    view = finder.findRequiredView(source, R.id.srl_black_list, "field 'srlBlackList'");
    target.srlBlackList = finder.castView(view, R.id.srl_black_list, "field 'srlBlackList'");
    view = finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    target.tvNoContentDes = finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls exactly the fields that bind set. After it, the activity's views can no longer
    // be reached through these fields.
    target.ivBlackList = null;
    target.rlvBlackList = null;
    target.cfBlackList = null;
    target.srlBlackList = null;
    target.tvNoContentDes = null;
    target.llNoContent = null;
  }
}

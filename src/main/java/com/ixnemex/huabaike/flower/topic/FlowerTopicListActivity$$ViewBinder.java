/*
 * Connects the topic-list layout to its four fields. bind finds the loading image, the list, the
 * refresh layout and the progress view by id and assigns them to the activity, and unbind sets
 * them back to null. No click handlers are attached here.
 */
package com.ixnemex.huabaike.flower.topic;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.utils.ProgressView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FlowerTopicListActivity$$ViewBinder<T extends FlowerTopicListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if its id is absent from the bound
    // layout.
    view = finder.findRequiredView(source, R.id.iv_flower_topic_list, "field 'ivFlowerTopicList'");
    target.ivFlowerTopicList = finder.castView(view, R.id.iv_flower_topic_list, "field 'ivFlowerTopicList'");
    view = finder.findRequiredView(source, R.id.rlv_flower_topic_list, "field 'rlvFlowerTopicList'");
    target.rlvFlowerTopicList = finder.castView(view, R.id.rlv_flower_topic_list, "field 'rlvFlowerTopicList'");
    view = finder.findRequiredView(source, R.id.srl_flower_topic_list, "field 'srlFlowerTopicList'");
    target.srlFlowerTopicList = finder.castView(view, R.id.srl_flower_topic_list, "field 'srlFlowerTopicList'");
    view = finder.findRequiredView(source, R.id.pv_up_progress, "field 'pvUpProgress'");
    target.pvUpProgress = finder.castView(view, R.id.pv_up_progress, "field 'pvUpProgress'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views once it is unbound.
    target.ivFlowerTopicList = null;
    target.rlvFlowerTopicList = null;
    target.srlFlowerTopicList = null;
    target.pvUpProgress = null;
  }
}

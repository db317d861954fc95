/*
 * Connects the topic search layout to its cancel image and its topic list by id, and clears both
 * fields on unbind. Click handling is set up by the activity.
 */
package com.ixnemex.huabaike.flower.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;

public class TopicSearchActivity$$ViewBinder<T extends TopicSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here with the quoted field description.
    view = finder.findRequiredView(source, R.id.iv_topic_search_cancle, "field 'ivTopicSearchCancle'");
    target.ivTopicSearchCancle = finder.castView(view, R.id.iv_topic_search_cancle, "field 'ivTopicSearchCancle'");
    view = finder.findRequiredView(source, R.id.lv_topic_list, "field 'lvTopicList'");
    target.lvTopicList = finder.castView(view, R.id.lv_topic_list, "field 'lvTopicList'");
  }

  @Override
  public void unbind(T target) {
    target.ivTopicSearchCancle = null;
    target.lvTopicList = null;
  }
}

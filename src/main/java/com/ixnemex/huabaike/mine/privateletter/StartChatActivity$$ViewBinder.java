/*
 * Binds StartChatActivity's views for ButterKnife. bind looks up the back button, search bar, list
 * and index layout in the source by ID, stores each one in the target's field, and routes clicks
 * on the back button and search bar to the target's single onViewClicked. unbind clears the same
 * four fields so the activity stops holding the views.
 */
package com.ixnemex.huabaike.mine.privateletter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.wedgit.IndexLayout;

public class StartChatActivity$$ViewBinder<T extends StartChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message when the ID is absent from
    // the layout, so every one of these views must exist.
    view = finder.findRequiredView(source, R.id.iv_start_chat_back, "field 'ivStartChatBack' and method 'onViewClicked'");
    target.ivStartChatBack = finder.castView(view, R.id.iv_start_chat_back, "field 'ivStartChatBack'");
    // The debouncing listener ignores further clicks until the main thread has come back round
    // after the first one, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_start_chat_search, "field 'llStartChatSearch' and method 'onViewClicked'");
    target.llStartChatSearch = finder.castView(view, R.id.ll_start_chat_search, "field 'llStartChatSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlv_start_chat_list, "field 'rlvStartChatList'");
    target.rlvStartChatList = finder.castView(view, R.id.rlv_start_chat_list, "field 'rlvStartChatList'");
    view = finder.findRequiredView(source, R.id.il_start_chat_index, "field 'ilStartChatIndex'");
    target.ilStartChatIndex = finder.castView(view, R.id.il_start_chat_index, "field 'ilStartChatIndex'");
  }

  @Override
  public void unbind(T target) {
    target.ivStartChatBack = null;
    target.llStartChatSearch = null;
    target.rlvStartChatList = null;
    target.ilStartChatIndex = null;
  }
}

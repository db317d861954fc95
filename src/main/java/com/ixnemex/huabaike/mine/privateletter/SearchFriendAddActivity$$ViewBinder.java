/*
 * Wires SearchFriendAddActivity's number field, cancel text, tv, recommended-number text and
 * recommendation layout to its fields. Cancel and the recommendation layout both call
 * onViewClicked with the clicked view, which chooses the action by id; unbind nulls the five
 * fields.
 */
package com.ixnemex.huabaike.mine.privateletter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class SearchFriendAddActivity$$ViewBinder<T extends SearchFriendAddActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so each of the five ids must be in the layout or binding throws
     * with the quoted description.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.etSearchFriendNum = finder.castView(finder.findRequiredView(source, R.id.et_search_friend_num, "field 'etSearchFriendNum'"), R.id.et_search_friend_num, "field 'etSearchFriendNum'");
        view = finder.findRequiredView(source, R.id.tv_search_friend_cancle, "field 'tvSearchFriendCancle' and method 'onViewClicked'");
        target.tvSearchFriendCancle = finder.castView(view, R.id.tv_search_friend_cancle, "field 'tvSearchFriendCancle'");
        // Debounced handler for cancel, so repeated quick taps are collapsed into one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv = finder.castView(finder.findRequiredView(source, R.id.tv, "field 'tv'"), R.id.tv, "field 'tv'");
        target.tvSearchFriendRecommendNum = finder.castView(finder.findRequiredView(source, R.id.tv_search_friend_recommend_num, "field 'tvSearchFriendRecommendNum'"), R.id.tv_search_friend_recommend_num, "field 'tvSearchFriendRecommendNum'");
        view = finder.findRequiredView(source, R.id.ll_search_friend_recommend, "field 'llSearchFriendRecommend' and method 'onViewClicked'");
        target.llSearchFriendRecommend = finder.castView(view, R.id.ll_search_friend_recommend, "field 'llSearchFriendRecommend'");
        // The recommendation layout gets the same debounced click routing, so tapping anywhere on
        // it reaches onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears the references so the activity no longer holds the views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.etSearchFriendNum = null;
        target.tvSearchFriendCancle = null;
        target.tv = null;
        target.tvSearchFriendRecommendNum = null;
        target.llSearchFriendRecommend = null;
    }
}

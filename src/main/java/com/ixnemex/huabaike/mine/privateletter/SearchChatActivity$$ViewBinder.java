/*
 * Wires SearchChatActivity's search field, cancel text, loading image, result list, empty-result
 * text and two touch-target layouts to its fields. Only the cancel text gets a click handler,
 * which calls the no-argument onViewClicked, and unbind nulls all seven fields.
 */
package com.ixnemex.huabaike.mine.privateletter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class SearchChatActivity$$ViewBinder<T extends SearchChatActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up as required, so a layout that lacks any of these ids makes binding
     * throw with the quoted field description.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.etSearchChat = finder.castView(finder.findRequiredView(source, R.id.et_search_chat, "field 'etSearchChat'"), R.id.et_search_chat, "field 'etSearchChat'");
        view = finder.findRequiredView(source, R.id.tv_search_chat_cancle, "field 'tvSearchChatCancle' and method 'onViewClicked'");
        target.tvSearchChatCancle = finder.castView(view, R.id.tv_search_chat_cancle, "field 'tvSearchChatCancle'");
        // Debounced, so rapid repeated taps on cancel are collapsed before they reach the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // The cast follows the field's declared type in the activity, which is an ImageView here.
        target.tvSearchChatLoading = finder.castView(finder.findRequiredView(source, R.id.tv_search_chat_loading, "field 'tvSearchChatLoading'"), R.id.tv_search_chat_loading, "field 'tvSearchChatLoading'");
        target.lvSearchChatList = finder.castView(finder.findRequiredView(source, R.id.lv_search_chat_list, "field 'lvSearchChatList'"), R.id.lv_search_chat_list, "field 'lvSearchChatList'");
        target.tvSearchChatNo = finder.castView(finder.findRequiredView(source, R.id.tv_search_chat_no, "field 'tvSearchChatNo'"), R.id.tv_search_chat_no, "field 'tvSearchChatNo'");
        target.llSearch = finder.castView(finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'"), R.id.ll_search, "field 'llSearch'");
        target.llLl = finder.castView(finder.findRequiredView(source, R.id.ll_ll, "field 'llLl'"), R.id.ll_ll, "field 'llLl'");
    }

    /**
     * Clearing all seven references lets the views be released along with the activity.
     */
    @Override
    public void unbind(T target) {
        target.etSearchChat = null;
        target.tvSearchChatCancle = null;
        target.tvSearchChatLoading = null;
        target.lvSearchChatList = null;
        target.tvSearchChatNo = null;
        target.llSearch = null;
        target.llLl = null;
    }
}

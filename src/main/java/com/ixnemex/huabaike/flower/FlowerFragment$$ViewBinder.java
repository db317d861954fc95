/*
 * Connects the views of the fragment's inflated layout to FlowerFragment's package-private view
 * fields and routes taps on eight of them to its single onViewClicked method. bind looks each view
 * up by resource id through the ButterKnife Finder, casts it to the field's declared type and
 * stores it on the target. unbind nulls those same twenty-four fields. FlowerFragment.initView
 * calls bind right after inflating, and onDestroyView reaches unbind through ButterKnife.unbind,
 * so the view fields are non-null only between those two calls.
 */
package com.ixnemex.huabaike.flower;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

/**
 * The fields are written directly on the target, so FlowerFragment must keep them visible to this
 * package. The type parameter lets the binder fill any FlowerFragment subclass.
 */
public class FlowerFragment$$ViewBinder<T extends FlowerFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a layout lacking one of these ids makes findRequiredView fail
     * with the quoted description instead of leaving a field null. A view of an incompatible type
     * makes castView fail the same way. The single local view variable is reused for each lookup,
     * and for clickable views it still holds the found view when the listener is attached.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        android.view.View view;
        view = finder.findRequiredView(source, R.id.tv_flower_new, "field 'tvFlowerNew'");
        target.tvFlowerNew = finder.castView(view, R.id.tv_flower_new, "field 'tvFlowerNew'");
        view = finder.findRequiredView(source, R.id.iv_flower_new_line, "field 'ivFlowerNewLine'");
        target.ivFlowerNewLine = finder.castView(view, R.id.iv_flower_new_line, "field 'ivFlowerNewLine'");
        // The description names both the field and the handler because this one view serves both,
        // and the same text appears in the failure message if the id is missing.
        view = finder.findRequiredView(source, R.id.ll_flower_new, "field 'llFlowerNew' and method 'onViewClicked'");
        target.llFlowerNew = finder.castView(view, R.id.ll_flower_new, "field 'llFlowerNew'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, then hands the view to onViewClicked, which dispatches on view.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_flower_follow, "field 'tvFlowerFollow'");
        target.tvFlowerFollow = finder.castView(view, R.id.tv_flower_follow, "field 'tvFlowerFollow'");
        view = finder.findRequiredView(source, R.id.iv_flower_follow_line, "field 'ivFlowerFollowLine'");
        target.ivFlowerFollowLine = finder.castView(view, R.id.iv_flower_follow_line, "field 'ivFlowerFollowLine'");
        view = finder.findRequiredView(source, R.id.ll_flower_follow, "field 'llFlowerFollow' and method 'onViewClicked'");
        target.llFlowerFollow = finder.castView(view, R.id.ll_flower_follow, "field 'llFlowerFollow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_flower_choice, "field 'tvFlowerChoice'");
        target.tvFlowerChoice = finder.castView(view, R.id.tv_flower_choice, "field 'tvFlowerChoice'");
        view = finder.findRequiredView(source, R.id.iv_flower_choice_line, "field 'ivFlowerChoiceLine'");
        target.ivFlowerChoiceLine = finder.castView(view, R.id.iv_flower_choice_line, "field 'ivFlowerChoiceLine'");
        view = finder.findRequiredView(source, R.id.ll_flower_choice, "field 'llFlowerChoice' and method 'onViewClicked'");
        target.llFlowerChoice = finder.castView(view, R.id.ll_flower_choice, "field 'llFlowerChoice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_flower_topic, "field 'tvFlowerTopic'");
        target.tvFlowerTopic = finder.castView(view, R.id.tv_flower_topic, "field 'tvFlowerTopic'");
        view = finder.findRequiredView(source, R.id.iv_flower_topic_line, "field 'ivFlowerTopicLine'");
        target.ivFlowerTopicLine = finder.castView(view, R.id.iv_flower_topic_line, "field 'ivFlowerTopicLine'");
        view = finder.findRequiredView(source, R.id.ll_flower_topic, "field 'llFlowerTopic' and method 'onViewClicked'");
        target.llFlowerTopic = finder.castView(view, R.id.ll_flower_topic, "field 'llFlowerTopic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        // castView casts to the field's LinearLayout type, so the view with id rl_top must be a
        // LinearLayout or one of its subclasses.
        view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop' and method 'onViewClicked'");
        target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_flower_send, "field 'ivFlowerSend' and method 'onViewClicked'");
        target.ivFlowerSend = finder.castView(view, R.id.iv_flower_send, "field 'ivFlowerSend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_flower_refresh, "field 'tvFlowerRefresh'");
        target.tvFlowerRefresh = finder.castView(view, R.id.tv_flower_refresh, "field 'tvFlowerRefresh'");
        view = finder.findRequiredView(source, R.id.iv_flower, "field 'ivFlower'");
        target.ivFlower = finder.castView(view, R.id.iv_flower, "field 'ivFlower'");
        // The list, footer, refresh container, network-error view, login prompt and progress view
        // get no click listener here. initData configures them, attaching refresh, reload and
        // login listeners to srlFlower, naFlower and lovNoLogin.
        view = finder.findRequiredView(source, R.id.rlv_flower, "field 'rlvFlower'");
        target.rlvFlower = finder.castView(view, R.id.rlv_flower, "field 'rlvFlower'");
        view = finder.findRequiredView(source, R.id.cf_flower, "field 'cfFlower'");
        target.cfFlower = finder.castView(view, R.id.cf_flower, "field 'cfFlower'");
        view = finder.findRequiredView(source, R.id.srl_flower, "field 'srlFlower'");
        target.srlFlower = finder.castView(view, R.id.srl_flower, "field 'srlFlower'");
        view = finder.findRequiredView(source, R.id.na_flower, "field 'naFlower'");
        target.naFlower = finder.castView(view, R.id.na_flower, "field 'naFlower'");
        view = finder.findRequiredView(source, R.id.iv_flower_search, "field 'ivFlowerSearch' and method 'onViewClicked'");
        target.ivFlowerSearch = finder.castView(view, R.id.iv_flower_search, "field 'ivFlowerSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_flower_shihua, "field 'ivFlowerShihua' and method 'onViewClicked'");
        target.ivFlowerShihua = finder.castView(view, R.id.iv_flower_shihua, "field 'ivFlowerShihua'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lov_no_login, "field 'lovNoLogin'");
        target.lovNoLogin = finder.castView(view, R.id.lov_no_login, "field 'lovNoLogin'");
        view = finder.findRequiredView(source, R.id.pv_up_progress, "field 'pvUpProgress'");
        target.pvUpProgress = finder.castView(view, R.id.pv_up_progress, "field 'pvUpProgress'");
    }

    /**
     * Only the field references are cleared, in the order they were bound; the click listeners
     * stay set on the views themselves. Callbacks that can still arrive afterwards, such as RxBus
     * messages or refresh completions, must check fields like pvUpProgress and srlFlower for null.
     */
    @Override
    public void unbind(T target) {
        target.tvFlowerNew = null;
        target.ivFlowerNewLine = null;
        target.llFlowerNew = null;
        target.tvFlowerFollow = null;
        target.ivFlowerFollowLine = null;
        target.llFlowerFollow = null;
        target.tvFlowerChoice = null;
        target.ivFlowerChoiceLine = null;
        target.llFlowerChoice = null;
        target.tvFlowerTopic = null;
        target.ivFlowerTopicLine = null;
        target.llFlowerTopic = null;
        target.rlTop = null;
        target.ivFlowerSend = null;
        target.tvFlowerRefresh = null;
        target.ivFlower = null;
        target.rlvFlower = null;
        target.cfFlower = null;
        target.srlFlower = null;
        target.naFlower = null;
        target.ivFlowerSearch = null;
        target.ivFlowerShihua = null;
        target.lovNoLogin = null;
        target.pvUpProgress = null;
    }
}

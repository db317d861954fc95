/*
 * Binds AnswerActivity's views for ButterKnife. bind looks up seven views by id in the given
 * source, casts each into the matching package-visible field of the target, and gives five of them
 * a click listener that forwards to the target's onViewClicked. unbind sets the same seven fields
 * back to null, so the fields must not be used after it runs.
 */
package com.ixnemex.huabaike.community.reward;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class AnswerActivity$$ViewBinder<T extends AnswerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the id is absent from the source, so
        // every id used here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.iv_community_question_cancle, "field 'ivCommunityQuestionCancle' and method 'onViewClicked'");
        target.ivCommunityQuestionCancle = finder.castView(view, R.id.iv_community_question_cancle, "field 'ivCommunityQuestionCancle'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // DebouncingOnClickListener ignores a click that arrives before the previous one
                // has finished being handled on the main thread; all five buttons share
                // onViewClicked, which tells them apart by view id.
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_community_question_send, "field 'tvCommunityQuestionSend' and method 'onViewClicked'");
        target.tvCommunityQuestionSend = finder.castView(view, R.id.tv_community_question_send, "field 'tvCommunityQuestionSend'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The title and the list get no click handler, so they are found and cast in one step
        // without the shared view variable.
        target.tvCommunityQuestionTitle = finder.castView(finder.findRequiredView(source, R.id.tv_community_question_title, "field 'tvCommunityQuestionTitle'"), R.id.tv_community_question_title, "field 'tvCommunityQuestionTitle'");
        target.rlvCommunityQuestion = finder.castView(finder.findRequiredView(source, R.id.rlv_community_question, "field 'rlvCommunityQuestion'"), R.id.rlv_community_question, "field 'rlvCommunityQuestion'");
        view = finder.findRequiredView(source, R.id.iv_community_question_camera, "field 'ivCommunityQuestionCamera' and method 'onViewClicked'");
        target.ivCommunityQuestionCamera = finder.castView(view, R.id.iv_community_question_camera, "field 'ivCommunityQuestionCamera'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_community_question_imgs, "field 'ivCommunityQuestionImgs' and method 'onViewClicked'");
        target.ivCommunityQuestionImgs = finder.castView(view, R.id.iv_community_question_imgs, "field 'ivCommunityQuestionImgs'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_community_question_at, "field 'ivCommunityQuestionAt' and method 'onViewClicked'");
        target.ivCommunityQuestionAt = finder.castView(view, R.id.iv_community_question_at, "field 'ivCommunityQuestionAt'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind assigned; the click listeners stay on the views
        // themselves.
        target.ivCommunityQuestionCancle = null;
        target.tvCommunityQuestionSend = null;
        target.tvCommunityQuestionTitle = null;
        target.rlvCommunityQuestion = null;
        target.ivCommunityQuestionCamera = null;
        target.ivCommunityQuestionImgs = null;
        target.ivCommunityQuestionAt = null;
    }
}

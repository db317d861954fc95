/*
 * Shows a comment dialog for the flower detail screen. A tap on the background layout closes it,
 * and the send button passes text of 1 to 100 characters to FlowerDetailActivity.addCommentPost.
 * The dialog stays open after sending, until huifuchenggong clears it and closes it. A text
 * watcher shows a warning as soon as the input goes past 100 characters.
 */
package com.ixnemex.huabaike.fragment_dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.flower.FlowerDetailActivity;
import com.ixnemex.huabaike.utils.CeShiShuChu;

@SuppressLint("ValidFragment")
public class HuaXianXiangQingPingLunFragment extends DialogFragment implements View.OnClickListener,TextWatcher{

    private EditText shuruEt;
    private TextView fasongTv;
    private RelativeLayout allRl;
    private String repname;//评论被回复者昵称
    private String repid;//评论被回复者id
    /**
     * Set by the constructor with arguments, or from getActivity in onCreate after the system
     * recreates the dialog.
     */
    private FlowerDetailActivity activity;

    /** The system recreates a shown dialog through this constructor, on rotation for one. */
    public HuaXianXiangQingPingLunFragment() {
    }

    public HuaXianXiangQingPingLunFragment(FlowerDetailActivity activity, String repname, String repid) {
        this.activity = activity;
        this.repname = repname;
        this.repid = repid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation through the empty constructor, the host is taken from the attached
        // activity; the cast needs that activity to be a FlowerDetailActivity.
        if (activity == null) {
            activity = (FlowerDetailActivity) getActivity();
        }
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popupwindow_quan_pinglun, null);
        shuruEt = view.findViewById(R.id.quan_pinglun_shuru);
        fasongTv = view.findViewById(R.id.quan_pinglun_fasong);
        allRl = view.findViewById(R.id.quan_pinglun_alllll);
        allRl.setOnClickListener(this);
        fasongTv.setOnClickListener(this);
        shuruEt .addTextChangedListener(this);
        if (repname != null) {
            shuruEt.setHint("回复" + repname);
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//显示输入法
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quan_pinglun_alllll:
                dismiss();
                break;
            case R.id.quan_pinglun_fasong:
                String nei = shuruEt.getText().toString();
                if (nei.isEmpty()) {
                    CeShiShuChu.tishi(getActivity(), "请输入回复内容");
                } else if (nei.length() > 100) {
                    CeShiShuChu.tishi(getActivity(), "评论内容过长");
                } else {
                    // Unlike the home dialog, this one does not close here; it keeps its text
                    // until huifuchenggong runs.
                    activity.addCommentPost(shuruEt.getText().toString());
                }
                break;

        }
    }

    /**
     * 回复成功
     */
    public void huifuchenggong() {
        // onCreateView must have run first, since shuruEt is bound there.
        shuruEt.setText("");
        dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs on every edit while the text is over the limit, so each extra character past
        // 100 repeats the prompt; only the length check in onClick stops the text from being sent.
        if ((s.length() > 100)) {
            CeShiShuChu.tishi(getActivity(), "评论内容过长");
        }
    }
}

/*
 * Shows a full-window comment dialog with a text field. A tap on the background layout closes it,
 * and the send button hands non-empty text to the host picked by type, then closes it. The reply
 * target's nickname becomes the input hint, and the soft keyboard is toggled once the view is
 * built.
 */
package com.ixnemex.huabaike.fragment_dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.fragment_faxian.FaXianFragment;
import com.ixnemex.huabaike.search.FlowerListFragment;
import com.ixnemex.huabaike.utils.CeShiShuChu;

/**
 * Reply dialog that sends through either a FaXianFragment (type 1) or the search results'
 * FlowerListFragment (type 2), which keeps its own reply target.
 * Its constructors with arguments are what the lint check otherwise flags.
 */
@SuppressLint("ValidFragment")
public class HuaXianHomePingLunFragment extends DialogFragment implements View.OnClickListener {

    private EditText shuruEt;
    private TextView fasongTv;
    private RelativeLayout allRl;
    private String repname;//评论被回复者昵称
    private String repid;//评论被回复者id
    private int type = -1;//是发现首页评论(1)还是搜索页评论(2)
    private FaXianFragment fragment;
    /**
     * Holds the FlowerListFragment host used for type 2.
     */
    private FlowerListFragment activity;

    /**
     * The system recreates a shown dialog through this constructor; with no host, sending just
     * dismisses.
     */
    public HuaXianHomePingLunFragment() {
    }

    /**
     * Type 1 host; repid is passed back to pingLunPost together with the text when sending.
     */
    public HuaXianHomePingLunFragment(FaXianFragment fragment, String repname, String repid, int type) {
        this.fragment = fragment;
        this.repname = repname;
        this.repid = repid;
        this.type = type;
    }

    /**
     * Type 2 host, stored in the activity field.
     */
    public HuaXianHomePingLunFragment(FlowerListFragment activity, String repname, String repid, int type) {
        this.activity = activity;
        this.repname = repname;
        this.repid = repid;
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holo light theme with no action bar; onCreateView then makes the window background
        // transparent so only the inflated layout shows.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popupwindow_quan_pinglun, null);
        shuruEt = view.findViewById(R.id.quan_pinglun_shuru);
        fasongTv = view.findViewById(R.id.quan_pinglun_fasong);
        allRl = view.findViewById(R.id.quan_pinglun_alllll);
        allRl.setOnClickListener(this);
        fasongTv.setOnClickListener(this);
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
                // Empty text only shows a prompt and keeps the dialog open; text made only of
                // spaces is not empty and is sent.
                if (nei.isEmpty()) {
                    CeShiShuChu.tishi(getActivity(), "请输入回复内容");
                } else {
                    // The host reference for the given type must be non-null, because it is called
                    // without a check.
                    if (type == 1) {
                        fragment.pingLunPost(repid, shuruEt.getText().toString());
                    }else if (type==2){
                        activity.addCommentPost(shuruEt.getText().toString());
                    }
                    // The dialog closes as soon as the text is handed off, without waiting for the
                    // host's result.
                    dismiss();
                }
                break;

        }
    }

    /**
     * 回复成功
     */
    public void huifuchenggong() {
        // Clears the input and closes the dialog; onCreateView must have run first, since shuruEt
        // is bound there.
        shuruEt.setText("");
        dismiss();
    }

}

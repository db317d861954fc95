/*
 * Non-cancelable privacy dialog with two layouts chosen by isNext at construction. When isNext is
 * false it shows the full notice, with tappable links that open the user agreement or privacy
 * policy in WebViewActivity, plus agree and disagree buttons. When isNext is true it shows a short
 * reminder with go and back buttons instead. Every button routes through onClick to the optional
 * PrivacyruleListener, which callers attach with setPrivacyruleListener after building the dialog.
 */
package com.ixnemex.huabaike;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnemex.huabaike.login.WebViewActivity;
import com.ixnemex.huabaike.utils.DisplayUtil;
import com.ixnemex.huabaike.wedgit.CustomLinkMovementMethod;
import com.ixnemex.huabaike.wedgit.topic.MyClickableSpan;

public class PrivacyruleDialog extends Dialog implements View.OnClickListener {

    private boolean isNext = false;
    private Context context;
    private PrivacyruleListener privacyruleListener;

    /**
     * All view setup happens here, so the mode cannot change after construction; a new dialog is
     * needed to switch between the notice and the reminder.
     */
    public PrivacyruleDialog(Context context, int themeResId, boolean isNext) {
        super(context, themeResId);
        this.context = context;
        this.isNext = isNext;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the layout root's own size attributes are dropped; the
        // width is forced to full screen through the window attributes below instead.
        View dialogView = inflater.inflate(R.layout.dialog_privacyrule, null);
        TextView tv_privacyrule_title = dialogView.findViewById(R.id.tv_privacyrule_title);
        TextView tv_privacyrule_con = dialogView.findViewById(R.id.tv_privacyrule_con);
        TextView tv_privacyrule_go = dialogView.findViewById(R.id.tv_privacyrule_go);
        TextView tv_privacyrule_back = dialogView.findViewById(R.id.tv_privacyrule_back);
        TextView tv_privacyrule_noagree = dialogView.findViewById(R.id.tv_privacyrule_noagree);
        TextView tv_privacyrule_agree = dialogView.findViewById(R.id.tv_privacyrule_agree);
        LinearLayout ll_privacyrule_agree = dialogView.findViewById(R.id.ll_privacyrule_agree);

        if (isNext) {
            tv_privacyrule_go.setVisibility(View.VISIBLE);
            tv_privacyrule_back.setVisibility(View.VISIBLE);
            ll_privacyrule_agree.setVisibility(View.GONE);
            tv_privacyrule_title.setText("温馨提示");
            // The reminder caps the text at 110dp, half the 220dp allowed for the longer notice.
            tv_privacyrule_con.setMaxHeight(DisplayUtil.dp2px(110));
            tv_privacyrule_con.setText("花百科仅会将您的信息用于提供服务和改善体验，我们将全力保障您的信息安全，请同意后使用。若您不同意本隐私协议，很遗憾我们将无法为您提供服务。");
        } else {
            tv_privacyrule_title.setText("个人信息保护指引");
            tv_privacyrule_go.setVisibility(View.GONE);
            tv_privacyrule_back.setVisibility(View.GONE);
            ll_privacyrule_agree.setVisibility(View.VISIBLE);
            tv_privacyrule_con.setMaxHeight(DisplayUtil.dp2px(220));

            // Without a link movement method the ClickableSpans below would draw but never receive
            // taps; the transparent highlight hides the selection background on touch.
            tv_privacyrule_con.setMovementMethod(CustomLinkMovementMethod.getInstance());
            tv_privacyrule_con.setHighlightColor(context.getResources().getColor(android.R.color.transparent));

            SpannableString spannableString = new SpannableString("1、在浏览使用时，花百科可能会收集和使用用户的相关个人信息，便于向用户推荐可能感兴趣的内容。\n"
                    + "2、基于您的明示授权，我们可能会获取您的位置，但保证不对外公开或向第三方提供用户的个人信息，及用户在使用服务时存储的非公开内容。\n"
                    + "3、您可以阅读完整版《用户协议》、《隐私政策》以便为您提供更好、更便捷的服务。\n"
                    + "如果您同意，请点击下方按钮");
            //用户协议
            ClickableSpan userClickableSpan = new MyClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The data extra tells WebViewActivity which document to load: user_agreement
                    // here, privacy_policy in the other span.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("data", "user_agreement");
                    context.startActivity(intent);
                }
            };
            //隐私政策
            ClickableSpan privateClickableSpan = new MyClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("data", "privacy_policy");
                    context.startActivity(intent);
                }
            };
            // Offsets are character indices into the literal above. Each range is six characters
            // long, the length of one bracketed title, and the single character between 128 and
            // 129 is the separator between the titles. Editing any earlier text shifts both
            // ranges.
            spannableString.setSpan(userClickableSpan, 122, 128, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(privateClickableSpan, 129, 135, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_privacyrule_con.setText(spannableString);
        }

        setContentView(dialogView);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setGravity(Gravity.CENTER);

        tv_privacyrule_go.setOnClickListener(this);
        tv_privacyrule_back.setOnClickListener(this);
        tv_privacyrule_noagree.setOnClickListener(this);
        tv_privacyrule_agree.setOnClickListener(this);

        // Back presses and outside touches do not close the dialog, so the user must pick one of
        // the buttons.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // Agree and go share one path and notify the listener before dismissing; back and disagree
        // dismiss first, then notify.
        switch (v.getId()) {
            case R.id.tv_privacyrule_go:
            case R.id.tv_privacyrule_agree:
                if (privacyruleListener != null) {
                    privacyruleListener.onPrivacyruleAgree();
                }
                dismiss();
                break;
            case R.id.tv_privacyrule_back:
                dismiss();
                if (privacyruleListener != null) {
                    privacyruleListener.onPrivacyruleBack();
                }
                break;
            case R.id.tv_privacyrule_noagree:
                dismiss();
                if (privacyruleListener != null) {
                    // Disagreeing reports onPrivacyruleNext, which the caller can use to show this
                    // dialog again in reminder mode.
                    privacyruleListener.onPrivacyruleNext();
                }
                break;
        }
    }

    public void setPrivacyruleListener(PrivacyruleListener privacyruleListener) {
        this.privacyruleListener = privacyruleListener;
    }

    public interface PrivacyruleListener {
        void onPrivacyruleNext();

        void onPrivacyruleBack();

        void onPrivacyruleAgree();
    }
}

/*
 * Inflates the not-logged-in overlay into itself and passes a tap on its login text to whichever
 * LoginListener was set last; a tap with no listener set does nothing.
 */
package com.ixnemex.huabaike.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ixnemex.huabaike.R;

/**
 * 未登录时盖在列表上的提示，点“去登录”交给 LoginListener。
 */
public class LoginView extends FrameLayout {
    /**
     * Null until setOnLoginListener is called, and read on each click, so the listener can be set
     * or replaced after construction.
     */
    private LoginListener loginListener;

    public LoginView(Context context) {
        this(context, null);
    }

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_login, this, true);
        findViewById(R.id.tv_view_login).setOnClickListener(v -> {
            if (loginListener != null) {
                loginListener.onLoginListener();
            }
        });
        // 吃掉点击，不让下面的列表收到
        setClickable(true);
    }

    public void setOnLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public interface LoginListener {
        void onLoginListener();
    }
}

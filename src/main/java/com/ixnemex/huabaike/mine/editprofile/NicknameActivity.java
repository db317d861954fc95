/*
 * Lets the signed-in user edit and save their nickname. initWeight fills the field from the cached
 * user info, labels the confirm button and attaches this activity as text watcher. The watcher
 * filters each edit and recolours the button. A confirm click trims and checks the text, then
 * changeNickName posts it. On a status of 1 it updates the chat account nickname and the cached
 * user, returns RESULT_OK and closes.
 */
package com.ixnemex.huabaike.mine.editprofile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.IntegralEntity;
import com.ixnemex.huabaike.utils.Global;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

//MARK: -昵称
public class NicknameActivity extends MBaseAty implements TextWatcher {
    EditText etNickname;
    private NicknameActivity self;
    /**
     * Holds the text last loaded or submitted; changeNickName reads it both in the request body
     * and in the success handler, so it must be set before that call.
     */
    private String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and view binding come before super.onCreate, so any widget setup the base class
        // runs there already sees a bound etNickname.
        setContentView(R.layout.activity_nickname);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setSuretext("保存");
        setTitle("昵称");
        gettvOkInclude().setOnClickListener(self);
        nickname = UserUtil.getUserInfo().getUsername();
        // A prefilled name makes the save button look active (black); a null or empty name greys
        // it out.
        if (nickname != null && !nickname.isEmpty()) {
            etNickname.setText(nickname);
            etNickname.setSelection(nickname.length());
            setSureColor(R.color.black);
        } else {
            setSureColor(R.color.word_gray);
        }
        // The watcher is attached after the initial setText, so prefilling neither runs the filter
        // nor triggers the length toast.
        etNickname.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_ok_include) {
            // Trimming happens before the checks: "  abc  " is saved as "abc", and a field of only
            // spaces counts as empty.
            nickname = etNickname.getText().toString().trim();
            if (nickname != null && !nickname.isEmpty()) {
                // Length counts Java chars after trimming, so 10 is allowed and 11 shows the
                // warning instead of sending a request.
                if (nickname.length() > 10) {
                    ToastUtil.showMessage(self, "最大长度为10个字");
                } else {
                    changeNickName();
                }
            } else {
                ToastUtil.showMessage(self, "请输入昵称");
            }
        }
    }

    public void changeNickName() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("username", nickname);
        // The same JSON string, {"uid":…,"username":…}, is used both to build the headers and as
        // the request body.
        String str = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity result) {
                // The server message is shown whatever the status; only status 1 counts as
                // success.
                ToastUtil.showMessage(self, result.getMsg());
                if (result.getStatus() == 1) {
                    IntegralEntity entity = result.getJf_res();
                    // A points toast appears only when the response carries a points entity with a
                    // non-empty message.
                    if (entity != null && !entity.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(self, entity.getName(), entity.getJifen());
                    }
                    UserInfo userInfo = JMessageClient.getMyInfo();
                    if (userInfo != null) {
                        userInfo.setNickname(nickname);
                    }
                    // The outcome of the chat profile update is ignored; the local cache update
                    // and the screen result do not wait for it.
                    JMessageClient.updateMyInfo(UserInfo.Field.nickname, userInfo, new BasicCallback() {
                        @Override
                        public void gotResult(int i, String s) {
                        }
                    });
                    UserUtil.getUserInfo().setUsername(nickname);
                    // RESULT_OK with no data tells the opener that the change succeeded.
                    setResult(RESULT_OK);
                    self.finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures of the request itself land here; a response with a status other than 1
                // goes through onNext instead.
                ToastUtil.showMessage(self, "修改失败，请稍后重试");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().changeNickName(Global.getHeaders(str),str));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the widget rather than s and runs the text through Global.stringFilter; when
        // filtering changed anything, the text is replaced and the cursor is moved to the end.
        String editable = etNickname.getText().toString();
        String str = Global.stringFilter(editable.toString());
        if (!editable.equals(str)) {
            // setText fires this watcher again; the equality check above ends the re-entry once
            // the filter leaves the text unchanged.
            etNickname.setText(str);
            etNickname.setSelection(str.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text over 10 chars only gets a warning here; the save click is what actually rejects it.
        if (s.length() > 10) {
            ToastUtil.showMessage(self, "最大长度为10个字");
        }
        // Any non-empty text switches the save button to the theme colour, replacing the black
        // used for a prefilled name.
        if (s.length() > 0) {
            setSureColor(R.color.system_color);
        } else {
            setSureColor(R.color.word_gray);
        }
    }
}

/*
 * Screen for editing the user's profile introduction. It prefills the field from cached user info
 * and runs each edit through Global.stringFilter. As the text changes, it updates a length counter
 * and recolours the save action. The save click sends uid and text as JSON under "gxqm". On status
 * 1 it updates the cached user info, sets RESULT_OK and finishes, showing any points award as a
 * second toast.
 */
package com.ixnemex.huabaike.mine.editprofile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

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

public class DesActivity extends MBaseAty {

    EditText etDes;
    TextView tvDesNum;
    /**
     * Holds the prefilled text at first, then the text captured at the save click; onNext caches
     * this captured value.
     */
    private String sightml;
    private DesActivity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_des);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setSuretext("保存");
        setTitle("个人简介");
        // Routes the save text view's clicks to this activity's onClick.
        gettvOkInclude().setOnClickListener(self);
        sightml = UserUtil.getUserInfo().getSightml();
        if (sightml != null && !sightml.isEmpty()) {
            etDes.setText(sightml);
            // Places the caret after the prefilled text.
            etDes.setSelection(sightml.length());
            setSureColor(R.color.black);
        } else {
            setSureColor(R.color.word_gray);
        }
        etDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's full current text, which is then compared with its filtered
                // form.
                String editable = etDes.getText().toString();
                String str = Global.stringFilter(editable.toString());
                if (!editable.equals(str)) {
                    // setText fires this watcher again, but the second pass finds the text already
                    // filtered and equal, so the loop stops after one round.
                    etDes.setText(str);
                    //设置新的光标所在位置
                    etDes.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 30; for example, 12 characters display as
                // "12/30".
                tvDesNum.setText((s.length()) + "/30");
                if (s.length() > 0) {
                    setSureColor(R.color.system_color);
                } else {
                    setSureColor(R.color.word_gray);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_ok_include:
                sightml = etDes.getText().toString();
                // Empty text shows a prompt instead of sending.
                if (!sightml.isEmpty() && sightml != null) {
                    changeDes();
                } else {
                    ToastUtil.showMessage(self, "请输入内容");
                }
                break;
        }
    }

    public void changeDes() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        // The introduction is sent under the key "gxqm".
        map.put("gxqm", sightml);
        String data = new Gson().toJson(map);
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                ToastUtil.showMessage(self, resultEntity.getMsg());
                if (resultEntity.getStatus() == 1) {
                    IntegralEntity jf_res = resultEntity.getJf_res();
                    // A second toast appears only when an award object comes back with a non-empty
                    // message.
                    if (jf_res != null && !jf_res.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(self, jf_res.getName(), jf_res.getJifen());
                    }
                    // The cache changes only after status 1, so the next prefill shows what the
                    // server accepted.
                    UserUtil.getUserInfo().setSightml(sightml);
                    setResult(RESULT_OK);
                    self.finish();
                }
            }

            // Errors show a message, and the screen stays open with the text intact.
            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "保存失败，请重试");
            }

            @Override
            public void onComplete() {

            }
        };
        // The same JSON string goes to Global.getHeaders and, as the body, to changeDes.
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().changeDes(Global.getHeaders(data), data));
    }
}

/*
 * Screen for editing the user's huahuano value. It prefills the field from cached user info and
 * recolours the save action as the text goes from empty to non-empty. The save click sends uid and
 * the text as JSON. On status 1 it stores the value in the cached user info, sets RESULT_OK and
 * finishes, showing any points award as a second toast. On failure it stays open with the text
 * intact.
 */
package com.ixnemex.huabaike.mine.editprofile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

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

public class HuaHuaNoActivity extends MBaseAty {

    EditText etHuahuano;
    /**
     * Holds the prefilled value first, then the text captured at the save click; onNext caches
     * this captured value.
     */
    private String huahuano;
    private HuaHuaNoActivity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_huahuano);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setSuretext("保存");
        setTitle("花花号");
        // Routes the save text view's clicks to this activity's onClick.
        gettvOkInclude().setOnClickListener(self);
        huahuano = UserUtil.getUserInfo().getHuahuano();
        if (huahuano != null && !huahuano.isEmpty()) {
            etHuahuano.setText(huahuano);
            // Places the caret after the prefilled text.
            etHuahuano.setSelection(huahuano.length());
            setSureColor(R.color.black);
        } else {
            setSureColor(R.color.word_gray);
        }
        etHuahuano.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text switches the save action to the system colour, and empty text
                // greys it out.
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
                huahuano = etHuahuano.getText().toString();
                // Empty text shows a prompt instead of sending.
                if (!huahuano.isEmpty() && huahuano != null) {
                    changeHuahuano();
                } else {
                    ToastUtil.showMessage(self, "请输入花花号");
                }
                break;
        }
    }

    public void changeHuahuano() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        // The value is sent unfiltered under the key "huahuano".
        map.put("huahuano", huahuano);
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
                    UserUtil.getUserInfo().setHuahuano(huahuano);
                    setResult(RESULT_OK);
                    self.finish();
                }
            }

            // Errors show a message, and the screen stays open.
            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "保存失败");
            }

            @Override
            public void onComplete() {

            }
        };
        // The same JSON string goes to Global.getHeaders and, as the body, to changeHuahuano.
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().changeHuahuano(Global.getHeaders(data), data));
    }
}

/*
 * Lets the user set a remark name for another user. The screen opens with that user's id and
 * current remark from the intent, and greys the save text while the field is blank. On save it
 * posts uid, fid and the trimmed text as JSON. A reply with status 1 returns the new remark to the
 * caller under "data" with RESULT_OK and closes the screen.
 */
package com.ixnemex.huabaike.mine.privateletter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.utils.Global;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class RemarkActivity extends MBaseAty {


    ImageView ivRemarkBack;
    TextView tvRemarkSave;
    EditText etRemark;


    /**
     * Id of the user being renamed, read from the "data" extra and sent as "fid".
     */
    private String fid;
    /**
     * The launching intent is kept so the saved remark can be put on it and returned as the
     * result.
     */
    private Intent intent;
    private String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_remark);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        intent = getIntent();
        fid = intent.getStringExtra("data");
        nickname = intent.getStringExtra("data2");
        // The cursor goes to the end of the prefilled remark; for example, a five-character name
        // puts the selection at 5.
        if (nickname!=null&&!nickname.isEmpty()) {
            etRemark.setText(nickname);
            etRemark.setSelection(nickname.length());
        }
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text counts as empty, which matches the trim applied when
                // saving, so the colour stays grey for "   ".
                if (etRemark.getText().toString().trim().isEmpty()) {
                    tvRemarkSave.setTextColor(getResources().getColor(R.color.gray_99));
                } else {
                    tvRemarkSave.setTextColor(getResources().getColor(R.color.system_color));
                }
            }
        });
    }

    /**
     * Both bound views call this method, and the id decides between closing the screen and saving.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_remark_back:
                finish();
                break;
            case R.id.tv_remark_save:
                // Blank input shows a prompt and sends nothing.
                String remark = etRemark.getText().toString().trim();
                if (remark==null||remark.isEmpty()) {
                    ToastUtil.showMessage(this,"请输入备注");
                    return;
                }
                changeRemark();
                break;
        }
    }


    /**
     * Reads the field again and trims it the same way as the check in onViewClicked, so the sent
     * value is the one that passed the check.
     */
    public void changeRemark() {
        Map<String, String> param = new HashMap<>();
        String noteName = etRemark.getText().toString().trim();
        param.put("uid", UserUtil.getUserID());
        param.put("fid", fid);
        param.put("nickname", noteName);
        // The same JSON string feeds Global.getHeaders and is also sent as the request body.
        String json = new Gson().toJson(param);
        // Any non-null reply shows its message, but only status 1 closes the screen. Errors show
        // a message and leave the screen open.
        widgetDataSource.execute(new io.reactivex.observers.DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                if (entity != null) {
                    ToastUtil.showMessage(RemarkActivity.this, entity.getMsg());
                    if (entity.getStatus()==1) {
                        // The returned remark is the text that was sent, not a value taken from
                        // the reply.
                        intent.putExtra("data",noteName);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(RemarkActivity.this, "备注保存失败");
            }

            @Override
            public void onComplete() {}
        }, widgetDataSource.getNetworkService().changeRemark(Global.getHeaders(json), json));
    }

}

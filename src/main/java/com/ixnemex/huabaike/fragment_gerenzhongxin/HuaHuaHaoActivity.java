/*
 * Lets the user change their huahuahao. The input box is pre-filled from the "old_huahuahao"
 * intent extra. A save click checks that the box is not empty and posts the value with the user
 * id. A status of 1 in the reply updates the cached user info, returns RESULT_OK and closes the
 * screen.
 */
package com.ixnemex.huabaike.fragment_gerenzhongxin;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.URLString;
import com.ixnemex.huabaike.gongjubao.OkHttpUtil;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.login.YongHuXinXiGuanLiTools;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.utils.CeShiShuChu;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更改花花号页面
 */
public class HuaHuaHaoActivity extends Activity implements View.OnClickListener {
    private ImageView geren_hhh_back;
    private TextView geren_hhh_baocun;
    private EditText geren_hhh_shuru;
    /**
     * Set from the box only when save is clicked; the network callback reads this field, so it
     * holds the value that was sent.
     */
    private String huahuahao;
    private String old_huahuahao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huahuahao);
        initView();
    }

    private void initView() {
        old_huahuahao = getIntent().getStringExtra("old_huahuahao");
        geren_hhh_back = findViewById(R.id.geren_hhh_back);
        geren_hhh_baocun = findViewById(R.id.geren_hhh_baocun);
        geren_hhh_shuru = findViewById(R.id.geren_hhh_shuru);
        geren_hhh_back.setOnClickListener(this);
        geren_hhh_baocun.setOnClickListener(this);
        if (old_huahuahao != null && !old_huahuahao.isEmpty()) {
            geren_hhh_shuru.setText(old_huahuahao);
            // Puts the cursor after the old value, so typing appends to it instead of inserting at
            // the start.
            geren_hhh_shuru.setSelection(old_huahuahao.length());
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.geren_hhh_back:
                finish();
                break;
            case R.id.geren_hhh_baocun:
                huahuahao = geren_hhh_shuru.getText().toString();
                // The text is not trimmed, so only a box with no characters at all is rejected;
                // spaces pass and are sent.
                if (huahuahao.isEmpty() || huahuahao == null) {
                    CeShiShuChu.tishi(HuaHuaHaoActivity.this, "请输入花花号");
                } else
                    xiuGaiHuahuahao();
                break;
        }
    }

    /**
     * 修改花花号接口
     */
    public void xiuGaiHuahuahao() {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", YongHuXinXiGuanLiTools.getUserID());
        map.put("huahuano", huahuahao);
        // The fields are sent as form data under the "jsonStr" key, and the reply is parsed by
        // hand below.
        OkHttpUtil.postSubmitForm(URLString.XIUGAI_HUAHUAHAO, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                try {
                    JSONObject jb = new JSONObject(json);
                    // The server's msg is shown for every parsed reply, whether or not the change
                    // succeeded.
                    CeShiShuChu.tishi(HuaHuaHaoActivity.this, jb.getString("msg"));
                    // Any status other than 1 leaves the screen open with the entered text, so the
                    // user can edit it and save again.
                    if (jb.getInt("status") == 1) {
                        JSONObject jf_res = jb.optJSONObject("jf_res");
                        // jf_res is optional. The reward notice and the WANSHAN flag on
                        // BianJiZiLiaoActivity are set only when jf_res has a non-empty message.
                        if (jf_res != null && !jf_res.optString("message").isEmpty()) {
                            ToastUtil.showMessage(HuaHuaHaoActivity.this, jf_res.optString("current"), jf_res.optString("total"), jf_res.optString("name"), jf_res.optString("message"));
                            BianJiZiLiaoActivity.WANSHAN = true;
                        }
                        // The cache takes the local field rather than a value from the reply, so
                        // it stores exactly what was sent.
                        UserUtil.getUserInfo().setHuahuano(huahuahao);
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON or lacks msg or status is only logged, and the
                    // screen stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, String error) {
                // On a network failure the shared network notice is shown and the screen stays
                // open for another try.
                CeShiShuChu.wangluo(HuaHuaHaoActivity.this);
            }
        });
    }
}

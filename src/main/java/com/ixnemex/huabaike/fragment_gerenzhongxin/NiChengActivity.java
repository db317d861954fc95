/*
 * Edits the user's nickname, starting from the value passed in the "nicheng" extra. As the user
 * types, characters other than ASCII letters, digits and CJK ideographs are removed. Saving checks
 * that the name is non-empty and at most 10 characters, then posts it with the user id. On status
 * 1 the cached user info is updated, RESULT_OK is returned and the screen closes. A non-empty
 * jf_res message also shows a points toast and sets BianJiZiLiaoActivity.WANSHAN.
 */
package com.ixnemex.huabaike.fragment_gerenzhongxin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.URLString;
import com.ixnemex.huabaike.gongjubao.OkHttpUtil;
import com.ixnemex.huabaike.gongjubao.SetBarColor;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.login.YongHuXinXiGuanLiTools;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.utils.CeShiShuChu;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 昵称
 */

public class NiChengActivity extends Activity implements View.OnClickListener, TextWatcher {
    private String nicheng, xinnicheng;
    private EditText shuru;
    private ImageView back;
    private TextView baocun;
    /**
     * Weighted length counter, written only by isTooMAX.
     */
    private int mTextMaxlenght = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ni_cheng);
        SetBarColor.setStatusBar(this);
        Intent intent = this.getIntent();
        nicheng = intent.getStringExtra("nicheng");
        back = findViewById(R.id.geren_nicheng_back);
        baocun = findViewById(R.id.geren_nicheng_baocun);
        shuru = findViewById(R.id.geren_nicheng_shuru);
        back.setOnClickListener(this);
        baocun.setOnClickListener(this);
        shuru.setOnClickListener(this);
        shuru.setText(nicheng);
        // Needs the "nicheng" extra: if it is missing, nickname is null and length() throws here.
        shuru.setSelection(nicheng.length());
        // Registered after setText, so the starting nickname is neither filtered nor
        // length-warned.
        shuru.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.geren_nicheng_back:
                onBackPressed();
                break;
            case R.id.geren_nicheng_baocun:
                xinnicheng = shuru.getText().toString().trim();
                if (xinnicheng.isEmpty() || xinnicheng == null) {
                    CeShiShuChu.tishi(NiChengActivity.this, "请输入昵称");
                } else if (xinnicheng.length() > 10) {
                    CeShiShuChu.tishi(NiChengActivity.this, "最大长度为10个字");
                } else {
                    xiuGaiNiCheng();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 修改昵称
     */
    public void xiuGaiNiCheng() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", YongHuXinXiGuanLiTools.getUserID());
        params.put("username", xinnicheng);
        OkHttpUtil.postSubmitForm(URLString.XIUGAI_NIHENG, "jsonStr", params, new OkHttpUtil.OnDownDataListener() {

            @Override
            public void onResponse(String call, String response) {
                CeShiShuChu.dayin(response);
                try {
                    JSONObject jb = new JSONObject(response);
                    // The server's msg is shown whatever the status, so failures still show its
                    // text.
                    CeShiShuChu.tishi(NiChengActivity.this, jb.optString("msg"));
                    // getInt throws when "status" is missing or not numeric. The catch then shows
                    // the network tip and the screen stays open.
                    if (jb.getInt("status") == 1) {
                        JSONObject jsonObject = jb.optJSONObject("jf_res");
                        if (jsonObject != null && !jsonObject.optString("message").isEmpty()) {
                            ToastUtil.showMessage(NiChengActivity.this, jsonObject.optString("current"), jsonObject.optString("total"),
                                    jsonObject.optString("name"), jsonObject.optString("message"));
                            BianJiZiLiaoActivity.WANSHAN = true;
                        }
                        // Updates the local cached username only after the server accepted it, so
                        // a failure leaves the old name in place.
                        UserUtil.getUserInfo().setUsername(xinnicheng);
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CeShiShuChu.wangluo(NiChengActivity.this);
                }
            }

            @Override
            public void onFailure(String call, String exception) {
                CeShiShuChu.wangluo(NiChengActivity.this);
            }
        });
    }

    /**
     * Removes every character outside a-z, A-Z, 0-9 and U+4E00 to U+9FA5, then trims. For example,
     * "Tom_1 花!" becomes "Tom1花".
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // 只允许字母、数字和汉字
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the view, not s. When filtering changes the text, setText calls this method again,
        // and that inner pass finds the text already clean, which stops the recursion.
        String editable = shuru.getText().toString();
        String str = stringFilter(editable.toString());
        if (!editable.equals(str)) {
            shuru.setText(str);
            //设置新的光标所在位置
            shuru.setSelection(str.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only warns and does not truncate; the save handler still rejects names over 10
        // characters.
        if (s.length() > 10) {
            CeShiShuChu.tishi(NiChengActivity.this, "最大长度为10个字");
        }
    }

    /**
     * Weighs the trimmed text: chars from ' ' to 'z' count 1 and all others count 2. Twelve CJK
     * chars weigh 24 and pass; thirteen weigh 26 and return true.
     */
    private boolean isTooMAX() {
        mTextMaxlenght = 0;
        String s = shuru.getText().toString().trim();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= ' ' && c <= 'z') {
                mTextMaxlenght++;
            } else {
                mTextMaxlenght += 2;
            }
        }
        return mTextMaxlenght > 24;
    }
}

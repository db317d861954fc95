/*
 * Runs the daily sign-in screen. On creation it binds the views, resets the "isSign" preference to
 * false and loads the sign-in list, which sets the day counter, the sign button's state and seven
 * day slots. Tapping the sign button posts a sign-in request. When that response reports current
 * 1, "isSign" is stored as true, and a non-empty message shows a toast and reloads the list. Both
 * requests send only the user id, and both callbacks do nothing on network failure.
 */
package com.ixnemex.huabaike.fragment_gerenzhongxin;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.URLString;
import com.ixnemex.huabaike.fragment_gerenzhongxin.entity.QiandaoListEntity;
import com.ixnemex.huabaike.gongjubao.OkHttpUtil;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.login.YongHuXinXiGuanLiTools;
import com.ixnemex.huabaike.utils.CeShiShuChu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.utils.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日签到
 */

public class MeiRiQianDaoActivity extends Activity implements View.OnClickListener {
    private ImageView geren_qiandao_back;
    /**
     * Slot views pair up by suffix: z1..z7 hold each day's text and jifen1..jifen7 get its
     * background, and suffix n shows list position n-1.
     */
    private TextView geren_qiandao, geren_qiandao_tian, geren_qiandao_z7, geren_qiandao_z6, geren_qiandao_z5, geren_qiandao_z4, geren_qiandao_z3,
            geren_qiandao_z2, geren_qiandao_z1, geren_qiandao_jifen7, geren_qiandao_jifen6, geren_qiandao_jifen5, geren_qiandao_jifen4, geren_qiandao_jifen3,
            geren_qiandao_jifen2, geren_qiandao_jifen1;
    /**
     * Holds the most recent sign-in list response. Each qiandaoList callback overwrites it, and it
     * is null until the first response is parsed.
     */
    private QiandaoListEntity qiandaoListEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or each lookup returns
        // null.
        setContentView(R.layout.activity_meiriqiandao);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.quan_top), false);
        geren_qiandao_back = findViewById(R.id.geren_qiandao_back);
        geren_qiandao_jifen1 = findViewById(R.id.geren_qiandao_jifen1);
        geren_qiandao_jifen2 = findViewById(R.id.geren_qiandao_jifen2);
        geren_qiandao_jifen3 = findViewById(R.id.geren_qiandao_jifen3);
        geren_qiandao_jifen4 = findViewById(R.id.geren_qiandao_jifen4);
        geren_qiandao_jifen5 = findViewById(R.id.geren_qiandao_jifen5);
        geren_qiandao_jifen6 = findViewById(R.id.geren_qiandao_jifen6);
        geren_qiandao_jifen7 = findViewById(R.id.geren_qiandao_jifen7);
        geren_qiandao_z1 = findViewById(R.id.geren_qiandao_z1);
        geren_qiandao_z2 = findViewById(R.id.geren_qiandao_z2);
        geren_qiandao_z3 = findViewById(R.id.geren_qiandao_z3);
        geren_qiandao_z4 = findViewById(R.id.geren_qiandao_z4);
        geren_qiandao_z5 = findViewById(R.id.geren_qiandao_z5);
        geren_qiandao_z6 = findViewById(R.id.geren_qiandao_z6);
        geren_qiandao_z7 = findViewById(R.id.geren_qiandao_z7);
        geren_qiandao_tian = findViewById(R.id.geren_qiandao_tian);
        geren_qiandao = findViewById(R.id.geren_qiandao);
        geren_qiandao_back.setOnClickListener(this);
        geren_qiandao.setOnClickListener(this);
        // Runs last, so every view the list callback writes to is already bound when the request
        // starts.
        initData();
    }

    private void initData() {
        // Resets the flag on every open. It becomes true again only after a sign-in response in
        // this screen reports current 1.
        Preferences.setValue(MeiRiQianDaoActivity.this, "isSign", false);
        qiandaoList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon and the sign button register this listener. Any other id falls
        // through to default.
        switch (v.getId()) {
            case R.id.geren_qiandao_back:
                finish();
                break;
            case R.id.geren_qiandao:
                qiandao();
                break;
            default:
                break;
        }
    }

    /**
     * 签到
     */
    public void qiandao() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", YongHuXinXiGuanLiTools.getUserID());
        OkHttpUtil.postSubmitForm(URLString.MEIRIQIANDAO, "jsonStr", params, new OkHttpUtil.OnDownDataListener() {

            @Override
            public void onResponse(String call, String response) {
                CeShiShuChu.dayin(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getJSONObject throws JSONException when "data" is missing or is not an
                    // object. The catch below only logs it, so no toast appears and the list is
                    // not refreshed.
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null) {
                        String message = data.optString("message");
                        // optInt gives 0 when "current" is absent or not numeric, so the flag is
                        // left unchanged in that case.
                        int current = data.optInt("current");
                        if (current == 1) {
                            Preferences.setValue(MeiRiQianDaoActivity.this, "isSign", true);
                        }
                        // optString returns "" for a missing message, so a response without one
                        // stops here. The flag may already be set, but there is no toast and no
                        // list refresh.
                        if (message == null || message.isEmpty()) {
                            return;
                        }
                        // Passes current, total and name as strings; optString turns any missing
                        // key into "".
                        ToastUtil.showMessage(MeiRiQianDaoActivity.this, data.optString("current"), data.optString("total"), data.optString("name"), message);
                        // Reloads the list so the button and day slots show the new sign-in
                        // without reopening the screen.
                        qiandaoList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String call, String exception) {
            }
        });
    }

    /**
     * 签到列表
     */
    public void qiandaoList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", YongHuXinXiGuanLiTools.getUserID());
        // Same uid-only form as the sign-in request, sent to the list endpoint.
        OkHttpUtil.postSubmitForm(URLString.MEIRIQIANDAO_LIST, "jsonStr", params, new OkHttpUtil.OnDownDataListener() {

            @Override
            public void onResponse(String call, String response) {
                CeShiShuChu.dayin(response);
                try {
                    // Gson maps the JSON onto QiandaoListEntity. Any parse error and any exception
                    // while the views are updated end in the catch at the bottom.
                    qiandaoListEntity = OkHttpUtil.gson.fromJson(response, QiandaoListEntity.class);
                    // Prefixing "" turns the day value into text for the counter.
                    geren_qiandao_tian.setText("" + qiandaoListEntity.getDay());
                    if (qiandaoListEntity == null) {
                        return;
                    }
                    // A today value of 1 shows "已签到" and disables the button so it cannot be
                    // tapped twice. Any other value, such as 0, shows "签到" and enables it.
                    if (qiandaoListEntity.getToday() == 1) {
                        geren_qiandao.setText("已签到");
                        geren_qiandao.setEnabled(false);
                    } else {
                        geren_qiandao.setText("签到");
                        geren_qiandao.setEnabled(true);
                    }
                    List<QiandaoListEntity.ListBean> list = qiandaoListEntity.getList();
                    // Only a list of exactly seven entries redraws the slots. With six or eight
                    // entries, the slots keep their layout defaults or their last drawn state.
                    if (list.size() == 7) {
                        for (int i = 0; i < list.size(); i++) {
                            QiandaoListEntity.ListBean listBean = list.get(i);
                            // Each branch handles one position: i 0 to 6 maps to slots 1 to 7.
                            if (i == 0) {
                                // Only the exact string "1" counts as checked. Comparing from the
                                // literal side also copes with a null check value.
                                if ("1".equals(listBean.getCheck())) {
                                    geren_qiandao_jifen1.setBackgroundResource(R.drawable.qiandao_block_tran);
                                    // The ARGB alpha 0x5c is about 36% opacity, so checked days
                                    // show dimmed white text over the translucent block.
                                    geren_qiandao_z1.setTextColor(Color.parseColor("#5cffffff"));
                                    geren_qiandao_z1.setText(listBean.getTxt());
                                } else {
                                    geren_qiandao_jifen1.setBackgroundResource(R.drawable.qiandao_block);
                                    geren_qiandao_z1.setTextColor(Color.parseColor("#ffffff"));
                                    geren_qiandao_z1.setText(listBean.getTxt());
                                }
                            } else if (i == 1) {
                                if ("1".equals(listBean.getCheck())) {
                                    geren_qiandao_jifen2.setBackgroundResource(R.drawable.qiandao_block_tran);
                                    geren_qiandao_z2.setTextColor(Color.parseColor("#5cffffff"));
                                    geren_qiandao_z2.setText(listBean.getTxt());
                                } else {
                                    geren_qiandao_jifen2.setBackgroundResource(R.drawable.qiandao_block);
                                    geren_qiandao_z2.setTextColor(Color.parseColor("#ffffff"));
                                    geren_qiandao_z2.setText(listBean.getTxt());
                                }
                            } else if (i == 2) {
                                if ("1".equals(listBean.getCheck())) {
                                    geren_qiandao_jifen3.setBackgroundResource(R.drawable.qiandao_block_tran);
                                    geren_qiandao_z3.setTextColor(Color.parseColor("#5cffffff"));
                                    geren_qiandao_z3.setText(listBean.getTxt());
                                } else {
                                    geren_qiandao_jifen3.setBackgroundResource(R.drawable.qiandao_block);
                                    geren_qiandao_z3.setTextColor(Color.parseColor("#ffffff"));
                                    geren_qiandao_z3.setText(listBean.getTxt());
                                }
                            } else if (i == 3) {
                                if ("1".equals(listBean.getCheck())) {
                                    geren_qiandao_jifen4.setBackgroundResource(R.drawable.qiandao_block_tran);
                                    geren_qiandao_z4.setTextColor(Color.parseColor("#5cffffff"));
                                    geren_qiandao_z4.setText(listBean.getTxt());
                                } else {
                                    geren_qiandao_jifen4.setBackgroundResource(R.drawable.qiandao_block);
                                    geren_qiandao_z4.setTextColor(Color.parseColor("#ffffff"));
                                    geren_qiandao_z4.setText(listBean.getTxt());
                                }
                            } else if (i == 4) {
                                if ("1".equals(listBean.getCheck())) {
                                    geren_qiandao_jifen5.setBackgroundResource(R.drawable.qiandao_block_tran);
                                    geren_qiandao_z5.setTextColor(Color.parseColor("#5cffffff"));
                                    geren_qiandao_z5.setText(listBean.getTxt());
                                } else {
                                    geren_qiandao_jifen5.setBackgroundResource(R.drawable.qiandao_block);
                                    geren_qiandao_z5.setTextColor(Color.parseColor("#ffffff"));
                                    geren_qiandao_z5.setText(listBean.getTxt());
                                }
                            } else if (i == 5) {
                                if ("1".equals(listBean.getCheck())) {
                                    geren_qiandao_jifen6.setBackgroundResource(R.drawable.qiandao_block_tran);
                                    geren_qiandao_z6.setTextColor(Color.parseColor("#5cffffff"));
                                    geren_qiandao_z6.setText(listBean.getTxt());
                                } else {
                                    geren_qiandao_jifen6.setBackgroundResource(R.drawable.qiandao_block);
                                    geren_qiandao_z6.setTextColor(Color.parseColor("#ffffff"));
                                    geren_qiandao_z6.setText(listBean.getTxt());
                                }
                            } else if (i == 6) {
                                if ("1".equals(listBean.getCheck())) {
                                    geren_qiandao_jifen7.setBackgroundResource(R.drawable.qiandao_block_tran);
                                    geren_qiandao_z7.setTextColor(Color.parseColor("#5cffffff"));
                                    geren_qiandao_z7.setText(listBean.getTxt());
                                } else {
                                    geren_qiandao_jifen7.setBackgroundResource(R.drawable.qiandao_block);
                                    geren_qiandao_z7.setTextColor(Color.parseColor("#ffffff"));
                                    geren_qiandao_z7.setText(listBean.getTxt());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String call, String exception) {
            }
        });
    }
}

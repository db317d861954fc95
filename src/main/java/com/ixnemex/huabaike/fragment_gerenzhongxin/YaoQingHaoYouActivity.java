/*
 * Shows an invite-friends screen whose progress, points and description texts come from the
 * launching intent, with a share button. For a logged-in user the button opens an invite popup.
 * Otherwise it fetches share settings from the server and passes them to the share helper.
 */
package com.ixnemex.huabaike.fragment_gerenzhongxin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.URLString;
import com.ixnemex.huabaike.disanfang_mob_fenxiang.FenXiangTools;
import com.ixnemex.huabaike.gongjubao.OkHttpUtil;
import com.ixnemex.huabaike.login.YongHuXinXiGuanLiTools;
import com.ixnemex.huabaike.popupwindow_dialog.YaoQingHaoYouPopupWindow;
import com.ixnemex.huabaike.utils.CeShiShuChu;
import com.ixnemex.huabaike.xitong_shezhi.FenXiangItem;

import java.util.HashMap;
import java.util.Map;

public class YaoQingHaoYouActivity extends Activity implements View.OnClickListener {
    private ImageView geren_yqhy_back;
    private TextView geren_yqhy_wcqk;
    private TextView geren_yqhy_wcqkh;
    private TextView geren_yqhy_ms;
    private TextView geren_yqhy_qyq;
    /**
     * A new popup is created on each share click while logged in.
     */
    private YaoQingHaoYouPopupWindow yaoQingHaoYouPopupWindow;
    private String yqhy_wcqk;
    /**
     * Holds the last share settings parsed from the server; each successful request replaces it.
     */
    private FenXiangItem item;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yaoqinghaoyou);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.quan_top), false);
        Intent intent = getIntent();
        yqhy_wcqk = intent.getStringExtra("wcqk");
        String yqhy_jf = intent.getStringExtra("jf");
        String yqhy_ms = intent.getStringExtra("ms");
        geren_yqhy_back = findViewById(R.id.geren_yqhy_back);
        geren_yqhy_wcqk = findViewById(R.id.geren_yqhy_wcqk);
        geren_yqhy_wcqkh = findViewById(R.id.geren_yqhy_wcqkh);
        geren_yqhy_ms = findViewById(R.id.geren_yqhy_ms);
        geren_yqhy_qyq = findViewById(R.id.geren_yqhy_qyq);
        geren_yqhy_back.setOnClickListener(this);
        geren_yqhy_qyq.setOnClickListener(this);
        // The three texts are set together only when all three extras are non-empty. If any one is
        // missing, none is set and the layout defaults stay.
        if (yqhy_wcqk != null && !yqhy_wcqk.isEmpty() && yqhy_jf != null && !yqhy_jf.isEmpty() && yqhy_ms != null && !yqhy_ms.isEmpty()) {
            geren_yqhy_wcqk.setText(yqhy_wcqk);
            geren_yqhy_wcqkh.setText(yqhy_jf);
            geren_yqhy_ms.setText(yqhy_ms);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.geren_yqhy_back:
                finish();
                break;
            case R.id.geren_yqhy_qyq:
                // Logged-in users get the invite popup; everyone else shares the app using the
                // settings the server returns.
                if (YongHuXinXiGuanLiTools.getLoginStatus()) {
                    yaoQingHaoYouPopupWindow = new YaoQingHaoYouPopupWindow(this, R.style.dialog);
                    yaoQingHaoYouPopupWindow.show();
                } else {
                    getInfoPost();
                }
                break;
        }
    }

    private void getInfoPost() {
        final Gson gson = new Gson();
        // Empty form: the request takes no parameters.
        Map<String, Object> map = new HashMap<>();
        OkHttpUtil.postSubmitForm(URLString.YINGYONG_FENXIANG, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                CeShiShuChu.dayin(json);
                item = gson.fromJson(json, FenXiangItem.class);
                // Passes icon, title, description, URL and SMS text in that order, with null as
                // the last argument.
                FenXiangTools.fenXiang(YaoQingHaoYouActivity.this, item.getAppico(), item.getTitle(), item.getDes(), item.getUrl(), item.getSmscon(), null);
            }

            @Override
            public void onFailure(String url, String error) {
                // On failure only a retry prompt is shown, and item keeps its previous value.
                CeShiShuChu.tishi(YaoQingHaoYouActivity.this, "请重试");
            }
        });
    }
}

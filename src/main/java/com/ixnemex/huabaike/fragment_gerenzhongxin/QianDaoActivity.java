/*
 * Shows the progress, points and description of the sign-in task passed in by intent extras, and
 * opens MeiRiQianDaoActivity from its button. Progress arrives as separate current and total
 * strings so that onResume can rebuild the label. When the stored Preferences flag isSign is true,
 * the shown current count is one more than the one received.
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
import com.ixnemex.huabaike.R;

import me.iwf.photopicker.utils.Preferences;

/**
 * 个人中心--中级页面--签到
 */

public class QianDaoActivity extends Activity implements View.OnClickListener {

    private ImageView geren_qd_back;
    private TextView geren_qd_wcqk, geren_qd_wcqkh, geren_qd_ms, geren_qd_qqd;
    /**
     * Kept as the raw string from the intent; it must parse as an int for onResume to update the
     * label.
     */
    private String qd_wcqk_cur;
    private String qd_wcqk_tot;
    private String qd_wcqk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiandao);

        StatusBarCompat.setStatusBarColor(QianDaoActivity.this,getResources().getColor(R.color.quan_top),false);

        Intent intent = getIntent();
        qd_wcqk_cur = intent.getStringExtra("qd_wcqk_cur");
        qd_wcqk_tot = intent.getStringExtra("qd_wcqk_tot");
        qd_wcqk = "签到" + "（" + qd_wcqk_cur + "/" + qd_wcqk_tot + "）";
        String qd_jf = intent.getStringExtra("qd_jf");
        String qd_ms = intent.getStringExtra("qd_ms");

        geren_qd_back = findViewById(R.id.geren_qd_back);
        geren_qd_wcqk = findViewById(R.id.geren_qd_wcqk);
        geren_qd_wcqkh = findViewById(R.id.geren_qd_wcqkh);
        geren_qd_ms = findViewById(R.id.geren_qd_ms);
        geren_qd_qqd = findViewById(R.id.geren_qd_qqd);
        geren_qd_back.setOnClickListener(this);
        geren_qd_qqd.setOnClickListener(this);

        // The three texts are set together, and only when qd_jf and qd_ms are both non-empty;
        // otherwise the layout's own text stays.
        if (qd_wcqk != null && !qd_wcqk.isEmpty() && qd_jf != null && !qd_jf.isEmpty() && qd_ms != null && !qd_ms.isEmpty()) {
            geren_qd_wcqk.setText(qd_wcqk);
            geren_qd_wcqkh.setText(qd_jf);
            geren_qd_ms.setText(qd_ms);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so the label reflects the flag's value each time this page comes
        // back to the front.
        boolean isSign = Preferences.getValue(this, "isSign", false);
        if (isSign) {
            try {
                if (qd_wcqk_cur != null && !qd_wcqk_cur.isEmpty()) {
                    // Example: qd_wcqk_cur "3" and qd_wcqk_tot "7" show 签到（4/7）. A non-numeric
                    // value throws here, the catch swallows it, and the label keeps its old text.
                    int i = Integer.parseInt(qd_wcqk_cur);
                    int cur = i + 1;
                    qd_wcqk = "签到" + "（" + cur + "/" + qd_wcqk_tot + "）";
                    geren_qd_wcqk.setText(qd_wcqk);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.geren_qd_back://点击返回
                finish();
                break;
            case R.id.geren_qd_qqd://去签到
                Intent intentQ = new Intent(QianDaoActivity.this, MeiRiQianDaoActivity.class);
                startActivity(intentQ);
                break;
        }
    }

}

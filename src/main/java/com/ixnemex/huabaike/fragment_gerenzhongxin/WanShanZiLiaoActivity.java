/*
 * Shows the profile-completion task's progress, points and description from intent extras, and
 * opens BianJiZiLiaoActivity from its geren_wszl_qws button. On each resume it marks the task
 * complete on screen when the static flag BianJiZiLiaoActivity.WANSHAN is true. The label can
 * therefore change after returning from that page without reloading the extras.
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

//积分中心--我的积分--完善资料
public class WanShanZiLiaoActivity extends Activity implements View.OnClickListener {

    private ImageView geren_wszl_back;
    private TextView geren_wszl_wcqk, geren_wszl_wcqkh, geren_wszl_ms, geren_wszl_qws;
    /**
     * Kept as a field so onResume can compare it with the completed text.
     */
    private String wszl_wcqk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wanshanziliao);

        StatusBarCompat.setStatusBarColor(WanShanZiLiaoActivity.this,getResources().getColor(R.color.quan_top),false);

        Intent intent = getIntent();
        wszl_wcqk = intent.getStringExtra("wcqk");
        String wszl_jf = intent.getStringExtra("jf");
        String wszl_ms = intent.getStringExtra("ms");

        geren_wszl_back = findViewById(R.id.geren_wszl_back);
        geren_wszl_wcqk = findViewById(R.id.geren_wszl_wcqk);
        geren_wszl_wcqkh = findViewById(R.id.geren_wszl_wcqkh);
        geren_wszl_ms = findViewById(R.id.geren_wszl_ms);
        geren_wszl_qws = findViewById(R.id.geren_wszl_qws);

        // The texts are set only when wcqk, jf and ms are all non-empty.
        if (wszl_wcqk != null && !wszl_wcqk.isEmpty() && wszl_jf != null && !wszl_jf.isEmpty() && wszl_ms != null && !wszl_ms.isEmpty()) {
            geren_wszl_wcqk.setText(wszl_wcqk);
            geren_wszl_wcqkh.setText(wszl_jf);
            geren_wszl_ms.setText(wszl_ms);
        }

        geren_wszl_back.setOnClickListener(this);
        geren_wszl_qws.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When wszl_wcqk already equals 完成情况（1/1）, the flag is not consulted. Otherwise a true
        // flag overwrites the progress label, while the wszl_wcqk field keeps its received value.
        if (!"完成情况（1/1）".equals(wszl_wcqk)){//没有完成完善资料任务
            if (BianJiZiLiaoActivity.WANSHAN){//已完善
                geren_wszl_wcqk.setText("完成情况（1/1）");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.geren_wszl_back:
                finish();
                break;
            case R.id.geren_wszl_qws://去完善
                // Started without extras or a result request; the outcome is picked up in onResume
                // through the static flag.
                Intent intentG = new Intent(WanShanZiLiaoActivity.this, BianJiZiLiaoActivity.class);
                startActivity(intentG);
                break;
        }
    }
}

/*
 * Displays the activity_shequjingxuan layout with the quan_top status bar color and handles only
 * the back button, which finishes the activity.
 */
package com.ixnemex.huabaike.fragment_gerenzhongxin;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.ixnemex.huabaike.R;

/**
 * 个人中心--中级页面--社区精选
 */
public class SheQuJingXuanActivity extends Activity implements View.OnClickListener {

    private ImageView geren_sqjx_back;
    private TextView geren_sqjx_wcqk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shequjingxuan);

        StatusBarCompat.setStatusBarColor(SheQuJingXuanActivity.this,getResources().getColor(R.color.quan_top),false);
        
        geren_sqjx_back = findViewById(R.id.geren_sqjx_back);
        geren_sqjx_wcqk = findViewById(R.id.geren_sqjx_wcqk);
        geren_sqjx_back.setOnClickListener(this);
        geren_sqjx_wcqk.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Ids not listed in the switch, including geren_sqjx_wcqk, fall through with no effect.
        switch (v.getId()) {
            case R.id.geren_sqjx_back:
                finish();
                break;
        }
    }
}

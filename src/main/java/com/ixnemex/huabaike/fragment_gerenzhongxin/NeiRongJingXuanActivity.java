/*
 * Shows the content-selection screen; only the back icon has a click case, which closes it.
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
 * 内容精选
 */

public class NeiRongJingXuanActivity extends Activity implements View.OnClickListener {
    private ImageView geren_nrjx_back;
    private TextView geren_nrjx_wcqk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neirongjingxuan);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.quan_top), false);
        geren_nrjx_back = findViewById(R.id.geren_nrjx_back);
        geren_nrjx_wcqk = findViewById(R.id.geren_nrjx_wcqk);
        geren_nrjx_back.setOnClickListener(this);
        geren_nrjx_wcqk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // geren_nrjx_wcqk also routes here, but with no case for its id it reaches default and
        // nothing happens.
        switch (v.getId()) {
            case R.id.geren_nrjx_back:
                finish();
                break;
            default:
                break;
        }
    }
}

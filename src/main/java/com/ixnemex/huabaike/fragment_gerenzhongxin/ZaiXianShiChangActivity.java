/*
 * Shows a screen from activity_zaixianshichang, tints the status bar with the quan_top color, and
 * closes itself when the back image is tapped.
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

public class ZaiXianShiChangActivity extends Activity implements View.OnClickListener{

    private ImageView geren_zxsc_back;
    private TextView geren_zxsc_wcqk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zaixianshichang);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.quan_top), false);
        geren_zxsc_back = findViewById(R.id.geren_zxsc_back);
        geren_zxsc_wcqk = findViewById(R.id.geren_zxsc_wcqk);


        // Only the back view gets this activity as click listener, so onClick receives no other
        // ids.
        geren_zxsc_back.setOnClickListener(this);


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.geren_zxsc_back:
                // finish closes this activity and removes it from the back stack.
                finish();
                break;

        }
    }
}

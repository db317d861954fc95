/*
 * Shows the progress, points and description of a points task from the intent extras wcqk, jf and
 * ms, with a back button and a geren_scft_qfb button. The geren_scft_qfb button stores the
 * Preferences flag fragment as true, opens MainActivity and finishes this page.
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
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.R;

import me.iwf.photopicker.utils.Preferences;

//积分中心--我的积分--首次发帖
public class ShouCiFaTieActivity extends Activity implements View.OnClickListener {

    private ImageView geren_scft_back;
    private TextView geren_scft_wcqk, geren_scft_wcqkh, geren_scft_ms, geren_scft_qfb;
    private String scft_wcqk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoucifatie);

        StatusBarCompat.setStatusBarColor(ShouCiFaTieActivity.this,getResources().getColor(R.color.quan_top),false);

        Intent intent = getIntent();
        // WoDeJiFenActivity fills these as name（current/total）, the points followed by 积分, and the
        // task description.
        scft_wcqk = intent.getStringExtra("wcqk");
        String scft_jf = intent.getStringExtra("jf");
        String scft_ms = intent.getStringExtra("ms");

        geren_scft_back = findViewById(R.id.geren_scft_back);
        geren_scft_wcqk = findViewById(R.id.geren_scft_wcqk);
        geren_scft_wcqkh = findViewById(R.id.geren_scft_wcqkh);
        geren_scft_ms = findViewById(R.id.geren_scft_ms);
        geren_scft_qfb = findViewById(R.id.geren_scft_qfb);

        // All three texts are shown only if every extra is non-empty; a single missing one keeps
        // the layout's defaults for all three.
        if (scft_wcqk != null && !scft_wcqk.isEmpty() && scft_jf != null && !scft_jf.isEmpty() && scft_ms != null && !scft_ms.isEmpty()) {
            geren_scft_wcqk.setText(scft_wcqk);
            geren_scft_wcqkh.setText(scft_jf);
            geren_scft_ms.setText(scft_ms);
        }

        geren_scft_back.setOnClickListener(this);
        geren_scft_qfb.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.geren_scft_back:
                finish();
                break;
            case R.id.geren_scft_qfb:
                // Written before MainActivity is started. Calling finish() after startActivity
                // removes this page from the back stack, so back does not return here.
                Preferences.setValue(ShouCiFaTieActivity.this, "fragment", true);
                Intent intent = new Intent(ShouCiFaTieActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}

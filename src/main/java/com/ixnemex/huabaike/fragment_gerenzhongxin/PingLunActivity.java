/*
 * Shows the comment-task screen, filling its texts from the "wcqk", "jf" and "ms" extras. The back
 * icon closes it. geren_pl_qhf stores the "fragment" preference as true, opens MainActivity and
 * closes this screen.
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

/**
 * 评论
 */

public class PingLunActivity extends Activity implements View.OnClickListener {
    private ImageView geren_pl_back;
    private TextView geren_pl_wcqk, geren_pl_qhf, geren_pl_wcqkh, geren_pl_ms;
    /**
     * Only the completion text is kept as a field; the points and description extras stay local to
     * onCreate.
     */
    private String pl_wcqk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinglun);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.quan_top), false);
        Intent intent = getIntent();
        pl_wcqk = intent.getStringExtra("wcqk");
        String pl_jf = intent.getStringExtra("jf");
        String pl_ms = intent.getStringExtra("ms");
        geren_pl_back = findViewById(R.id.geren_pl_back);
        geren_pl_wcqk = findViewById(R.id.geren_pl_wcqk);
        geren_pl_qhf = findViewById(R.id.geren_pl_qhf);
        geren_pl_wcqkh = findViewById(R.id.geren_pl_wcqkh);
        geren_pl_ms = findViewById(R.id.geren_pl_ms);
        // All or nothing: if any of the three extras is null or empty, none is applied, and all
        // three views keep their layout text.
        if (pl_wcqk != null && !pl_wcqk.isEmpty() && pl_jf != null && !pl_jf.isEmpty() && pl_ms != null && !pl_ms.isEmpty()) {
            geren_pl_wcqk.setText(pl_wcqk);
            geren_pl_wcqkh.setText(pl_jf);
            geren_pl_ms.setText(pl_ms);
        }
        geren_pl_back.setOnClickListener(this);
        geren_pl_qhf.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.geren_pl_back:
                finish();
                break;
            case R.id.geren_pl_qhf:
                // Written before startActivity, so the value is already stored by the time
                // MainActivity starts.
                Preferences.setValue(PingLunActivity.this, "fragment", true);
                Intent intent = new Intent(PingLunActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so Back in MainActivity does
                // not return here.
                finish();
                break;
            default:
                break;
        }
    }
}

/*
 * Shows a splash picture fetched from the server, then opens MainActivity and finishes itself
 * after a fixed delay. onCreate binds the image view, starts the picture request and schedules the
 * hand-off. The request and the 2500 ms timer run independently, so the hand-off never waits for
 * the picture and happens whether the request succeeds, fails or is still pending.
 */
package com.ixnemex.huabaike;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixnemex.huabaike.gongjubao.OkHttpUtil;
import com.ixnemex.huabaike.utils.CeShiShuChu;
import com.ixnemex.huabaike.utils.GuideTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GuangGaoActivity extends Activity {
    private ImageView guanggao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guang_gao);
        // Assigned before getTuPost runs, since the response callback loads the picture into this
        // view.
        guanggao = findViewById(R.id.guanggao_tupian);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);// 透明导航栏
        getTuPost();

        // A no-argument Handler posts to the looper of the thread that creates it, here the main
        // thread running onCreate; 2500 ms is the splash's fixed lifetime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first run opens MainActivity too: it holds the app's guide.
                if (GuideTools.isFirstRun(GuangGaoActivity.this)) {
                    Intent intent = new Intent(GuangGaoActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Finishing drops the splash from the back stack, so Back in MainActivity does
                    // not return here.
                    GuangGaoActivity.this.finish();
                } else {
                    Intent intent = new Intent(GuangGaoActivity.this, MainActivity.class);
                    startActivity(intent);
                    GuangGaoActivity.this.finish();
                }
            }
        }, 2500);
    }

    //获取广告
    private void getTuPost() {
        Map<String, Object> listParams = new HashMap<String, Object>();
        listParams.put("appid", 2);
        // The form carries a single appid of 2; onResponse receives the reply body as a string.
        OkHttpUtil.postSubmitForm(URLString.KAIJI_GUANGGAO, "jsonStr", listParams, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String tag, String result) {
                CeShiShuChu.dayin(result);
                try {
                    JSONObject object = new JSONObject(result);
                    // A reply that is not JSON or has no "attachment" key throws into the catch
                    // below and leaves the view empty, while the timer still moves on.
                    String img = object.getString("attachment");
                    Glide.with(GuangGaoActivity.this)
                            .load(img)
                            .into(guanggao);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String tag, String e) {
                CeShiShuChu.ceshiWL(GuangGaoActivity.this);
            }
        });
    }
}

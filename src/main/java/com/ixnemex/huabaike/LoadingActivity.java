/*
 * Shows a splash screen that asks the server for a loading image, fades the layout in, and after a
 * two-second delay opens MainActivity and closes itself. getImgPost runs from onCreate and posts
 * to the LOADING endpoint. Its OkHttp callbacks, on failure and on response, start the delay
 * thread that onStart builds, so the splash moves on whether or not the request succeeds. A tap on
 * the image before the delay ends stores the response's cont_type and cont in shared fields. The
 * delay thread reads those fields to decide whether to pass them to MainActivity as extras.
 */
package com.ixnemex.huabaike;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
import com.ixnemex.huabaike.ownview.CreateDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingActivity extends Activity {

    private BitmapUtils bitmapUtils;
    private ImageView loadingIv;
    private LinearLayout allLl;
    /**
     * The delay thread is created in onStart but started only from the request callbacks, so the
     * countdown begins once the server answers or the request fails.
     */
    private Thread thr;
    private ProgressDialog dialog;
    private String cont;
    /**
     * Set to 100 by a tap on the loading image. The delay thread passes conttype and cont on only
     * when it equals 100, so the default 0 means no tap happened.
     */
    private int ttpp = 0;
    private int conttype = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        bitmapUtils = new BitmapUtils(this);
        allLl = findViewById(R.id.ll_load);
        dialog = CreateDialog.getDialog(this);
        loadingIv = findViewById(R.id.iv_loading);
        // The request starts here, and its callbacks start the thread that onStart assigns to thr.
        getImgPost();


    }

    @Override
    protected void onStart() {
        super.onStart();

        // The thread is built but not started here, so the splash lasts roughly the request time
        // plus two seconds.
        thr = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // These two seconds are the window in which a tap on the image can set ttpp
                    // before the intent is built.
                    Thread.sleep(2000);
                    Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                    // Example: a tap one second into the sleep sets ttpp to 100, so MainActivity
                    // receives cont_type and cont. With no tap, MainActivity opens with no extras.
                    if (ttpp == 100) {
                        intent.putExtra("cont_type",conttype);
                        intent.putExtra("cont",cont);
                    }
                    startActivity(intent);
                    // Finishing removes the splash from the back stack, so Back from MainActivity
                    // does not return here.
                    LoadingActivity.this.finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void getImgPost() {
                Gson gs = new Gson();
                // The map stays empty, so Gson serializes it to {} and the jsonStr form field
                // carries no parameters.
                Map<String, Object> mm = new HashMap<>();
                RequestBody body = new FormBody.Builder()
                        .add("jsonStr", gs.toJson(mm))
                        .build();
                HttpUtil.sendOkHttpPostRequest(NewURLString.LOADING, body, new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure, a slower three-second fade runs from 30% to full
                                // opacity, then the delay thread starts with no image and no
                                // extras.
                                AlphaAnimation aa = new AlphaAnimation(0.3f,1.0f);
                                aa.setDuration(3000);
                                allLl.startAnimation(aa);
                                thr.start();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // string() reads the whole body on the callback thread. rs is final so the
                        // UI runnable can capture it.
                        final String rs = response.body().string();

                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("loadi", "run: " + rs);
                                try {
                                    JSONObject js = new JSONObject(rs);
                                    // attachment is used as the image address. A missing key
                                    // throws JSONException and jumps to the catch, which still
                                    // starts the thread.
                                    bitmapUtils.display(loadingIv,js.getString("attachment"));
                                    loadingIv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try {
                                                // js is read again at tap time. The values take
                                                // effect only if the tap lands before the delay
                                                // thread builds its intent.
                                                ttpp = 100;
                                                conttype = js.getInt("cont_type");
                                                cont = js.getString("cont");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    // The thread starts after the listener is set, so the
                                    // two-second window covers an image that can already be
                                    // tapped.
                                    thr.start();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Starting the thread here as well means a malformed response
                                    // still leads to MainActivity, just without extras.
                                    thr.start();
                                }

                                // The success path fades in over one second, a third of the
                                // failure fade.
                                AlphaAnimation aa = new AlphaAnimation(0.3f,1.0f);
                                aa.setDuration(1000);
                                allLl.startAnimation(aa);
                            }
                        });
                    }
                });


    }
}

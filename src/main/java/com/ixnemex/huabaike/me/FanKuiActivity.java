/*
 * Lets the user send feedback from a screen with a title box, a content box and a send button. A
 * click reads both boxes into ques and des, refuses to send if either is empty, and otherwise
 * posts them with the user id as one JSON string. The reply is parsed on the UI thread, its msg is
 * shown as a toast, and the screen closes only when status is 1. onResume and onPause report the
 * page to Umeng analytics.
 */
package com.ixnemex.huabaike.me;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
import com.ixnemex.huabaike.ownview.CreateDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FanKuiActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView upTv;
    private ProgressDialog dialog;
    /**
     * Copied once when the activity is created (0 when logged out); later logins are not seen.
     */
    private int uid = UserUtil.getLoginStatus() ? Integer.parseInt(UserUtil.getUserID()) : 0;

    private EditText titleEt;
    private EditText contentEt;

    /**
     * onClick fills these just before it calls upPost, which reads them to build the request.
     */
    private String ques;
    private String des;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fan_kui);

        upTv = findViewById(R.id.tv_fankui_up);
        titleEt = findViewById(R.id.et_fanhui_title);
        contentEt = findViewById(R.id.et_fanhui_content);

        dialog = CreateDialog.getDialog(this);

        upTv.setOnClickListener(this);



    }


    //请求发布的数据
    private void upPost() {
        Gson gson = new Gson();
        // The map becomes a JSON object such as {"uid":0,"ques":"...","des":"..."} and is sent as
        // the single form field jsonStr. Key order follows the HashMap and is not fixed.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("ques", ques);
        map.put("des", des);
        RequestBody requestBody = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.YIJIAN_FANKUI, requestBody, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FanKuiActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp callback thread, and only the resulting string is
                // passed into the UI-thread block.
                final String rs = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode",rs);
                        try {
                            JSONObject jb = new JSONObject(rs);
                            // getString throws if msg is missing, which lands in the catch and
                            // shows nothing. A status other than 1 keeps the screen open with the
                            // typed text, so the user can send again.
                            Toast.makeText(FanKuiActivity.this, jb.getString("msg"), Toast.LENGTH_SHORT).show();
                            if (jb.getInt("status") == 1) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_fankui_up:
                ques = titleEt.getText().toString();
                des = contentEt.getText().toString();
                // Text made only of spaces is not empty and passes this check.
                if(ques.isEmpty()||des.isEmpty()){
                    Toast.makeText(this, "请输入您的问题", Toast.LENGTH_SHORT).show();
                    return;
                }
                upPost();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}

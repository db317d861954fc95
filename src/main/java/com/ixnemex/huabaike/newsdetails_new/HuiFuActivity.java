/*
 * Shows a reply box and posts the entered text to one of three server endpoints, chosen by the
 * integer "type" extra of the launching Intent. onCreate reads that mode, and initview copies only
 * the extras that mode needs into fields. The send button then checks login, copies the uid and
 * the typed message into fields, and calls the matching post method, which reads those fields.
 * Each post method hands the request to HttpUtil; on a reply whose status is 1 it sets RESULT_OK
 * and finishes, while cancel and the blank area finish with RESULT_CANCELED.
 */
package com.ixnemex.huabaike.newsdetails_new;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
import com.ixnemex.huabaike.ownview.CreateDialog;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;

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

public class HuiFuActivity extends Activity implements View.OnClickListener {
    /**
     * Mode values expected in the "type" extra. Any other value, including the default 0, matches
     * no case in initview or onClick, so no extras are read and Send does nothing after the login
     * check.
     */
    public static final int WENDA_ZHU = 201;
    public static final int WENDA_FU = 202;
    public static final int QUAN_HUIFU = 203;
    public static final int WEN_HUIFU = 204;
    private int type = 0;

    private TextView cancelTv, sendTv;
    private EditText contentEt;
    private String uid = "";
    private String tid;
    private String pid;
    private int repauthorid;
    private String message;
    private int repid;
    /**
     * Sent unchanged as the fid field of every huiTiePost request.
     */
    private int fid = 36;
    /**
     * Built in initview; the failure callbacks dismiss it only when it is showing.
     */
    private ProgressDialog dialog;
    private String articleid;
    private int cont_type;
    private RelativeLayout kongbaiRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hui_fu);
        type = getIntent().getIntExtra("type", 0);
        initview();
    }

    private void initview() {
        // The dialog must exist before any post runs, because every onFailure calls
        // dialog.isShowing(). Building it here, during onCreate, guarantees that, since clicks
        // come later.
        dialog = CreateDialog.getDialog(this);
        cancelTv = findViewById(R.id.tv_huifu_cancel);
        sendTv = findViewById(R.id.tv_huifu_send);
        contentEt = findViewById(R.id.et_huifu_content);
        kongbaiRl = findViewById(R.id.rl_kongbai_huifu);
        cancelTv.setOnClickListener(this);
        sendTv.setOnClickListener(this);
        kongbaiRl.setOnClickListener(this);
        // Each mode loads only its own extras, so the rest stay null, e.g. pid for WENDA_ZHU or
        // articleid outside WEN_HUIFU. An absent string extra also yields null, and an absent
        // cont_type yields 0.
        switch (type) {
            case WENDA_ZHU:
                tid = getIntent().getStringExtra("tid");
                break;
            case WENDA_FU:
                pid = getIntent().getStringExtra("pid");
                tid = getIntent().getStringExtra("tid");
                break;
            case QUAN_HUIFU:
                tid = getIntent().getStringExtra("tid");
                break;
            case WEN_HUIFU:
                articleid = getIntent().getStringExtra("articleid");
                cont_type = getIntent().getIntExtra("cont_type", 0);
                break;
        }
    }

    /**
     * Sends the article reply as a single form field, jsonStr, holding the Gson-encoded map.
     * HashMap gives no fixed key order, so the server must not rely on it.
     */
    public void wenPingPost() {
        Gson gson = new Gson();
        final Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("articleid", articleid);
        map.put("cont_type", cont_type);
        map.put("message", message);
        RequestBody jsonRequestBody = new FormBody.Builder().add("jsonStr", gson.toJson(map)).build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.ADD_WEN_PING, jsonRequestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Toasts and finish are posted through runOnUiThread so they touch views on the
                // main thread, whatever thread calls the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(HuiFuActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, before switching threads, because string() does blocking
                // I/O. The body can be consumed only once, so rs is kept for both logging and
                // parsing.
                final String rs = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        try {
                            JSONObject jb = new JSONObject(rs);
                            // Unlike the other two post methods, this one shows the server msg for
                            // any status. A reply that is not JSON, or that lacks msg or status,
                            // throws JSONException and ends in the failure toast.
                            Toast.makeText(HuiFuActivity.this, jb.getString("msg"), Toast.LENGTH_SHORT).show();
                            // Only status 1 counts as success. Any other value leaves the screen
                            // open with the text intact, so the user can send again.
                            if (jb.getInt("status") == 1) {
                                HuiFuActivity.this.setResult(RESULT_OK);
                                HuiFuActivity.this.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(HuiFuActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });
    }

    /**
     * Posts question replies as plain form fields rather than jsonStr: WENDA_ZHU sends uid, fid,
     * tid and message, while WENDA_FU also adds pid. String concatenation turns a null field into
     * the text null, so a missing tid extra is sent as tid=null.
     */
    public void huiTiePost() {
        Gson gson = new Gson();
        final Map<String, Object> map = new HashMap<>();
        RequestBody requestBody;
        if (type == WENDA_ZHU) {
            requestBody = new FormBody.Builder().add("uid", "" + uid)
                    .add("fid", "" + fid).add("tid", "" + tid)
                    .add("message", message).build();
        } else {
            requestBody = new FormBody.Builder().add("uid", "" + uid).add("pid", "" + pid)
                    .add("fid", "" + fid).add("tid", "" + tid).add("message", message).build();
        }
        HttpUtil.sendOkHttpPostRequest(NewURLString.HUIFU_TIEZI, requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(HuiFuActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        try {
                            JSONObject jb = new JSONObject(rs);
                            // Here a non-1 status gives no feedback at all: no toast is shown and
                            // the screen stays open.
                            if (jb.getInt("status") == 1) {
                                Toast.makeText(HuiFuActivity.this, jb.getString("msg"), Toast.LENGTH_SHORT).show();
                                HuiFuActivity.this.setResult(RESULT_OK);
                                HuiFuActivity.this.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(HuiFuActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends a circle reply as jsonStr. The QUAN_HUIFU branch encodes uid, tid and message, and the
     * other branch also adds repid and repauthorid.
     */
    private void quanHuiFuPost() {
        Gson gson = new Gson();
        final Map<String, Object> map = new HashMap<>();
        RequestBody requestBody = null;
        if (type == QUAN_HUIFU) {
            map.put("uid", uid);
            map.put("tid", tid);
            map.put("message", message);
            requestBody = new FormBody.Builder().add("jsonStr", gson.toJson(map)).build();
        } else {
            map.put("uid", uid);
            map.put("tid", tid);
            map.put("repid", repid);
            map.put("repauthorid", repauthorid);
            map.put("message", message);
            requestBody = new FormBody.Builder().add("jsonStr", gson.toJson(map)).build();
        }
        HttpUtil.sendOkHttpPostRequest(NewURLString.HUIFU_QUAN, requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(HuiFuActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        try {
                            JSONObject jb = new JSONObject(rs);
                            if (jb.getInt("status") == 1) {
                                Toast.makeText(HuiFuActivity.this, jb.getString("msg"), Toast.LENGTH_SHORT).show();
                                HuiFuActivity.this.setResult(RESULT_OK);
                                // Tells the circle screen (MomentsActivity) to reload on its
                                // next resume, so the sent reply shows there.
                                MomentsActivity.GENGXIN = true;
                                HuiFuActivity.this.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(HuiFuActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tapping the blank area and tapping cancel behave the same: both report RESULT_CANCELED
        // and close without sending.
        switch (v.getId()) {
            case R.id.rl_kongbai_huifu:
                this.setResult(RESULT_CANCELED);
                this.finish();
                break;
            case R.id.tv_huifu_cancel:
                this.setResult(RESULT_CANCELED);
                this.finish();
                break;
            case R.id.tv_huifu_send:
                // Login is checked before anything else, so a logged-out user gets a prompt, and
                // no field is changed and no request is sent.
                if (MainActivity.loginTools.getLoginStatus()) {
                    // uid is refreshed on every send, so it matches the account that is logged in
                    // at that moment.
                    uid = "" + MainActivity.loginTools.getUid();
                    switch (type) {
                        // Both question modes share huiTiePost, which tells them apart by type to
                        // decide whether pid is sent.
                        case WENDA_ZHU:
                        case WENDA_FU:
                            // isEmpty does not trim, so a message of only spaces, e.g. "  ",
                            // passes the check and is sent.
                            message = contentEt.getText().toString();
                            if (!message.isEmpty()) {
                                huiTiePost();
                            } else {
                                Toast.makeText(this, "请输入回复内容", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case QUAN_HUIFU:
                            message = contentEt.getText().toString();
                            if (!message.isEmpty()) {
                                quanHuiFuPost();
                            } else {
                                Toast.makeText(this, "请输入回复内容", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case WEN_HUIFU:
                            message = contentEt.getText().toString();
                            if (!message.isEmpty()) {
                                wenPingPost();
                            } else {
                                Toast.makeText(this, "请输入回复内容", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                } else {
                    Toast.makeText(this, "请先登陆", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}

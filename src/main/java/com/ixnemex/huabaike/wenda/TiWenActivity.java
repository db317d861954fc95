/*
 * Composes a new question, forum post or feedback message: a title, a body, up to nine gallery or
 * camera photos and, when opened with a board id other than "999", a board picked from a list
 * fetched from the server. On send, a logged-in user with photos first uploads them as one
 * multipart request, and only that upload's reply triggers faTiePost; without photos faTiePost
 * runs at once. faTiePost posts form fields to the question endpoint and closes the screen with
 * RESULT_OK when the reply's status is 1. The fields fid, nowBan, items and addresss are shared
 * between the board fetch, the board picker dialog and the post, and img carries the upload reply
 * into the post.
 */
package com.ixnemex.huabaike.wenda;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.luntan.FaTieBanKuaiItem;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
import com.ixnemex.huabaike.ownview.CreateDialog;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks for the send label, the photo picker icon and the board label, telling
 * them apart by view id in onClick.
 */
public class TiWenActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 发送
     */
    private TextView sendTv;
    /**
     * Read only when send is tapped; the text is copied into subject and message at that moment.
     */
    private EditText titleEt;
    private EditText contentEt;
    /**
     * Captured at send time and read later by faTiePost, which may run only after the upload round
     * trip has finished.
     */
    private String subject;
    private String message;
    /**
     * 发帖地址
     */
    private String[] addresss;
    /**
     * 图片GridView
     */
    private GridView imgGv;
    /**
     * Serves as both the adapter's backing list and the upload source: it holds local file paths
     * after picking, and the upload reply's entries afterwards.
     */
    private ArrayList<String> imgs;
    private TextView titleTv;
    /**
     * 提问图片适配器
     */
    private TiWenImgAdapter imgAdapter;
    private Dialog dialog;
    private ImageView imgIv;
    private ImageView faAddressIv;
    /**
     * 选择板块
     */
    private TextView faAddressTv;
    private ImageView kongIv;
    /**
     * 当前版块
     */
    private int nowBan = 0;
    /**
     * 版块ID
     */
    private String fid = "36";
    private Gson gson;
    private ArrayList<FaTieBanKuaiItem> items;
    /**
     * The raw text of the upload reply; it stays null when no upload has happened, and faTiePost
     * then sends an empty img field.
     */
    private String img=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_wen);
        sendTv = findViewById(R.id.tv_tiwen_send);
        titleEt = findViewById(R.id.et_tiwen_title);
        contentEt = findViewById(R.id.et_tiwen_content);
        titleTv = findViewById(R.id.tv_tiwen_title);
        imgGv = findViewById(R.id.gv_tiwen_img);
        imgIv = findViewById(R.id.iv_tiwen_xuantu);
        faAddressIv = findViewById(R.id.iv_fa_addressdd);
        faAddressTv = findViewById(R.id.tv_fa_addressdd);
        kongIv = findViewById(R.id.iv_kong_kongdd);
        gson = new Gson();
        /**
         * 初始化图片GridView
         */
        imgs = new ArrayList<>();
        // The adapter is given the same list object, so every change to imgs has to be followed by
        // notifyDataSetChanged.
        imgAdapter = new TiWenImgAdapter(imgs, this);
        imgGv.setAdapter(imgAdapter);

        // With "999" only the feedback title is set; any other non-empty id reveals the board
        // picker and fetches the board list; a missing or empty extra falls back to "36" with no
        // fetch.
        fid = getIntent().getStringExtra("fid");
        if (fid != null && !fid.isEmpty()) {
            if (fid.equals("999")) {
                titleTv.setText("意见反馈");
            } else {
                titleTv.setText("发布新贴");
                kongIv.setVisibility(View.GONE);
                faAddressTv.setVisibility(View.VISIBLE);
                faAddressIv.setVisibility(View.VISIBLE);
                // The board list arrives asynchronously; until it does, addresss and items stay
                // unset and the picker has nothing to show.
                getDiZhiPost();
            }
        } else {
            fid = "36";
        }
        // One progress dialog per screen, shown while photos upload and dismissed by whichever
        // callback finishes the chain.
        dialog = CreateDialog.getDialog(this);
        sendTv.setOnClickListener(this);
        imgIv.setOnClickListener(this);
        faAddressTv.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tiwen_send:
                subject = titleEt.getText().toString();
                message = contentEt.getText().toString();
                // A blank title or body shows a toast, and break leaves the switch without sending
                // anything.
                if (subject.isEmpty() || subject == null) {
                    Toast.makeText(this, "请输入问题标题", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (message.isEmpty() || message == null) {
                    Toast.makeText(this, "请输入问题内容", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Login is checked on the shared MainActivity.loginTools, whose uid faTiePost also
                // sends.
                if (MainActivity.loginTools.getLoginStatus()) {
                    // Only one of the two calls runs, because shangTuPost calls faTiePost itself
                    // once the upload replies; the post is never sent twice.
                    if (imgs.size() != 0) {
                        shangTuPost();
                    } else {
                        faTiePost();
                    }
                } else {
                    Toast.makeText(this, "请先登陆", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_tiwen_xuantu:
                chuanTuPost();
                break;
            case R.id.tv_fa_addressdd:
                // The dialog preselects nowBan. Its index i maps to items because the fetch loop
                // fills items and addresss in the same order, so picking entry 2 sets fid to
                // items.get(2)'s id and its name as the label.
                AlertDialog dialogDd = new AlertDialog.Builder(this)
                        .setTitle("选择板块")
                        .setSingleChoiceItems(addresss, nowBan, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                fid = items.get(i).getFid();
                                nowBan = i;
                                faAddressTv.setText(items.get(i).getName());
                                dialogInterface.dismiss();
                            }
                        })
                        .create();
                dialogDd.show();
                break;
        }
    }

    /**
     * 传图片
     */
    private void chuanTuPost() {
        // Request code 999 is the code onActivityResult checks for. checkedList(imgs) reopens the
        // picker with the current picks ticked, and selectCount caps the selection at nine.
        Album.album(this)
                .requestCode(999)
                .toolBarColor(getResources().getColor(R.color.top_bar_color))
                .statusBarColor(getResources().getColor(R.color.top_bar_color)) // Status bar color.
                .title("图库")
                .selectCount(9)
                .columnCount(2)
                .camera(true)
                .checkedList(imgs)
                .start();
    }

    /**
     * 接收选择图片返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 999 counts, and the old picks are replaced only when the
        // new list is non-empty, so an empty result keeps the previous photos.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            ArrayList<String> pathList = Album.parseResult(data);
            if (pathList.size() != 0) {
                imgs.clear();
                imgs.addAll(pathList);
                imgAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 图片上传接口
     */
    private void shangTuPost() {
        // The dialog stays up through the whole upload-then-post chain and is dismissed in
        // faTiePost's callbacks or in the upload failure callback.
        dialog.show();
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/jpeg");
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // Parts are numbered from 1 and use the full path as the file name; three photos give the
        // fields file1, file2 and file3.
        int i = 1;
        List<File> files = new ArrayList<>();
        for (String path : imgs) {
            files.add(new File(path));
            builder.addFormDataPart("file" + i, path,
                    RequestBody.create(MEDIA_TYPE_PNG, new File(path)));
            Log.i("wode", "上传的：" + path);
            i++;
        }
        RequestBody requestBody = builder
                .build();//requestBody为MultipartBody类型
        Request request = new Request.Builder()
                .url(NewURLString.CHUANG_TU)
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        // OkHttp runs these callbacks on a background thread, so every view and imgs change is
        // moved onto the main thread with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed upload only closes the dialog and logs; the post is not sent, and the
                // picked photos stay in imgs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Log.i("wode", "传图失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the background thread, because string() does blocking I/O,
                // and the result is then handed to the main thread as data.
                final String data = response.body().string();
                Log.i("wode", data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // imgs is the grid adapter's list, so it changes on the main thread. If the
                        // reply is a JSON array, imgs is refilled with its entries. If parsing
                        // fails, imgs stays empty.
                        imgs.clear();

                        try {
                            JSONArray jsonArray = new JSONArray(data);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                Log.i("wode", jsonArray.getString(i));
                                imgs.add(jsonArray.getString(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        imgAdapter.notifyDataSetChanged();
                        // The post carries the whole reply text, not the parsed list, so the
                        // server receives the same JSON array text it returned.
                        img = data;
                        Log.i("wode", img.toString());
                        // The dialog is still showing here; faTiePost's callbacks close it.
                        faTiePost();
                    }
                });
            }
        });
    }

    /**
     * 发帖接口
     */
    private void faTiePost() {
        // The local gson and map exist only for the log line; the request itself is built from the
        // FormBody below.
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("subject", subject);
        map.put("message", message);
        map.put("uid", MainActivity.loginTools.getUid());
        map.put("fid", fid);
        if (img != null) {
            map.put("img", img);
        }

        Log.i("wode", map.toString());
        // Every field is always present: img goes as an empty string when there was no upload, and
        // isandroid is fixed at "1".
        RequestBody body = new FormBody.Builder()
                .add("subject", subject)
                .add("message", message)
                .add("uid", MainActivity.loginTools.getUid())
                .add("fid", fid)
                .add("img", img != null ? img : "")
                .add("isandroid", "1")
                .build();
        Log.i("wode", gson.toJson(map) + body.toString());
        // HttpUtil's callback is invoked off the main thread by OkHttp, so both branches switch
        // threads before touching the dialog or showing toasts.
        HttpUtil.sendOkHttpPostRequest(NewURLString.SEND_TIWEN, body,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                Toast.makeText(TiWenActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String rs = response.body().string();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                Log.i("wode", rs);
                                try {
                                    // The reply is expected to be a JSON object with msg and
                                    // status. msg is shown in every case, status 1 returns
                                    // RESULT_OK to the caller and closes the screen, and any other
                                    // status leaves the form open for editing. A parse error is
                                    // only logged.
                                    JSONObject jb = new JSONObject(rs);
                                    Toast.makeText(TiWenActivity.this, jb.getString("msg"), Toast.LENGTH_SHORT).show();
                                    if (jb.getInt("status") == 1) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
        );
    }

    /**
     * 发帖地址
     */
    private void getDiZhiPost() {
        // Fetches the board list with xUtils' HttpUtils as a GET; each entry needs a fid and a
        // name.
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                NewURLString.FABU_ADDRESS,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("caodan", responseInfo.result);
                        // Rebuilt on every successful fetch. nowBan becomes the index whose fid
                        // equals the current fid, and a later duplicate overrides an earlier one;
                        // for example, with boards [36, 40] and fid "40", nowBan is 1.
                        items = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(responseInfo.result);
                            addresss = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jb = jsonArray.getJSONObject(i);
                                Log.i("caodan", "onSuccess: " + jb.toString());
                                FaTieBanKuaiItem it = new FaTieBanKuaiItem();
                                it.setFid(jb.getString("fid"));
                                it.setName(jb.getString("name"));
                                items.add(it);
                                addresss[i] = jb.getString("name");
                                if (it.getFid().equals(fid)) {
                                    nowBan = i;
                                }
                            }
                            // The board the screen was opened for is shown and picked; when it is
                            // not in the list, the first board is, and fid follows the label.
                            faAddressTv.setText(addresss[nowBan]);
                            fid = items.get(nowBan).getFid();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng's onResume and onPause calls are paired so that time spent on this screen is
        // recorded.
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

/*
 * Shows one question thread as a RecyclerView whose first row is the main post and whose later
 * rows are paged replies, with share buttons and reply entry points around it. onCreate takes the
 * post from a serialized "details" extra, or else fetches it by the "articleid" extra through
 * getDetailsPost, which then builds the adapter; both paths end in getPingLunPost. Replies
 * accumulate in the items list, which the adapter holds by reference, and nowpage is advanced by
 * the scroll listener whenever the list is scrolled to its end. After a successful reply, from
 * huiTiePost or a HuiFuActivity result, the list is cleared, paging restarts at 0 and the scroll
 * listener is attached again. Each network callback reads the response body on its own thread,
 * then moves to the UI thread with runOnUiThread before it touches views or fields.
 */
package com.ixnemex.huabaike.wenda;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.me.MeFragment;
import com.ixnemex.huabaike.newsdetails_new.HuiFuActivity;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
import com.ixnemex.huabaike.ownview.CreateDialog;
import com.ixnemex.huabaike.xitong_shezhi.FenXiangItem;
import com.ixnemex.huabaike.utils.Global;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问答列表页的详情页面
 */

public class DetailsWenDaActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backIv,weiboIv,weixinIv,qqIv,moreIv;
    private RecyclerView detailsRv;
    /**
     * The same list object is handed to DetailsWenDaAdapter, so addAll and clear here change what
     * the adapter shows once it is notified.
     */
    private List<DetailsWenDaItem> items = new ArrayList<>();
    private Dialog dialog;//进度dialog
    private DetailsWenDaAdapter adapter;
    /**
     * Zero-based page index sent as "nowpage"; raised by the scroll listener before a request,
     * lowered again on failure or an empty page, and reset to 0 before every reload.
     */
    private int nowpage = 0;//当前页码
    /**
     * Null until the post is known, either from the intent or from getDetailsPost; showDialog and
     * huiTiePost read its tid.
     */
    private WenDaMainItem topItem;
    /**
     * Filled asynchronously by getSharePost; showShare does nothing while it is still null.
     */
    private FenXiangItem fxItem;
    private String tid;
    /**
     * Static, so it holds the pid of the most recently loaded post across every instance of this
     * activity.
     */
    public static String pid;//帖子的id,根据上个页面传来的
    /**
     * Copied once from MeFragment.uid when the activity is created; huiTiePost sends this copy,
     * while the reply-list request reads MainActivity.loginTools.getUid() at call time.
     */
    private int uid = MeFragment.uid;
    private int fid = 36;
    //回复的布局控件
    private EditText inputEt;
    private Dialog bottomDialog;
    private View huifuView;
    private ImageView huifuIv;
    private TextView cancelTv, sendTv;
    /**
     * Set from the input box just before huiTiePost runs and sent as its "message" form field.
     */
    private String message;//回复输入的内容
    /**
     * Kept in a field so the same listener instance can be removed and added again when paging
     * restarts.
     */
    private RecyclerView.OnScrollListener scrollListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_details_wen_da);
        dialog = CreateDialog.getDialog(this);
        backIv = findViewById(R.id.iv_wenda_detail_back);
        detailsRv = findViewById(R.id.rv_details_wenda);
        huifuIv = findViewById(R.id.iv_wddetails_huifu);
        // Inflated with no parent, so the root view has no LayoutParams until the dialog attaches
        // it below.
        huifuView = getLayoutInflater().inflate(R.layout.activity_hui_fu, null);
        cancelTv = huifuView.findViewById(R.id.tv_huifu_cancel);
        sendTv = huifuView.findViewById(R.id.tv_huifu_send);
        inputEt = huifuView.findViewById(R.id.et_huifu_content);
        weiboIv = findViewById(R.id.iv_dtwd_weibo);
        weixinIv = findViewById(R.id.iv_dtwd_weixin);
        qqIv = findViewById(R.id.iv_dtwd_qq);
        moreIv = findViewById(R.id.iv_dtwd_more);
        huifuIv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        sendTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        weiboIv.setOnClickListener(this);
        weixinIv.setOnClickListener(this);
        qqIv.setOnClickListener(this);
        moreIv.setOnClickListener(this);
        bottomDialog = new Dialog(this, R.style.MyDialogStyleBottom);
        bottomDialog.setContentView(huifuView);
        // This runs after bottomDialog.setContentView, which attaches huifuView to a parent;
        // before that step getLayoutParams would return null and the width assignment would fail.
        ViewGroup.LayoutParams layoutParams = huifuView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        huifuView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.AnimBottom);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        detailsRv.setLayoutManager(manager);
        // With a "details" extra the header is ready at once, so the adapter is built here and
        // only the replies are fetched.
        topItem = (WenDaMainItem) getIntent().getSerializableExtra("details");
        if (topItem!=null) {
            tid = topItem.getTid();
            pid = topItem.getPid();
            adapter = new DetailsWenDaAdapter(items, topItem, this);
            detailsRv.setAdapter(adapter);
            getPingLunPost();
        }else {
            // Without that extra only the post id is known; getDetailsPost builds the adapter
            // after the post arrives, and until then the RecyclerView has no adapter.
            tid = getIntent().getStringExtra("articleid");
            getDetailsPost();
        }

        // Loads the next page when scrolling stops with the last row fully visible.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager)
                        recyclerView.getLayoutManager();
                //当停止滑动时
                if (newState == 0) {
                    //最后完全显示的条目
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    //条目总数
                    int totalItemCount = manager.getItemCount();
                    // Example: with the header plus 10 replies, getItemCount is 11, so a stop with
                    // row 10 fully visible triggers a request for the next page.
                    if (lastVisibleItem == totalItemCount - 1) {
                        // The page is advanced before the request; getPingLunPost steps it back if
                        // that page comes back empty or fails.
                        nowpage++;
                        getPingLunPost();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        };
        detailsRv.addOnScrollListener(scrollListener);
        // Called after tid has been set on both branches above, so the share request carries the
        // post id.
        getSharePost();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_wenda_detail_back:
                onBackPressed();
                break;
            case R.id.iv_dtwd_weibo:
                // Each share button passes its platform's name to showShare, which restricts the
                // share to that one platform.
                Platform platb = ShareSDK.getPlatform(SinaWeibo.NAME);
                showShare(platb.getName());
                break;
            case R.id.iv_dtwd_qq:
                Platform platq = ShareSDK.getPlatform(QQ.NAME);
                showShare(platq.getName());
                break;
            case R.id.iv_dtwd_weixin:
                Platform platw = ShareSDK.getPlatform(WechatMoments.NAME);
                showShare(platw.getName());
                break;
            case R.id.iv_dtwd_more:
                // A null platform leaves OnekeyShare unrestricted instead of fixing it to one
                // platform.
                showShare(null);
                break;
            case R.id.iv_wddetails_huifu:
                showDialog();
                break;
            case R.id.tv_huifu_cancel:
                if (bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
                break;
            case R.id.tv_huifu_send:
                message = inputEt.getText().toString();
                // An empty reply is rejected with a toast and no request; whitespace-only text
                // still counts as content.
                if (message.isEmpty()) {
                    Toast.makeText(this, "请输入回复内容", Toast.LENGTH_SHORT).show();
                } else {
                    huiTiePost();
                }
                break;
        }
    }
    /**
     * Opens HuiFuActivity rather than the bottom dialog. Type 201 marks a reply to the main post,
     * and the result returns under request code 203. Does nothing until topItem is loaded.
     */
    private void showDialog() {
        if (topItem == null) {
            return;
        }
        Intent intent = new Intent(this,HuiFuActivity.class);
        intent.putExtra("type",201);//发帖回复是201，评论回复是202
        intent.putExtra("tid",topItem.getTid());
        startActivityForResult(intent,203);//回复主楼
    }
    /**
     * Requests one page of replies for tid in descending order, with uid, tid, nowpage and
     * ordertype serialized by Gson into a single "jsonStr" form field.
     */
    private void getPingLunPost() {
        final Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("uid",MainActivity.loginTools.getUid());
        map.put("tid",tid);
        map.put("nowpage",nowpage);
        map.put("ordertype","desc");
        RequestBody body = new FormBody.Builder()
                .add("jsonStr",gson.toJson(map)).build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.WENDA_PINGLUN,
                body, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (dialog.isShowing()){
                            dialog.dismiss();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Undoes the scroll listener's increment so the same page is asked
                                // for again on the next scroll; the guard keeps page 0 from going
                                // negative.
                                if (nowpage > 0) {
                                    nowpage--;
                                }
                                Toast.makeText(DetailsWenDaActivity.this, "网络请求失败",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read here on the callback thread, and only the resulting
                        // string is passed to the UI thread.
                        final String rs = response.body().string();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("wode",rs);
                                List<DetailsWenDaItem> items2 = Global.fromJsonOrNull(gson, rs, new TypeToken<List<DetailsWenDaItem>>(){}.getType());
                                // A null result from fromJsonOrNull and an empty list are both
                                // treated as the end of the data.
                                if (items2!=null && items2.size()!=0){
                                    // New replies are appended, never merged, so any reload must
                                    // clear items first to avoid showing duplicates.
                                    items.addAll(items2);
                                    adapter.notifyDataSetChanged();
                                }else {
                                    Toast.makeText(DetailsWenDaActivity.this, "没有更多数据",
                                            Toast.LENGTH_SHORT).show();
                                    // Undo the increment made by the scroll listener, then drop
                                    // the listener so no more pages are requested. Reloads from
                                    // page 0 add it back.
                                    nowpage--;
                                    detailsRv.clearOnScrollListeners();
                                }
                            }
                        });
                    }
                });
    }
    /**
     * Posts the typed reply for the current post and, when the server reports success, reloads the
     * replies from the first page; it requires topItem to be loaded.
     */
    public void huiTiePost() {
        final Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        // Unlike the other requests, the fields go as separate form parameters rather than one
        // "jsonStr" field.
        RequestBody body = new FormBody.Builder()
                .add("tid",topItem.getTid())
                .add("uid",uid+"")
                .add("fid",fid+"")
                .add("message",message)
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.HUIFU_TIEZI,
                body, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (dialog.isShowing()){
                            dialog.dismiss();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DetailsWenDaActivity.this, "网络请求失败",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String rs = response.body().string();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("wode",rs);
                                try {
                                    JSONObject jb = new JSONObject(rs);
                                    // The server's msg is shown whatever the status; if msg or
                                    // status is missing, the JSONException is only printed and
                                    // nothing else changes.
                                    Toast.makeText(DetailsWenDaActivity.this, jb.getString("msg"), Toast.LENGTH_SHORT).show();
                                    // On status 1 the input is emptied, the dialog closes and
                                    // paging restarts, matching the reset in onActivityResult.
                                    if (jb.getInt("status")==1){
                                        inputEt.setText("");
                                        if (bottomDialog.isShowing()){
                                            bottomDialog.dismiss();
                                        }
                                        items.clear();
                                        nowpage = 0;
                                        // Removing before adding brings back a listener that was
                                        // dropped at the last empty page, without registering it
                                        // twice if it is still attached.
                                        detailsRv.removeOnScrollListener(scrollListener);
                                        detailsRv.addOnScrollListener(scrollListener);
                                        getPingLunPost();//重新获取帖子详情评论
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }
    /**
     * Fetches the post itself by tid when it was not passed in, then installs the adapter and
     * starts loading replies.
     */
    private void getDetailsPost() {
        final Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        // The uid key is sent only for a logged-in user; otherwise the request carries tid alone.
        if (MainActivity.loginTools.getLoginStatus()) {//已登录
                map.put("uid",MainActivity.loginTools.getUid());
                }
        map.put("tid",tid);
        RequestBody body = new FormBody.Builder()
                .add("jsonStr",gson.toJson(map)).build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.TIEZI_DETAILS,
                body, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (dialog.isShowing()){
                            dialog.dismiss();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DetailsWenDaActivity.this, "网络请求失败",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String rs = response.body().string();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("wode","i忒子想详情额下帖子" + rs);
                                WenDaDetailsItem ite;
                                try {
                                    // A malformed body or a null parse result ends the callback
                                    // quietly, leaving the screen without an adapter or replies.
                                    ite = gson.fromJson(rs,WenDaDetailsItem.class);
                                } catch (JsonParseException e) {
                                    return;
                                }
                                if (ite == null) {
                                    return;
                                }
                                // The post taken from threadData replaces tid and the static pid,
                                // so later requests use the values reported by the server.
                                topItem = ite.getThreadData();
                                tid = topItem.getTid();
                                pid = topItem.getPid();
                                adapter = new DetailsWenDaAdapter(items,topItem,DetailsWenDaActivity.this);
                                detailsRv.setAdapter(adapter);
                                getPingLunPost();
                            }
                        });
                    }
                });
    }

    /**
     * Loads the share data (subject, message, attachment, url) for tid into fxItem; failure only
     * shows a toast, and the share buttons stay inactive.
     */
    private void getSharePost() {
        final Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("tid",tid);
        RequestBody body = new FormBody.Builder()
                .add("jsonStr",gson.toJson(map)).build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.TIEZI_FENXIANG,
                body, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (dialog.isShowing()){
                            dialog.dismiss();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DetailsWenDaActivity.this, "网络请求失败",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String rs = response.body().string();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("wode",rs);
                                // Whatever fromJsonOrNull returns is stored, so a parse failure
                                // leaves fxItem null and showShare keeps returning early.
                                fxItem = Global.fromJsonOrNull(gson, rs,FenXiangItem.class);
                            }
                        });
                    }
                });
    }

    /**
     * Builds a OnekeyShare from fxItem and shows its GUI, restricted to the given platform when
     * one is passed.
     */
    private void showShare(String platform) {
        // 分享数据尚未加载完成
        if (fxItem == null) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(fxItem.getSubject());
        // text是分享文本，所有平台都需要这个字段
        oks.setText(fxItem.getMessage());
        //网络图片的url：所有平台
        if (fxItem.getAttachment()!=null){
            // The image URL is set only when an attachment exists, so posts without images are
            // shared with text and link only.
            oks.setImageUrl(fxItem.getAttachment());
        }
        // url：在微信、微博，Facebook等平台中使用
        oks.setUrl(fxItem.getUrl_path());
        // 启动分享GUI
        oks.show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 203 is used both by showDialog for the main post and by the adapter's
        // per-reply button, so either successful reply refreshes the list from page 0.
        if (requestCode==203&&resultCode==RESULT_OK){//回复成功，重新刷新评论接口
            items.clear();
            nowpage = 0;
            // Same remove-then-add step as in huiTiePost, so the list can page again after an
            // earlier empty page dropped the listener.
            detailsRv.removeOnScrollListener(scrollListener);
            detailsRv.addOnScrollListener(scrollListener);
            getPingLunPost();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so Umeng analytics records the time spent
        // on this page.
        MobclickAgent.onResume(this); // 友盟统计

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);// 友盟统计

    }
}

/*
 * Shows the comments of one friends-circle post in a RecyclerView, loaded a page at a time from
 * the server. When started with a serialized post under "content", it takes the post id from that
 * post and requests comments at once. Otherwise it reads a "tid" extra and fetches the post
 * details first; only after they parse does it create the adapter and load comments. Each request
 * posts a form field jsonStr holding JSON of uid and tid, plus nowpage for comments, and each
 * callback moves to the UI thread before changing state. The loading flag and nowpage keep
 * scrolling from starting a second page request while one is pending.
 */
package com.ixnemex.huabaike.quan;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.me.MeFragment;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
import com.ixnemex.huabaike.ownview.CreateDialog;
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

public class FriendsCircleDetailsActivity extends AppCompatActivity {

    private RecyclerView commentRv;
    private FriendsCircleDetailsPraiseAdapter praiseAdapter;
    private FriendsCircleDetailsCommentAdapter commentAdapter;
    private List<FriendsCirclePraiseItem> praiseItems;
    private ProgressDialog dialog;
    /**
     * Read once from MeFragment when the activity object is created.
     */
    private int uid = MeFragment.uid;
    private List<FriendsCircleCommentItem> commentItems;
    /**
     * Static, so the last post stays set after the activity ends; each onCreate and each
     * successful details response replace it.
     */
    public static FriendsCircleItem item;
    private String tid ;
    /**
     * Page index sent with each comment request; the first request uses 0.
     */
    private int nowpage = 0 ;
    /**
     * Set when a comment request starts and cleared in both callbacks on the UI thread.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_circle_details);
        item = (FriendsCircleItem) getIntent().getSerializableExtra("content");
        dialog = CreateDialog.getDialog(this);
        commentRv = findViewById(R.id.rv_circle_details_ping);
        commentItems = new ArrayList<>();
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        commentRv.setLayoutManager(manager1);
        commentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //创建布局管理
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //获取最后一个完全显示的ItemPosition
                if  (newState  ==  RecyclerView.SCROLL_STATE_IDLE)  {
                    // With no rows both values give -1, since the position lookup returns -1 when
                    // nothing is fully visible, so settling an empty list also asks for the next
                    // page.
                    int  lastVisibleItem  =  manager.findLastCompletelyVisibleItemPosition();
                    int  totalItemCount  =  manager.getItemCount();
                    // 判断是否滚动到底部
                    if  (lastVisibleItem  ==  (totalItemCount  -  1)  &&  !loading)  {
                        nowpage++;
                        getCommentPost();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        if (item != null) {
            tid = item.getTid();
            commentAdapter = new FriendsCircleDetailsCommentAdapter(commentItems, this);
            commentRv.setAdapter(commentAdapter);
            getCommentPost();
        }else {
            tid = getIntent().getStringExtra("tid");
            getDeticalsPost();
        }
    }

    private void getCommentPost() {
        // Set before sending so a scroll to the end during the request does not start another one.
        loading = true;
        final Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("tid", tid);
        map.put("nowpage", nowpage);
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.CIRCLE_DETAILE_COMMENTS, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        // Steps back past the failed page so the next scroll to the end asks for
                        // it again; page 0 stays at 0.
                        if (nowpage > 0) {
                            nowpage--;
                        }
                        Toast.makeText(FriendsCircleDetailsActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread, before switching to the UI thread.
                final String rs = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        Log.i("wode", rs);
                        // A null or empty result leaves the list unchanged; otherwise the page is
                        // appended after the earlier ones.
                        List<FriendsCircleCommentItem>  list2 = Global.fromJsonOrNull(gson, rs, new TypeToken<List<FriendsCircleCommentItem>>() {
                            }.getType());
                        if(list2!=null && list2.size()!=0){
                            commentItems.addAll(list2);
                            commentAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    private void getDeticalsPost() {
        final Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("tid", tid);
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.CIRCLE_DETAILS, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FriendsCircleDetailsActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", "文章详情页"+rs);
                        try {
                            // A parse error or null result returns before any adapter exists, so
                            // no comments are requested.
                            item = gson.fromJson(rs,FriendsCircleItem.class);
                        } catch (JsonParseException e) {
                            return;
                        }
                        if (item == null) {
                            return;
                        }
                        // The adapter is created only once the details parse, and then the first
                        // comment page is requested.
                        commentAdapter = new FriendsCircleDetailsCommentAdapter(commentItems, FriendsCircleDetailsActivity.this);
                        commentRv.setAdapter(commentAdapter);
                        getCommentPost();
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics is called in both onResume and onPause so it can time each visit to this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

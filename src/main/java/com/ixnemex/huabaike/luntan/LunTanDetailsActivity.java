/*
 * Shows one forum thread: the opening post in a list header, followed by its replies loaded page
 * by page from the server. The thread comes in through the launching intent, and its tid keys
 * every request. The activity and the adapter share one reply list, and the nowpage counter tracks
 * which page to ask for next. Reaching the bottom of the list fetches the next page. Posting a
 * reply to the thread reloads the list from the first page. A separate button sends a like request
 * and shows the new like count.
 */
package com.ixnemex.huabaike.luntan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.me.MeFragment;
import com.ixnemex.huabaike.newsdetails_new.HuiFuActivity;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
import com.ixnemex.huabaike.ownview.CreateDialog;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.huabaike.wedgit.NoScrollGridView;
import com.ixnemex.huabaike.wenda.DetailsWenDaItem;
import com.ixnemex.huabaike.utils.Global;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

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

public class LunTanDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView detailsRv;
    private BitmapUtils bitmapUtils;
    private List<DetailsWenDaItem> items;
    private LuanTanDetailsAdapter adapter;

    private View topView;
    private CircleImageView headerIv;
    private TextView authorTv;
    private TextView timeTv;
    private TextView contentTTv;
    private TextView contentTv;
    private TextView allTv;
    private NoScrollGridView imgNgv;


    private ListView pingLv;
    private LinearLayout pingLl;
    private LinearLayout zanLl;
    private LinearLayout pizhAllLl;
    private ProgressDialog dialog;
    private TextView yueTv;
    private TextView pingTv;
    private TextView zanTv;
    private LunTanHomeItem topItem;
    private String tid;
    /**
     * Read once, when the activity object is created; a login change afterwards is not picked up
     * by the reply requests.
     */
    private int uid = MeFragment.uid;
    private int pagecount = 20;
    /**
     * Zero-based page index sent to the server; it is raised before each next-page request and
     * lowered again if that request fails or returns nothing.
     */
    private int nowpage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lun_tan_details);
        yueTv = findViewById(R.id.tv_sq_yuedu_d);
        pingTv = findViewById(R.id.tv_sq_pinglun_d);
        zanTv = findViewById(R.id.tv_sq_zan_d);
        pingLl = findViewById(R.id.ll_lund_ping);
        zanLl = findViewById(R.id.ll_lund_zan);
        pingLl.setOnClickListener(this);

        zanLl.setOnClickListener(this);
        dialog = CreateDialog.getDialog(this);
        // The launching intent must carry a LunTanHomeItem under "item"; without one, the next
        // line throws.
        topItem = (LunTanHomeItem) getIntent().getSerializableExtra("item");
        tid = topItem.getTid();

        detailsRv = findViewById(R.id.rv_luntan_details);
        bitmapUtils = new BitmapUtils(this);

        items = new ArrayList<>();


        LinearLayoutManager manager = new LinearLayoutManager(this);
        detailsRv.setLayoutManager(manager);

        // The adapter keeps this same list, so the response handler only needs to add to items and
        // notify.
        adapter = new LuanTanDetailsAdapter(items, this);

        detailsRv.setAdapter(adapter);

        //设置Header
        topView = LayoutInflater.from(this).inflate(R.layout.list_item_luntan_home, detailsRv, false);
        pingLv = topView.findViewById(R.id.lv_sq_ping);
        imgNgv = topView.findViewById(R.id.nscv_luntan_img);
        headerIv = topView.findViewById(R.id.civ_lthm_header);
        authorTv = topView.findViewById(R.id.tv_lthm_name);
        timeTv = topView.findViewById(R.id.tv_lthm_time);
        contentTTv = topView.findViewById(R.id.tv_lthm_content_title);
        contentTv = topView.findViewById(R.id.tv_lthm_content);
        pizhAllLl = topView.findViewById(R.id.ll_zan_alll);
        allTv = topView.findViewById(R.id.tv_sq_more);


        // Set after the adapter is attached, so the header insert reaches the RecyclerView right
        // away.
        adapter.setHeaderView(topView);


        detailsRv.addOnScrollListener(mOnScrollListener);


        // The header is filled from the intent data at once, while the replies arrive later over
        // the network.
        showTopData();
        getPingLunPost();//评论网络

    }


    /**
     * Posts uid, tid and nowpage as a single JSON string and appends the returned replies on the
     * UI thread; the progress dialog covers the wait.
     */
    private void getPingLunPost() {
        dialog.show();
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("tid", tid);
        map.put("nowpage", nowpage);
        // Asks the server to sort the page in descending order.
        map.put("ordertype", "desc");

        // The server expects the whole map as JSON in one form field named "jsonStr".
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map)).build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.WENDA_PINGLUN, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Undoes the increment made before the request, so the next scroll asks
                        // for the same page again.
                        nowpage--;
                        Toast.makeText(LunTanDetailsActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read on the network thread, and only the resulting string is handed
                // to the UI thread.
                final String rs = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        List<DetailsWenDaItem> items2 = Global.fromJsonOrNull(gson, rs, new TypeToken<List<DetailsWenDaItem>>() {
                            }.getType());
                        // A null or empty page is treated as the end of the thread: the page
                        // number goes back and every scroll listener is removed, so no further
                        // pages are requested.
                        if (items2 == null || items2.size() == 0) {

                            nowpage--;
                            Toast.makeText(LunTanDetailsActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                            detailsRv.clearOnScrollListeners();
                        } else {
                            // Appends to the shared list, so earlier pages stay above the new
                            // ones.
                            items.addAll(items2);
                            adapter.notifyDataSetChanged();
                        }

                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            }

        });
    }

    // 滑到底部时加载下一页
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // This cast depends on the LinearLayoutManager set in onCreate.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = manager.getItemCount();
                // Fires only when scrolling stops with the last row fully visible; e.g. a header
                // plus 20 replies gives 21 rows, so last position 20 requests the next page. With
                // no replies, the header alone is row 0 and also matches.
                if (lastVisibleItem == (totalItemCount - 1)) {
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

    private void showTopData() {
        // Fills the header from the intent's thread item; the avatar is loaded by BitmapUtils into
        // the view.
        bitmapUtils.display(headerIv, topItem.getBuildingowner().getAvatar());
        authorTv.setText(topItem.getBuildingowner().getAuthor());
        timeTv.setText(topItem.getDateline());

        contentTTv.setText(topItem.getSubject());
        contentTv.setText(topItem.getBuildingowner().getMessage());

        final List<LunTanHomeImgItem> imgs = topItem.getImg();

        // The image grid gets an adapter only when the thread has images.
        if (imgs != null && imgs.size() != 0) {
            LunTanItemImgAdapter imgAdapter = new LunTanItemImgAdapter(imgs, this);
            imgNgv.setAdapter(imgAdapter);
            imgNgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Collects every attachment so the preview can page through all of them,
                    // starting at the tapped index i.
                    ArrayList<String> items = new ArrayList<String>();
                    for (int ii = 0; ii < topItem.getImg().size(); ii++) {
                        items.add(topItem.getImg().get(ii).getAttachment());
                    }
                    new PreviewPicturesDialog(LunTanDetailsActivity.this, R.style.dialog_preview, items, i).show();
                }
            });
        }

        // The header reuses the home list row layout, so its inline comment list, like list and
        // "more" link are hidden here.
        pingLv.setVisibility(View.GONE);
        pizhAllLl.setVisibility(View.GONE);
        allTv.setVisibility(View.GONE);
        yueTv.setText(topItem.getViews());
        pingTv.setText(topItem.getReplies());
        zanTv.setText(topItem.getRecommend_add());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results count. Request 203 comes from the adapter's reply-to-post icon,
        // and request 204 from replying to the thread itself.
        if (resultCode == RESULT_OK) {
            if (requestCode == 203) {
                Toast.makeText(LunTanDetailsActivity.this, "chen成功评论", Toast.LENGTH_SHORT).show();
            } else if (requestCode == 204) {
                // Starts over from page 0 with an empty list, so the new reply shows up in the
                // fresh first page.
                nowpage = 0;
                items.clear();
                adapter.notifyDataSetChanged();
                // Removing first keeps the listener from being registered twice, and re-adding
                // restores paging if the end of the thread had already cleared it.
                detailsRv.removeOnScrollListener(mOnScrollListener);
                detailsRv.addOnScrollListener(mOnScrollListener);
                getPingLunPost();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_lund_ping:
                // Only a logged-in user can open the reply screen; others get a toast.
                if (MainActivity.loginTools.getLoginStatus())   //  登入判断
                {

                    Intent intent = new Intent(view.getContext(), HuiFuActivity.class);
                    intent.putExtra("type", 201);
                    intent.putExtra("tid", topItem.getTid());

                    startActivityForResult(intent, 204);
                } else {
                    Toast.makeText(LunTanDetailsActivity.this, "请先登陆", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_lund_zan:
                zanPost(topItem.getTid());

                break;
        }
    }

    /**
     * Sends a like for the thread as a JSON "jsonStr" form field, but only when logged in. The
     * response supplies the message to show and the updated like count.
     */
    public void zanPost(String tid) {
        if (MainActivity.loginTools.getLoginStatus()) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("uid", MainActivity.loginTools.getUid());
            map.put("tid", tid);

            RequestBody body = new FormBody.Builder()
                    .add("jsonStr", gson.toJson(map)).build();
            HttpUtil.sendOkHttpPostRequest(NewURLString.TIEZI_ZAN, body, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LunTanDetailsActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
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
                            JSONObject js = null;
                            try {
                                js = new JSONObject(rs);
                                // msg is read before recommend_add, so a response carrying only
                                // msg still shows its toast before the missing key throws.
                                Toast.makeText(LunTanDetailsActivity.this, js.getString("msg"), Toast.LENGTH_SHORT).show();
                                zanTv.setText(js.getString("recommend_add"));
                                if (js.getInt("status") == 1) {
                                } else if (js.getInt("status") == 2) {
                                }
                            } catch (JSONException e) {
                                // A body that is not valid JSON, or lacks a key, is only logged,
                                // and the shown count stays as it was.
                                e.printStackTrace();
                            }
                        }
                    });
                }

            });
        } else {
            Toast.makeText(LunTanDetailsActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent gets onResume and onPause in pairs, matching the activity lifecycle.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

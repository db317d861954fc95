/*
 * Shows another user's profile. A header holds the avatar, name and group title, and four tabs
 * switch one RecyclerView between posts, Q&A and friends, or swap it for a profile details panel.
 * There are also chat and add/remove-friend buttons. onCreate sends three separate POST requests,
 * for the profile, the friend list and the friendship status. Each request sends a jsonStr form
 * field holding a Gson-encoded map, and each callback moves to the UI thread before it touches
 * views or lists. The profile response fills the post and Q&A lists and calls showData, which is
 * the only place their adapters are created. isFriends is shared by the status check, the header
 * button and the add/delete responses.
 */
package com.ixnemex.huabaike.userabout;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.privateletter.ChatActivity;
import com.ixnemex.huabaike.me.MeFragment;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
import com.ixnemex.huabaike.ownview.CreateDialog;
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

public class UserInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tieziTv, wendaTv, friendTv, ziliaoTv;
    private TextView topLiaoTv, topAddTv;
    private LinearLayout ziliaoAllLl;
    private TextView ziliaoxingTv, ziliaoaddressTv, ziliaoqianmingTv;
    /**
     * Tab labels in index order: 0 posts, 1 Q&A, 2 friends, 3 profile. changeTvColor and nowTv use
     * these indexes.
     */
    private List<TextView> tvs;
    private RecyclerView tieZiRv;
    /**
     * Set to 1 when the viewed user is a friend of the current user; onClick reads it to decide
     * whether the header button deletes or adds.
     */
    private int isFriends = 0;
    /**
     * Index in tvs of the highlighted tab; it starts at 0, matching the posts adapter that
     * showData selects first.
     */
    private int nowTv = 0;
    private TextView topNameTv, topDengjiTv;
    private CircleImageView topHeaderIv;

    private UserInfoTieZiAdapter tieZiAdapter;
    /**
     * Published posts followed by participated posts; the size of tieziFaItems marks where one
     * group ends and the other begins.
     */
    private List<UserInfoTieZiItem> tieziAllItems;
    private List<UserInfoTieZiItem> tieziFaItems;
    private List<UserInfoTieZiItem> tieziCanItems;
    /**
     * Questions asked followed by answers given, split the same way by the size of wendaTiItems.
     */
    private List<UserInfoTieZiItem> wendaAllItems;
    private List<UserInfoTieZiItem> wendaTiItems;
    private List<UserInfoTieZiItem> wendaHuiItems;
    private List<UserInfoFriendItem> friendItems;

    /**
     * Id of the profile being viewed, read from the "uid" extra; it is 0 when the extra is
     * missing.
     */
    private int uid;
    private UserInfoAllItem allItem;
    private BitmapUtils bitmapUtils;
    private UserInfoZiLiaoItem ziLiaoItem;
    private UserInfoDengJiItem dengjiItem;
    private UserInfoWenDaAdapter wenDaAdapter;
    private UserInfoFriendAdapter friendAdapter;
    private ProgressDialog dialog;

    /**
     * The current user's id, copied from MeFragment.uid when the activity object is constructed,
     * and sent with the friend list request.
     */
    private int anotheruid = MeFragment.uid;
    private int pagesize = 10;
    private int direction = 0;
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        dialog = CreateDialog.getDialog(this);
        uid = getIntent().getIntExtra("uid", 0);
        bitmapUtils = new BitmapUtils(this);
        // The lists exist before any request is sent, so the callbacks can append to them. The
        // friends adapter is built now over its list; the posts and Q&A adapters wait for
        // showData.
        tieziAllItems = new ArrayList<>();
        wendaAllItems = new ArrayList<>();
        friendItems = new ArrayList<>();
        friendAdapter = new UserInfoFriendAdapter(friendItems, this);
        tieziTv = findViewById(R.id.tv_userinfo_tiezi);
        wendaTv = findViewById(R.id.tv_userinfo_wenda);
        friendTv = findViewById(R.id.tv_userinfo_friend);
        ziliaoTv = findViewById(R.id.tv_userinfo_ziliao);
        ziliaoAllLl = findViewById(R.id.ll_userinfo_ziliao_all);
        ziliaoxingTv = findViewById(R.id.tv_userinfo_ziliao_xing);
        ziliaoaddressTv = findViewById(R.id.tv_userinfo_ziliao_address);
        ziliaoqianmingTv = findViewById(R.id.tv_userinfo_ziliao_qianming);
        topHeaderIv = findViewById(R.id.iv_userinfo_top_header);
        topNameTv = findViewById(R.id.tv_userinfo_top_name);
        topDengjiTv = findViewById(R.id.tv_userinfo_top_dengji);
        topAddTv = findViewById(R.id.tv_userinfo_top_add);
        topLiaoTv = findViewById(R.id.tv_userinfo_top_liaotian);
        // The order of these adds sets the tab indexes used by changeTvColor.
        tvs = new ArrayList<>();
        tvs.add(tieziTv);
        tvs.add(wendaTv);
        tvs.add(friendTv);
        tvs.add(ziliaoTv);
        tieziTv.setOnClickListener(this);
        wendaTv.setOnClickListener(this);
        friendTv.setOnClickListener(this);
        ziliaoTv.setOnClickListener(this);
        topLiaoTv.setOnClickListener(this);
        tieZiRv = findViewById(R.id.rv_user_info_tiezi);
        topAddTv.setOnClickListener(this);

        // None of these requests waits for another, so their responses can arrive in any order;
        // each callback updates only its own part of the screen.
        infoGetPost();
        getFriendsPost();
        yanFriendPost();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_userinfo_tiezi://帖子
                // tieZiAdapter stays null until showData runs, so tapping this tab before the
                // profile response arrives leaves the list empty.
                tieZiRv.setAdapter(tieZiAdapter);
                tieZiRv.setVisibility(View.VISIBLE);
                ziliaoAllLl.setVisibility(View.GONE);
                changeTvColor(0);
                break;
            case R.id.tv_userinfo_wenda://问答
                tieZiRv.setVisibility(View.VISIBLE);
                ziliaoAllLl.setVisibility(View.GONE);
                tieZiRv.setAdapter(wenDaAdapter);
                changeTvColor(1);
                break;
            case R.id.tv_userinfo_friend://好友
                tieZiRv.setVisibility(View.VISIBLE);
                ziliaoAllLl.setVisibility(View.GONE);
                tieZiRv.setAdapter(friendAdapter);
                changeTvColor(2);
                break;
            case R.id.tv_userinfo_ziliao://资料
                tieZiRv.setVisibility(View.GONE);
                ziliaoAllLl.setVisibility(View.VISIBLE);
                changeTvColor(3);
                break;
            // Opens the chat with the viewed user, passing the id as a string.
            case R.id.tv_userinfo_top_liaotian://聊天
                Intent intent = new Intent(UserInfoActivity.this, ChatActivity.class);
                intent.putExtra("targetId", uid + "");
                startActivity(intent);
                break;
            case R.id.tv_userinfo_top_add://加解好友
                // The index 100 is ignored when nowYe is true; true means update the header button
                // rather than a row in the friend list.
                if (isFriends == 1) {//del反过来
                    delFriendPost(uid + "", 100, true);
                } else {//add正常加
                    addFriendPost(uid + "", 100, true);
                }
                break;
        }
    }

    /**
     * Highlights tab i and resets the previous tab, and does nothing if i is already current. For
     * example, going from 0 to 2 gives tvs[2] top_bar_color, gives tvs[0] ziti_qian_1, and sets
     * nowTv to 2.
     */
    public void changeTvColor(int i) {
        if (i != nowTv) {
            tvs.get(i).setTextColor(getResources().getColor(R.color.top_bar_color));
            tvs.get(nowTv).setTextColor(getResources().getColor(R.color.ziti_qian_1));
            nowTv = i;
        }
    }

    /**
     * Posts {"uid": uid} to GET_OTHER_INFO and turns the reply into one UserInfoAllItem, from
     * which the post, Q&A, profile and header data are taken.
     */
    private void infoGetPost() {
        final Gson gson = new Gson();
        final Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        RequestBody body = new FormBody.Builder().add("jsonStr", gson.toJson(map)).build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.GET_OTHER_INFO, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The failure callback does not run on the UI thread, so the toast is posted
                // through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UserInfoActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread, because string() does blocking I/O, and
                // only the finished text is handed to the UI thread.
                final String rs = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        // Malformed JSON ends the handling without any message; a null result,
                        // such as Gson returns for an empty body, also returns before any list is
                        // touched.
                        try {
                            allItem = gson.fromJson(rs, UserInfoAllItem.class);
                        } catch (JsonParseException e) {
                            return;
                        }
                        if (allItem == null) {
                            return;
                        }

                        dengjiItem = allItem.getBasecont();
                        tieziFaItems = allItem.getMinePost();
                        tieziCanItems = allItem.getMineAnswer();
                        // Appends published posts first and participated posts after them;
                        // showData passes the first group's size so the adapter can tell where the
                        // two groups meet.
                        tieziAllItems.addAll(tieziFaItems);
                        tieziAllItems.addAll(tieziCanItems);

                        wendaTiItems = allItem.getQues();
                        wendaHuiItems = allItem.getAnswer();
                        wendaAllItems.addAll(wendaTiItems);
                        wendaAllItems.addAll(wendaHuiItems);

                        ziLiaoItem = allItem.getMember();
                        // Passes the viewed user's id, name and avatar to
                        // MainActivity.loginTools.putOInfo before the screen is filled.
                        MainActivity.loginTools.putOInfo(uid + "", dengjiItem.getUsername(), dengjiItem.getAvatar());
                        showData();
                    }
                });
            }
        });
    }

    /**
     * Sends the viewed uid and the current user's id to FRIEND_LIST and appends the returned
     * entries to friendItems, which friendAdapter already shows.
     */
    public void getFriendsPost() {
        final Gson gson = new Gson();
        final Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);

        map.put("anotheruid", anotheruid);
        RequestBody body = new FormBody.Builder().add("jsonStr", gson.toJson(map)).build();

        HttpUtil.sendOkHttpPostRequest(NewURLString.FRIEND_LIST, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UserInfoActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", "朋友好友列表" + rs);
                        List<UserInfoFriendItem> fitems2 = Global.fromJsonOrNull(gson, rs, new TypeToken<List<UserInfoFriendItem>>() {
                            }.getType());
                        // A null or empty result leaves the list and the adapter unchanged.
                        if (fitems2 != null && fitems2.size() != 0) {
                            friendItems.addAll(fitems2);
                            friendAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks YAN_FRIEND whether the viewed user is a friend of the current user, sending a friendids
     * list with that single id. The reply's status then sets isFriends and the header button.
     */
    public void yanFriendPost() {
        final Gson gson = new Gson();
        final Map<String, Object> map = new HashMap<>();
        List<String> friendids = new ArrayList<String>();
        friendids.add("" + uid);
        map.put("uid", MeFragment.uid);
        map.put("friendids", friendids);
        RequestBody body = new FormBody.Builder().add("jsonStr", gson.toJson(map)).build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.YAN_FRIEND, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UserInfoActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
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
                            // The raw status is stored. Only 1 shows the remove label; any other
                            // value shows the add label, and onClick then sends an add.
                            isFriends = jb.getInt("status");
                            if (jb.getInt("status") == 1) {
                                topAddTv.setText("解除好友");
                                topAddTv.setTextColor(getResources().getColor(R.color.pure_red));
                            } else {
                                topAddTv.setText("加好友");
                                topAddTv.setTextColor(getResources().getColor(R.color.ziti_sheng_1));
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
     * friendid is the user to remove and is sent inside a friendids list. nowYe true updates the
     * header button; false updates row i of friendItems.
     */
    public void delFriendPost(String friendid, final int i, final boolean nowYe) {
        final Gson gson = new Gson();
        final Map<String, Object> map = new HashMap<>();
        List<String> friendids = new ArrayList<String>();
        friendids.add(friendid);
        map.put("uid", MeFragment.uid);
        map.put("friendids", friendids);
        RequestBody body = new FormBody.Builder().add("jsonStr", gson.toJson(map)).build();

        HttpUtil.sendOkHttpPostRequest(NewURLString.DEL_FRIEND, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UserInfoActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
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
                            Toast.makeText(UserInfoActivity.this, jb.getString("msg"), Toast.LENGTH_SHORT).show();
                            // In the header case the button returns to "加好友" and isFriends to 0
                            // whatever status comes back; in the list case the row changes only
                            // when status is 1.
                            if (nowYe) {//解好友
                                topAddTv.setText("加好友");
                                topAddTv.setTextColor(getResources().getColor(R.color.ziti_sheng_1));
                                isFriends = 0;
                            } else {
                                if (jb.getInt("status") == 1) {
                                    // i must be a valid index into friendItems here, or get throws
                                    // IndexOutOfBoundsException.
                                    friendItems.get(i).setIsfriend(0);
                                    friendAdapter.notifyDataSetChanged();
                                }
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
     * Unlike the delete request, this sends a single friendid string rather than a list. Nothing
     * changes on screen unless the reply's status is 1.
     */
    public void addFriendPost(String friendid, final int i, final boolean nowYe) {
        final Gson gson = new Gson();
        final Map<String, Object> map = new HashMap<>();
        map.put("uid", MeFragment.uid);
        map.put("friendid", friendid);
        RequestBody body = new FormBody.Builder().add("jsonStr", gson.toJson(map)).build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.ADD_FRIEND, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UserInfoActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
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
                            Toast.makeText(UserInfoActivity.this, jb.getString("msg"), Toast.LENGTH_SHORT).show();
                            if (jb.getInt("status") == 1) {
                                // The header case turns the button into "解除好友" and sets isFriends
                                // to 1, so the next tap sends a delete.
                                if (nowYe) {//加好友设置好友标签
                                    topAddTv.setText("解除好友");
                                    topAddTv.setTextColor(getResources().getColor(R.color.pure_red));
                                    isFriends = 1;
                                } else {//加好友设置列表标签
                                    // i must be a valid index into friendItems when nowYe is
                                    // false.
                                    friendItems.get(i).setIsfriend(1);
                                    friendAdapter.notifyDataSetChanged();
                                }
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
     * Runs only from the profile response on the UI thread, after the lists and items are set. The
     * adapters get the merged lists and the size of the first group; for example, 3 published and
     * 5 participated posts give a list of 8 with boundary 3.
     */
    public void showData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        tieZiRv.setLayoutManager(layoutManager);
        tieZiAdapter = new UserInfoTieZiAdapter(tieziAllItems, this, tieziFaItems.size());
        wenDaAdapter = new UserInfoWenDaAdapter(wendaAllItems, this, wendaTiItems.size());
        // Posts are shown first, matching nowTv starting at 0.
        tieZiRv.setAdapter(tieZiAdapter);

        // Gender codes 0, 1 and 2 map to 保密, 男 and 女; any other value leaves the text as it was.
        int i = ziLiaoItem.getGender();
        if (i == 0) {
            ziliaoxingTv.setText("保密");
        } else if (i == 1) {
            ziliaoxingTv.setText("男");
        } else if (i == 2) {
            ziliaoxingTv.setText("女");
        }
        // Province, city and district are joined with no separators.
        ziliaoaddressTv.setText(ziLiaoItem.getResideprovince() + ziLiaoItem.getResidecity() + ziLiaoItem.getResidedist());
        ziliaoqianmingTv.setText(ziLiaoItem.getSightml());

        bitmapUtils.display(topHeaderIv, dengjiItem.getAvatar());
        topNameTv.setText(dengjiItem.getUsername());
        topDengjiTv.setText(dengjiItem.getGrouptitle());
    }

    /**
     * Umeng session timing needs onResume and onPause called in pairs with the activity lifecycle.
     */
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

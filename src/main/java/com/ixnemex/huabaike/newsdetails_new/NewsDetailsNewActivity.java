/*
 * Shows one article's detail page: a WebView loads the article HTML, while separate POST requests
 * fetch share metadata, related articles, the comment count and the hot comments. Each response
 * fills its own field or list when it arrives. The intent extra "is_tu" picks the image-guide or
 * ordinary variant of the page and share endpoints and sets cont_type to 2 or 0. Every request
 * sends one form field, "jsonStr", holding a Gson-encoded map, and each callback reads the body
 * first, then moves its view updates onto the UI thread with runOnUiThread. A posted comment comes
 * back through onActivityResult, which refreshes the comment data and scrolls down to it.
 */
package com.ixnemex.huabaike.newsdetails_new;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.newsabout.HomeMainListItem2;
import com.ixnemex.huabaike.newsabout.NewsBase01Adapter;
import com.ixnemex.huabaike.newsdetails.TalkItem;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
import com.ixnemex.huabaike.ownview.BaseTools.SetTools;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick switch on the view id handles every clickable view registered in onCreate: the back
 * arrow, the four share buttons, the share icon, the more-comments link, the comment box and the
 * favorite icon.
 */
public class NewsDetailsNewActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout weixinFLl;
    private Gson gson;
    private WebView webView;
    private LinearLayout weiboFLl;
    private LinearLayout QQFLl;
    private LinearLayout moreFLl;
    private TextView morePingTv;
    private ScrollView scrollView;
    private ListView aboutLv;
    private TextView pingTv;
    private String articleid;
    /**
     * Static, so whichever instance ran onCreate last decides the value any reader of
     * NewsDetailsNewActivity.is_tu sees; true selects the image-guide variant of every endpoint.
     */
    public static boolean is_tu;
    /**
     * 是否是点底部评论
     */
    private boolean DIBU = false;
    /**
     * Favorite icon; addCollectionPost switches it to the liked drawable once the server reply
     * parses and carries a "msg" field.
     */
    private ImageView shouTv;
    private ImageView fenTv;
    private String url_path;
    /**
     * Share data for ordinary articles; it stays null until putongFenPost gets a non-empty parsed
     * list, and showShare does nothing while it is null.
     */
    private PuTongFenXiangItem ptfItem;
    /**
     * Share data for image-guide articles, filled by tupuFenPost under the same rule as ptfItem.
     */
    private TuPuFenXiangItem tpfItem;
    /**
     * Loading dialog shown at the end of onCreate; the first share-info or related-list response,
     * or any request failure, dismisses it.
     */
    private ProgressDialog dialog;
    private ImageView backIv;
    private TextView topPingTv;
    /**
     * Derived once from is_tu and sent by rePingPost and pingNumPost; addCollectionPost and the
     * comment intent compute the same 2-or-0 value from is_tu directly.
     */
    private int cont_type;

    /**
     * Static list created anew in each onCreate; rePingPost fills it in place so pingAdapter,
     * which holds this same instance, shows the new rows, and the whole list is handed to
     * PingLunActivity.
     */
    public static ArrayList<TalkItem> repingItems;
    private PingLunAdapter pingAdapter;
    private RecyclerView repingRv;
    /**
     * Related articles; responses only append to this list, they never clear it.
     */
    private List<HomeMainListItem2> aboutItems;
    private NewsBase01Adapter aboutAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details_new);
        dialog = CreateDialog.getDialog(this);
        // If the extra is absent, articleid is null and the page URLs below end in the text "null"
        // through string concatenation.
        articleid = getIntent().getStringExtra("articleid");
        is_tu = getIntent().getBooleanExtra("is_tu", false);
        // For example, an intent with is_tu true gives cont_type 2, and a missing extra defaults
        // to false and gives 0.
        cont_type = is_tu ? 2 : 0;
        url_path = "http://www.baidu.com";
        gson = new Gson();
        weixinFLl = findViewById(R.id.ll_newsd_f_weixin);
        weiboFLl = findViewById(R.id.ll_newsd_f_weibo);
        QQFLl = findViewById(R.id.ll_newsd_f_qq);
        moreFLl = findViewById(R.id.ll_newsd_f_more);
        morePingTv = findViewById(R.id.tv_ping_more);
        scrollView = findViewById(R.id.sv_news_d_new);
        pingTv = findViewById(R.id.tv_newsd_ping);
        shouTv = findViewById(R.id.iv_newsd_shou);
        fenTv = findViewById(R.id.iv_newsd_fen);
        backIv = findViewById(R.id.iv_ndn_top_back);
        topPingTv = findViewById(R.id.tv_ndn_top_ping);
        webView = findViewById(R.id.wv_news_details_new);
        aboutLv = findViewById(R.id.lv_news_details_about2);
        repingRv = findViewById(R.id.rv_news_details_reping);

        //将默认的网页打开方式改为本地
        webView.setWebViewClient(new WebViewClient());
        // The same flag chooses both the HTML page and the share-info request; the share request
        // only stores its result, so starting it before the views are wired is harmless.
        if (is_tu) {
            webView.loadUrl("http://appapi.plantguide.example/default.php/Home/Content/tkHtml/articleid/" + articleid);
            tupuFenPost();
        } else {
            webView.loadUrl("http://appapi.plantguide.example/default.php/Home/Content/artiHtml/articleid/" + articleid);
            putongFenPost();
        }
        // The adapter keeps a reference to this list, so the later addAll plus
        // notifyDataSetChanged is enough to show rows without replacing the adapter.
        aboutItems = new ArrayList<>();
        aboutAdapter = new NewsBase01Adapter(this, aboutItems);
        aboutLv.setAdapter(aboutAdapter);
        // Measures the list while it is still empty; the related-list callbacks call this again
        // after adding rows so the list's size follows its contents.
        SetTools.setListViewHeightBasedOnChildren(aboutLv);

        weixinFLl.setOnClickListener(this);
        weiboFLl.setOnClickListener(this);
        QQFLl.setOnClickListener(this);
        moreFLl.setOnClickListener(this);
        morePingTv.setOnClickListener(this);
        pingTv.setOnClickListener(this);
        shouTv.setOnClickListener(this);
        fenTv.setOnClickListener(this);
        backIv.setOnClickListener(this);

        //热门评论
        repingItems = new ArrayList<>();
        pingAdapter = new PingLunAdapter(repingItems, this);
        // Built with scrolling off; when new comments must be seen, rePingPost scrolls the outer
        // scrollView instead of this RecyclerView.
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        linearLayoutManager.setScrollEnabled(false);
        repingRv.setLayoutManager(linearLayoutManager);
        repingRv.setAdapter(pingAdapter);

        Log.i("wode", "onCreate: " + articleid);
        // Related articles come from a different endpoint per article type, but both callbacks
        // fill the same aboutItems list.
        if (is_tu) {
            tuWenPost();
        } else {
            baseWenPost();
        }
        // Count and hot comments use one endpoint each for both article types, told apart only by
        // cont_type in the request.
        pingNumPost();
        rePingPost();
        // Shown after all requests are queued; the count and hot-comment responses never dismiss
        // it, only their failures do.
        dialog.show();
    }

    /**
     * Posts the article id to BASE_ABOUT and appends the parsed related articles to aboutItems for
     * the ordinary-article case.
     */
    public void baseWenPost() {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("articleid", articleid);
        // With articleid "57" the single form field jsonStr carries the JSON object
        // {"articleid":"57"}.
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();

        HttpUtil.sendOkHttpPostRequest(NewURLString.BASE_ABOUT, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the dialog is dismissed here and the toast is posted to the UI
                // thread, since Toast must be shown from there.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NewsDetailsNewActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // OkHttp's string() consumes the body and can be called once, so the text is read
                // here and only the String is captured by the Runnable.
                final String rs = response.body().string();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        ArrayList<HomeMainListItem2> aboutItem2 = Global.fromJsonOrNull(gson, rs, new TypeToken<List<HomeMainListItem2>>() {
                            }.getType());
                        // A null or empty result leaves the list and its measured height as they
                        // were, so a failed parse shows nothing new instead of clearing rows.
                        if (aboutItem2 != null && aboutItem2.size() != 0) {
                            // Appends without clearing, so a second call for the same article
                            // would show each related item twice.
                            aboutItems.addAll(aboutItem2);
                            aboutAdapter.notifyDataSetChanged();
                            SetTools.setListViewHeightBasedOnChildren(aboutLv);
                            Log.i("wode", "run: 执行了吗");
                        }
                    }
                });


            }
        });


    }

    /**
     * Same flow as baseWenPost, but posts to TU_ABOUT, for image-guide articles when is_tu is
     * true.
     */
    public void tuWenPost() {
        Log.i("wode", "tuWenPost: 执行图请求");
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("articleid", articleid);
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();

        HttpUtil.sendOkHttpPostRequest(NewURLString.TU_ABOUT, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NewsDetailsNewActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String rs = response.body().string();
                // Logs the raw body on the callback thread and again inside the Runnable.
                Log.i("wode", rs);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        ArrayList<HomeMainListItem2> aboutItem2 = Global.fromJsonOrNull(gson, rs, new TypeToken<List<HomeMainListItem2>>() {
                            }.getType());
                        if (aboutItem2 != null && aboutItem2.size() != 0) {
                            aboutItems.addAll(aboutItem2);
                            aboutAdapter.notifyDataSetChanged();
                            SetTools.setListViewHeightBasedOnChildren(aboutLv);
                            Log.i("wode", "run: 执行了吗");
                        }
                    }
                });


            }
        });


    }

    /*
     * 普通文章的分享
     * */
    public void putongFenPost() {
        // Posts the article id to PUTONG_FEN and keeps the first parsed share record in ptfItem
        // for showShare.
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("articleid", articleid);
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();

        HttpUtil.sendOkHttpPostRequest(NewURLString.PUTONG_FEN, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NewsDetailsNewActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String rs = response.body().string();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        ArrayList<PuTongFenXiangItem> items = Global.fromJsonOrNull(gson, rs, new TypeToken<List<PuTongFenXiangItem>>() {
                            }.getType());
                        // Only index 0 is used; a reply listing three records keeps the first, and
                        // an empty or unparseable reply leaves ptfItem null, so sharing stays
                        // unavailable.
                        if (items != null && items.size() != 0) {
                            ptfItem = items.get(0);
                        }
                    }
                });
            }
        });

    }

    /*
     * 图谱的分享
     * */
    public void tupuFenPost() {
        // Posts the article id to TUPU_FEN and keeps the first parsed record in tpfItem, the
        // image-guide counterpart of putongFenPost.
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("articleid", articleid);
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.TUPU_FEN, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NewsDetailsNewActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String rs = response.body().string();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        ArrayList<TuPuFenXiangItem> items = Global.fromJsonOrNull(gson, rs, new TypeToken<List<TuPuFenXiangItem>>() {
                            }.getType());
                        if (items != null && items.size() != 0) {
                            // As with ptfItem, only the first record is kept, and any earlier
                            // value is replaced only by a non-empty reply.
                            tpfItem = items.get(0);
                        }

                    }
                });

            }
        });

    }


    // 分享
    private void showShare(String platform) {
        // Builds a OnekeyShare panel from whichever share record matches is_tu and shows it;
        // platform picks a single target network.
        OnekeyShare oks = new OnekeyShare();
        // A null platform leaves the target unset; the "more" button and the share icon pass null.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // The null check follows is_tu: with is_tu true and tpfItem still null, the method returns
        // before show, so a tap that comes before the share reply does nothing.
        if (is_tu ? tpfItem == null : ptfItem == null) {
            return;
        }
        // Both record types supply title, image URL and link; the share text comes from galintro
        // for image guides and daodu for ordinary articles.
        if (is_tu) {
            oks.setTitle(tpfItem.getTitle());
            oks.setText(tpfItem.getGalintro());
            oks.setImageUrl(tpfItem.getMt_picname());
            oks.setUrl(tpfItem.getUrl_path());
        } else {
            oks.setTitle(ptfItem.getTitle());
            oks.setText(ptfItem.getDaodu());
            oks.setImageUrl(ptfItem.getMt_picname());
            oks.setUrl(ptfItem.getUrl_path());
        }
        oks.show(this);
    }

    @Override
    public void onClick(View view) {
        // Case labels are resource ids, so every view registered in onCreate with
        // setOnClickListener(this) needs a matching case here to have any effect.
        switch (view.getId()) {
            case R.id.iv_ndn_top_back:
                onBackPressed();
                break;
            case R.id.ll_newsd_f_weibo:
                // Each platform button looks up the ShareSDK Platform by its NAME constant and
                // passes its name, so the panel targets that network directly.
                Platform platW = ShareSDK.getPlatform(SinaWeibo.NAME);
                showShare(platW.getName());
                break;
            case R.id.ll_newsd_f_weixin:
                Platform platX = ShareSDK.getPlatform(WechatMoments.NAME);
                showShare(platX.getName());
                break;
            case R.id.ll_newsd_f_qq:
                Platform plat = ShareSDK.getPlatform(QQ.NAME);
                showShare(plat.getName());
                break;
            case R.id.ll_newsd_f_more:
                showShare(null);
                break;
            case R.id.tv_ping_more:
                // Passes the current hot comments along with the article id; repingItems is an
                // ArrayList, so it travels as a Serializable extra.
                Intent intent = new Intent(this, PingLunActivity.class);
                intent.putExtra("articleid", articleid);
                intent.putExtra("reping", repingItems);
                startActivity(intent);
                break;
            case R.id.tv_newsd_ping:
                // 评论
                if (MainActivity.loginTools.getLoginStatus()) {
                    // Opens the reply screen with type 204, the article id and a cont_type of 2 or
                    // 0 that matches is_tu.
                    Intent intentp = new Intent(this, HuiFuActivity.class);
                    intentp.putExtra("type", 204);
                    intentp.putExtra("articleid", articleid);
                    if (is_tu) {
                        intentp.putExtra("cont_type", 2);
                    } else {
                        intentp.putExtra("cont_type", 0);
                    }

                    // Request code 707 is the one onActivityResult checks before refreshing
                    // comments.
                    startActivityForResult(intentp, 707);
                } else {
                    Toast.makeText(this, "请登陆后操作", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_newsd_shou:
                // 收藏
                if (MainActivity.loginTools.getLoginStatus()) {
                    // Favoriting needs a logged-in user, because addCollectionPost sends the
                    // user's uid; otherwise only a toast is shown.
                    addCollectionPost();
                } else {
                    Toast.makeText(this, "请登陆后操作", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_newsd_fen:
                // 分享
                showShare(null);
                break;
        }
    }

    /*
     * 添加收藏的方法
     * */
    private void addCollectionPost() {
        // Posts the user's uid, the article id and cont_type to ADD_COLLECTION, then shows the
        // server's message.
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", MainActivity.loginTools.getUid());
        // This request names the article field "artiid", unlike the "articleid" key every other
        // request here uses.
        map.put("artiid", articleid);
        if (is_tu) {
            map.put("cont_type", 2);
        } else {
            map.put("cont_type", 0);
        }
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();

        HttpUtil.sendOkHttpPostRequest(NewURLString.ADD_COLLECTION, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NewsDetailsNewActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String rs = response.body().string();
                NewsDetailsNewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        try {
                            // If the body is not JSON or lacks "msg", the JSONException is caught
                            // before setImageResource runs, so the icon stays unchanged and no
                            // toast appears.
                            JSONObject jb = new JSONObject(rs);
                            Toast.makeText(NewsDetailsNewActivity.this, jb.getString("msg"), Toast.LENGTH_SHORT).show();
                            shouTv.setImageResource(R.drawable.liked_baike);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

    }

    /*热门评论*/
    private void rePingPost() {
        // Posts article id and cont_type to REPING_NEWS and swaps the parsed comments into the
        // shared repingItems list.
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("articleid", articleid);
        // cont_type is set in onCreate from is_tu: 2 for image-guide articles, 0 otherwise.
        map.put("cont_type", cont_type);
        RequestBody body = new FormBody.Builder().add("jsonStr", gson.toJson(map)).build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.REPING_NEWS, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NewsDetailsNewActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs = response.body().string();
                NewsDetailsNewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", "热门评论" + rs);
                        List<TalkItem> items2 = Global.fromJsonOrNull(gson, rs, new TypeToken<List<TalkItem>>() {
                            }.getType());
                        // The list is replaced only by a non-empty result; an empty or unparseable
                        // reply keeps the comments already shown.
                        if (items2 != null && items2.size() != 0) {
                            repingItems.clear();
                            repingItems.addAll(items2);
                            pingAdapter.notifyDataSetChanged();
                            // DIBU is set only after a posted comment returns; once true it stays
                            // true, so each later non-empty refresh scrolls to the bottom.
                            if (DIBU) {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        }
                        // Checks the list after any update: two comments hide the more-comments
                        // link, three leave it visible.
                        if (repingItems.size() < 3) {
                            morePingTv.setVisibility(View.GONE);
                        }
                    }
                });

            }
        });
    }

    /*评论数*/
    private void pingNumPost() {
        // Posts article id and cont_type to PING_NUM and writes the returned count into the top
        // comment label.
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("articleid", articleid);
        map.put("cont_type", cont_type);
        RequestBody body = new FormBody.Builder().add("jsonStr", gson.toJson(map)).build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.PING_NUM, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NewsDetailsNewActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs = response.body().string();
                NewsDetailsNewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        try {
                            JSONObject jb = new JSONObject(rs);
                            // A reply with quantity "12" sets the label to "12评论"; a reply without
                            // quantity throws JSONException, which is caught, leaving the label
                            // unchanged.
                            topPingTv.setText(jb.getString("quantity") + "评论");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is the value of Activity.RESULT_OK, so a cancelled or failed reply screen triggers no
        // refresh.
        if (-1 == resultCode) {
            switch (requestCode) {
                case 707:
                    rePingPost();
                    pingNumPost();
                    // After a posted comment, the count and hot comments are fetched again, and
                    // DIBU makes the next successful hot-comment refresh scroll the page down to
                    // the comments.
                    DIBU = true;
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng MobclickAgent session tracking; the onResume and onPause calls are meant to be
        // paired.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

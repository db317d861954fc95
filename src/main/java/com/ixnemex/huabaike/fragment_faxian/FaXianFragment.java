/*
 * Shows a paged feed of posts in a RecyclerView with four tabs, each sending its own `type` value
 * (2, 1, 3 or 4) to the list endpoint. Pull-to-refresh resets to page 0, and load-more increments
 * `nowpage`. Every page goes through MainListPost, whose callback either replaces or appends rows
 * in the shared `items` list. Adapter callbacks for like, follow, comment and delete first record
 * the tapped row in `positionP`/`posP`/`SHANG_TIE`, then post to the server and patch the cached
 * `FaXianItem` before notifying the adapter. A broadcast receiver registered on resume or show,
 * and unregistered in onDestroy, drives an upload progress panel; the fields `totalSize`,
 * `imgSize`, `t_num` and the static `FlowerSendActivity.num` gate the panel's one-time setup.
 */
package com.ixnemex.huabaike.fragment_faxian;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.URLString;
import com.ixnemex.huabaike.WeiDuItem;
import com.ixnemex.huabaike.flower.entity.PraiseEntity;
import com.ixnemex.huabaike.flower.flowersend.FlowerSendActivity;
import com.ixnemex.huabaike.fragment_dialog.HuaXianHomePingLunFragment;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.ownview.CreateDialog;
import com.ixnemex.huabaike.utils.NetworkUtil;
import com.ixnemex.huabaike.gongjubao.OkHttpUtil;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.login.YongHuXinXiGuanLiTools;
import com.ixnemex.huabaike.popupwindow_dialog.ShanChuDialogUtils;
import com.ixnemex.huabaike.utils.CeShiShuChu;
import com.ixnemex.huabaike.zidingyi_view.RecyclerViewNoBugLinearLayoutManager;
import com.ixnemex.huabaike.zidingyi_view.WangLuoYiChang;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter, retry-view, comment-view, delete-dialog and dialog-key listener
 * interfaces, so every one of these widgets calls back into this single fragment instance.
 */
public class FaXianFragment extends Fragment implements View.OnClickListener,
        FaXianAdapter.FaXianMainListListener, WangLuoYiChang.JiaZaiListener,
        FaXianPingLunView.pingLunListener, ShanChuDialogUtils.OkListener,
        DialogInterface.OnKeyListener {

    /**
     * Read in onHiddenChanged: when true, the avatar is reloaded and the adapter rebinds, and then
     * the flag is reset to false, so each setting causes one refresh.
     */
    public static boolean CHANGED = false;

    /**
     * Request code for FlowerSendActivity; onActivityResult reloads page 0 when that activity
     * returns RESULT_OK.
     */
    private final int FASHUOSHUO = 102;
    private View view;
    private RelativeLayout daoding;
    private RecyclerView recyclerView;
    private FaXianAdapter adapter;
    private SmartRefreshLayout swipe;
    private List<FaXianItem> items;
    private ImageView fafafa;
    private WeiDuItem weidu;
    private PopupWindow pinglunWindow;
    private View pinglunView;
    public Dialog dialog;
    private WangLuoYiChang wangluoyichang;// 网络异常
    private ImageView iv_header;
    /**
     * Chooses what onOkClick deletes: onShanTieListener sets it true (delete the post),
     * changanPingLun sets it false (delete the comment at `posP`).
     */
    private boolean SHANG_TIE = false;

    private EditText pingShuru;
    private TextView pingFasong;
    private RelativeLayout pingAll;

    /**
     * Index of the comment inside the post at `positionP`; only changanPingLun sets it, and only
     * shangPingLunPost reads it.
     */
    private int posP;
    /**
     * Row index into `items` of the post last acted on; read when a comment is sent or when a post
     * or comment is deleted after confirmation.
     */
    private int positionP;
    /**
     * Reply target for the comment box: both stay null for a top-level comment and are filled from
     * the tapped comment in dianjiPingLun.
     */
    private String repname;
    private String repid;
    /**
     * Zero-based page index, page size and tab selector sent with every list request; the default
     * type 2 matches the tab handled by the ll_zuixin branch.
     */
    private int nowpage = 0;
    private int pagecount = 10;
    private int type = 2;
    private MainActivity activity;
    private LinearLayout ll_guanzhu, ll_tuijian, ll_zuixin, ll_my,ll_pro;
    private TextView faxian_zuixin, faxian_tuijian, faxian_guanzhu, faxian_my, tv_ts;
    private CircleImageView faxian_my_touxiang;
    private ImageView faxian_zuixin_line, faxian_tuijian_line, faxian_guanzhu_line, faxian_my_line;
    private ProgressBar pb;
    private UpLoadBroadcastReceiver mBroadcastReceiver;
    /**
     * The receiver is registered with this action and checks it again in onReceive.
     */
    private String UPLOAD_PROGRESS_ACTION = "com.ixnemex.huabaike.UPLOAD_PROGRESS";
    /**
     * onResume and onHiddenChanged can both register the receiver; this flag makes registration
     * happen once, and onDestroy unregisters only when it is true.
     */
    private boolean mReceiverTag = false;

    private HuaXianHomePingLunFragment frag;

    /**
     * The blocking dialog shows only while this is true: for the first request and again after
     * each tab switch, since jiemianqiehuan sets it back. Both request callbacks clear it.
     */
    private boolean isFirstLoad = true;
    /**
     * Also decides whether a response appends to or replaces `items`, and whether a failed request
     * rolls `nowpage` back.
     */
    private boolean isLoadMore = false;//判断是否加载更多


    private static final int TOUXIANG_XIANGCE = 102;    //相册头像编辑
    private static final int TOUXIANG_PAIZHAO = 103;    //拍照头像编辑
    private static final int TOUXIANG_CAIJIAN = 104;    //裁剪头像编辑
    private static final int GEREN_JIANJIE = 101;    //编辑个人简介
    private static final int XIUGAI_NICHENG = 105;      //修改昵称
    private static final int DIQU_GENGGAI = 106;      //修改地区


    /**
     * Time of the last tap on the scroll-to-top button, used to detect a second tap within 800 ms.
     */
    private long mClickTime = 0;

    /**
     * Message 1 hides the upload panel; the receiver sends it 300 ms after a final state, so the
     * result text stays visible briefly before the panel closes.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ll_pro.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only binds views and builds the comment popup; the click listeners for posting, retry,
        // send and scroll-to-top are attached later in onActivityCreated.
        view = inflater.inflate(R.layout.fragment_fa_xian, container, false);
        ll_pro = view.findViewById(R.id.ll_pro);
        tv_ts = view.findViewById(R.id.tv_ts);
        pb = view.findViewById(R.id.pb);
        ll_pro.setVisibility(View.GONE);
        ll_guanzhu = view.findViewById(R.id.ll_guanzhu);
        ll_tuijian = view.findViewById(R.id.ll_tuijian);
        ll_zuixin = view.findViewById(R.id.ll_zuixin);
        ll_my = view.findViewById(R.id.ll_my);
        faxian_zuixin = view.findViewById(R.id.faxian_zuixin);
        faxian_tuijian = view.findViewById(R.id.faxian_tuijian);
        faxian_guanzhu = view.findViewById(R.id.faxian_guanzhu);
        faxian_my = view.findViewById(R.id.faxian_my);
        faxian_zuixin_line = view.findViewById(R.id.faxian_zuixin_line);
        faxian_tuijian_line = view.findViewById(R.id.faxian_tuijian_line);
        faxian_guanzhu_line = view.findViewById(R.id.faxian_guanzhu_line);
        faxian_my_line = view.findViewById(R.id.faxian_my_line);
        faxian_my_touxiang = view.findViewById(R.id.faxian_my_touxiang);
        ll_zuixin.setOnClickListener(FaXianFragment.this);
        ll_tuijian.setOnClickListener(FaXianFragment.this);
        ll_guanzhu.setOnClickListener(FaXianFragment.this);
        ll_my.setOnClickListener(FaXianFragment.this);
        wangluoyichang = view.findViewById(R.id.faxian_main_wangluoyichang);
        recyclerView = view.findViewById(R.id.faxian_main_recycler);
        swipe = view.findViewById(R.id.faxian_mains_swipe);
        fafafa = view.findViewById(R.id.pengyouquan_fafafa);
        daoding = view.findViewById(R.id.faxian_daoding);
        ClassicsFooter faxian_mains_footer = view.findViewById(R.id.faxian_mains_footer);
        // A finish duration of 0 makes the footer finish without lingering in its finished state.
        faxian_mains_footer.setFinishDuration(0);
        iv_header = view.findViewById(R.id.faxian_mains_iv);
        // The header indicator is an animated GIF, so Glide is told to decode it as a GIF.
        Glide.with(getActivity()).asGif().load(R.drawable.loading).into(iv_header);
        //评论弹窗
        pinglunView = inflater.inflate(R.layout.popupwindow_quan_pinglun, null, true);
        pingShuru = pinglunView.findViewById(R.id.quan_pinglun_shuru);
        pingFasong = pinglunView.findViewById(R.id.quan_pinglun_fasong);
        pingAll = pinglunView.findViewById(R.id.quan_pinglun_alllll);
        // The popup fills the screen over a transparent background, so tapping this outer layout
        // is how the user dismisses it.
        pingAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pinglunWindow.isShowing()) {
                    pinglunWindow.dismiss();
                }
            }
        });
        // Focusable together with INPUT_METHOD_NEEDED and SOFT_INPUT_ADJUST_RESIZE lets the
        // EditText take the keyboard while the layout resizes above it. The transparent background
        // drawable lets outside touches reach the window's dismissal handling.
        pinglunWindow = new PopupWindow(getContext());
        pinglunWindow.setContentView(pinglunView);
        pinglunWindow.setFocusable(true);
        pinglunWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pinglunWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pinglunWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pinglunWindow.setOutsideTouchable(true);
        pinglunWindow.setTouchable(true);
        pinglunWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pinglunWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
        if (YongHuXinXiGuanLiTools.getLoginStatus()) {
            Glide.with(getActivity()).load(YongHuXinXiGuanLiTools.getYongHuXinXi().getAvatar() + "?" + System.currentTimeMillis()).placeholder(R.drawable.gerenzhongxin_login_touxiang).dontAnimate().into(faxian_my_touxiang);
            getWeiDuPost();
        }

        // Registers the upload receiver only once per fragment instance, whichever of onResume or
        // onHiddenChanged runs first.
        if (!mReceiverTag) {
            mBroadcastReceiver = new UpLoadBroadcastReceiver();
            //实例化过滤器并设置要过滤的广播
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(UPLOAD_PROGRESS_ACTION);
            getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
            mReceiverTag = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (YongHuXinXiGuanLiTools.getLoginStatus()) {
            getWeiDuPost();
        }
        if (CHANGED) {
            Glide.with(getActivity()).load(YongHuXinXiGuanLiTools.getYongHuXinXi().getAvatar() + "?" + System.currentTimeMillis()).placeholder(R.drawable.gerenzhongxin_login_touxiang).dontAnimate().into(faxian_my_touxiang);
            adapter.notifyDataSetChanged();
            CHANGED = false;
        }

        if (!mReceiverTag){
            mBroadcastReceiver = new UpLoadBroadcastReceiver();
            //实例化过滤器并设置要过滤的广播
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(UPLOAD_PROGRESS_ACTION);
            getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
            mReceiverTag = true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (MainActivity) getActivity();
        // The dialog cannot be cancelled, so the back key reaches onKey, which dismisses it
        // explicitly.
        dialog = CreateDialog.getDialog(getContext());
        dialog.setCancelable(false);
        dialog.setOnKeyListener(FaXianFragment.this);
        fafafa.setOnClickListener(FaXianFragment.this);
        wangluoyichang.setListener(FaXianFragment.this);
        pingFasong.setOnClickListener(FaXianFragment.this);
        daoding.setOnClickListener(FaXianFragment.this);

        // The adapter holds this same list object, so every later change to `items` must be
        // followed by a notify call on the adapter.
        items = new ArrayList<>();
        RecyclerViewNoBugLinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new FaXianAdapter(getContext(), items, FaXianFragment.this, getActivity());
        adapter.setListListener(FaXianFragment.this);
        // Stable ids let RecyclerView match rows across notifyDataSetChanged; this depends on the
        // adapter's getItemId.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears a no-more-data state left by an earlier empty page, so load-more works
                // again after a refresh.
                swipe.setNoMoreData(false);//恢复上拉状态
                swipe.setHeaderMaxDragRate(1.5f);
                // With no network, the error view is shown and the spinner is stopped at once,
                // because no request callback will ever call finishRefresh.
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    wangluoyichang.setVisibility(View.GONE);
                    qingQiuWangLuo();
                } else {
                    wangluoyichang.setVisibility(View.VISIBLE);
                    swipe.finishRefresh();
                }
            }
        });
        swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page counter is advanced before the request; onFailure decrements it again,
                // so a failed page is requested again on the next pull.
                nowpage++;
                isLoadMore = true;
                MainListPost();
            }
        });

        // First load when the activity is created; with no network, the page stays empty behind
        // the error view until jiazai retries.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            qingQiuWangLuo();
        } else {
            wangluoyichang.setVisibility(View.VISIBLE);
        }

        //设置缓存池最大保存的Item个数为0
        if (recyclerView.getRecycledViewPool() != null) {
            // Only view type 0 is affected: holders of that type are never pooled and are always
            // created fresh, while other view types still reuse the pool.
            recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
        }
    }

    /**
     * Full reload: back to page 0 in replace mode, with the list scrolled to the top before the
     * request goes out.
     */
    private void qingQiuWangLuo() {
        nowpage = 0;
        isLoadMore = false;
        recyclerView.scrollToPosition(0);
        MainListPost();
    }

    /**
     * Single path for fetching a page: the current `nowpage`, `pagecount` and `type` are
     * serialized to JSON and sent as the jsonStr query parameter. The uid is included only when
     * logged in.
     */
    private void MainListPost() {
        if (isFirstLoad) {
            dialog.show();
        }
        final Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        if (YongHuXinXiGuanLiTools.getLoginStatus()) {
            map.put("uid", YongHuXinXiGuanLiTools.getUserID());
        }
        map.put("nowpage", nowpage);
        map.put("pagecount", pagecount);
        map.put("video", 1);
        map.put("type", type);
        OkHttpUtil.downJSON(URLString.FAXIAN_MAIN_LIST + "?jsonStr=" + OkHttpUtil.gson.toJson(map), new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    swipe.finishRefresh();
                    swipe.finishLoadMore();
                    if (isFirstLoad) {
                        isFirstLoad = false;
                    }
                    // Any successful list response hides the activity's badge, whatever the page
                    // contains.
                    activity.badgeView2.setVisibility(View.GONE);
                    // In replace mode (refresh, tab switch or posting), the old rows are dropped
                    // only now that the new data has arrived, so the old list stays visible during
                    // the request.
                    if (!isLoadMore) {
                        if (items != null && items.size() > 0) {
                            items.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    CeShiShuChu.dayin("发现" + json);
                    // A body that is not a JSON list throws here; the catch block then only
                    // rebinds, and the rows already cleared above stay cleared.
                    List<FaXianItem> structs = gson.fromJson(json, new TypeToken<List<FaXianItem>>() {
                    }.getType());
                    // An empty list always starts with a synthetic header item (type 1, zhonglei =
                    // current tab). Example: refreshing tab 3 clears the rows, adds {type 1,
                    // zhonglei 3}, then appends 10 posts, for 11 rows.
                    if (items == null || items.size() == 0) {
                        FaXianItem itm = new FaXianItem();
                        itm.setType(1);
                        itm.setZhonglei(type);
                        items.add(itm);
                    }
                    // An empty or null page puts the footer into no-more-data state, which stays
                    // until onRefresh resets it.
                    if (structs == null || structs.size() == 0) {
                        swipe.finishLoadMoreWithNoMoreData();
                        //已没有更多数据
                    }
                    // Drops new posts whose tid matches one of the last ten rows, so posts that
                    // shifted between pages are not appended twice. Because size exceeds 10, the
                    // start index is at least 1, so the header at index 0 is never compared.
                    if (items != null && items.size() > 10 && structs != null && structs.size() > 0) {
                        for (int i = items.size() - 10; i < items.size(); i++) {
                            String tid = items.get(i).getTid();
                            for (int j = 0; j < structs.size(); j++) {
                                if (tid.equals(structs.get(j).getTid())) {
                                    structs.remove(j);
                                }
                            }
                        }
                    }
                    items.addAll(structs);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String url, String error) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                swipe.finishRefresh(false);
                swipe.finishLoadMore(false);
                if (isLoadMore) {
                    nowpage--;
                }
                if (isFirstLoad) {
                    isFirstLoad = false;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_zuixin:
                faxian_guanzhu_line.setVisibility(View.INVISIBLE);
                faxian_tuijian_line.setVisibility(View.INVISIBLE);
                faxian_my_line.setVisibility(View.INVISIBLE);
                faxian_zuixin_line.setVisibility(View.VISIBLE);
                faxian_zuixin.setTextColor(getResources().getColor(R.color.wenziok));
                faxian_tuijian.setTextColor(getResources().getColor(R.color.wenzino));
                faxian_guanzhu.setTextColor(getResources().getColor(R.color.wenzino));
                faxian_my.setTextColor(getResources().getColor(R.color.wenzino));
                type = 2;
                jiemianqiehuan(2);
                break;
            case R.id.ll_tuijian:
                type = 1;
                faxian_guanzhu_line.setVisibility(View.INVISIBLE);
                faxian_tuijian_line.setVisibility(View.VISIBLE);
                faxian_my_line.setVisibility(View.INVISIBLE);
                faxian_zuixin_line.setVisibility(View.INVISIBLE);
                faxian_zuixin.setTextColor(getResources().getColor(R.color.wenzino));
                faxian_tuijian.setTextColor(getResources().getColor(R.color.wenziok));
                faxian_guanzhu.setTextColor(getResources().getColor(R.color.wenzino));
                faxian_my.setTextColor(getResources().getColor(R.color.wenzino));
                jiemianqiehuan(1);
                break;
            case R.id.ll_guanzhu:
                if (YongHuXinXiGuanLiTools.getLoginStatus()) {
                    type = 3;
                    faxian_guanzhu_line.setVisibility(View.VISIBLE);
                    faxian_tuijian_line.setVisibility(View.INVISIBLE);
                    faxian_my_line.setVisibility(View.INVISIBLE);
                    faxian_zuixin_line.setVisibility(View.INVISIBLE);
                    faxian_zuixin.setTextColor(getResources().getColor(R.color.wenzino));
                    faxian_tuijian.setTextColor(getResources().getColor(R.color.wenzino));
                    faxian_guanzhu.setTextColor(getResources().getColor(R.color.wenziok));
                    faxian_my.setTextColor(getResources().getColor(R.color.wenzino));
                    jiemianqiehuan(3);
                } else {
                    UtilDialog.login(getContext());
                }
                break;
            case R.id.ll_my:
                if (YongHuXinXiGuanLiTools.getLoginStatus()) {
                    type = 4;
                    faxian_guanzhu_line.setVisibility(View.INVISIBLE);
                    faxian_tuijian_line.setVisibility(View.INVISIBLE);
                    faxian_my_line.setVisibility(View.VISIBLE);
                    faxian_zuixin_line.setVisibility(View.INVISIBLE);
                    faxian_zuixin.setTextColor(getResources().getColor(R.color.wenzino));
                    faxian_tuijian.setTextColor(getResources().getColor(R.color.wenzino));
                    faxian_guanzhu.setTextColor(getResources().getColor(R.color.wenzino));
                    faxian_my.setTextColor(getResources().getColor(R.color.wenziok));
                    jiemianqiehuan(4);
                } else {
                    UtilDialog.login(getContext());
                }
                break;
            case R.id.pengyouquan_fafafa:
                if (YongHuXinXiGuanLiTools.getLoginStatus()) {
                    Intent intent = new Intent(getContext(), FlowerSendActivity.class);
                    startActivityForResult(intent, FASHUOSHUO);
                } else {
                    UtilDialog.login(getContext());
                }
                break;
            case R.id.faxian_daoding:
                // Needs two taps within 800 ms. Example: taps at t=1000 and t=1500 scroll to the
                // top; taps at 1000 and 2000 do not, and the second tap becomes the new reference
                // time.
                if (System.currentTimeMillis() - mClickTime < 800) {
                    recyclerView.scrollToPosition(0);
                } else {
                    mClickTime = System.currentTimeMillis();
                }
                break;
            case R.id.quan_pinglun_fasong:
                // Only the empty case is handled here; non-empty text starts no request from this
                // method.
                String nei = pingShuru.getText().toString();
                if (nei.isEmpty()) {
                    CeShiShuChu.tishi(getContext(), "请输入回复内容");
                }
                break;
        }
    }

    /**
     * Unlike qingQiuWangLuo, this also sets isFirstLoad, so the blocking dialog covers the tab
     * switch. The old rows remain until the response clears them.
     */
    private void jiemianqiehuan(int i) {
        type = i;
        CeShiShuChu.ceshi(getContext(), "" + i);
        nowpage = 0;
        isLoadMore = false;
        isFirstLoad = true;
        recyclerView.scrollToPosition(0);
        MainListPost();
    }

    @Override
    public void onJieMianQieHuan(int type) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FASHUOSHUO://发表说说上传成功
                    nowpage = 0;
                    isLoadMore = false;
                    MainListPost();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Opens the comment dialog through the platform FragmentManager of the activity, passing the
     * reply target captured in `repname`/`repid`.
     */
    public void showPingKuang() {
        FragmentManager manager = getActivity().getFragmentManager();
        frag = new HuaXianHomePingLunFragment(FaXianFragment.this, repname, repid, 1);
        frag.show(manager, "custom");
    }

    //回复评论
    public void pingLunPost(String repid, String message) {
        // The parameter `repid` shadows the field; a null value sends a top-level comment, since
        // the key is then left out. The item is captured now, so later changes to `positionP` do
        // not change which post the response updates.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        final FaXianItem item = items.get(positionP);
        Map<String, Object> map = new HashMap<>();
        map.put("tid", item.getTid());
        map.put("authorid", YongHuXinXiGuanLiTools.getUserID());
        if (repid != null) {
            map.put("repid", repid);
        }
        map.put("message", message);
        CeShiShuChu.dayin(map.toString() + ".......................................");
        // Unlike the list request, the JSON is URL-encoded with Uri.encode here, so free text in
        // the message survives the query string.
        OkHttpUtil.downJSON(URLString.FAXIAN_PINGLUN + "?jsonStr=" + Uri.encode(OkHttpUtil.gson.toJson(map)), new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                CeShiShuChu.dayin(json);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    JSONObject jb = new JSONObject(json);
                    CeShiShuChu.tishi(getActivity(), jb.getString("msg"));
                    if (jb.getInt("status") == 1) {
                        JSONObject jf_res = jb.optJSONObject("jf_res");
                        // The points popup appears only when `jf_res` exists and carries a
                        // non-empty message.
                        if (jf_res != null && !(jf_res.optString("message").isEmpty())) {
                            ToastUtil.showMessage(getActivity(),jf_res.optString("current"),jf_res.optString("total"),jf_res.optString("name"),jf_res.optString("message"));
                        }
                        // The count rises only for status 1, but the comment list below is
                        // replaced from the response's "comment" array whatever the status; a
                        // missing key throws JSONException, which is caught and logged.
                        item.setComment_count(item.getComment_count() + 1);
                    }
                    String pingpingping = jb.getString("comment");
                    List<FaXianPingLunItem> pings = OkHttpUtil.gson.fromJson(pingpingping, new TypeToken<List<FaXianPingLunItem>>() {
                    }.getType());
                    // When a list already exists it is refilled in place, so any reference the
                    // adapter already holds sees the new comments.
                    if (item.getComment() != null) {
                        item.getComment().clear();
                        item.getComment().addAll(pings);
                    } else {
                        item.setComment(pings);
                    }
                    // A non-null payload lets the adapter rebind part of the row instead of the
                    // whole row. The row is found from the item captured at request time.
                    int row = items.indexOf(item);
                    if (row >= 0) {
                        adapter.notifyItemChanged(row, "123");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, String error) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Status 1 marks the post liked and adds one; status 2 marks it unliked and subtracts one; any
     * other status leaves the counts unchanged. In every case the like list is then rebuilt from
     * "likelist".
     */
    private void zanPost(final int pos) {
        final FaXianItem item = items.get(pos);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", YongHuXinXiGuanLiTools.getUserID());
        map.put("tid", item.getTid());
        OkHttpUtil.postSubmitForm(URLString.FAXIAN_ZAN_POST, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                CeShiShuChu.dayin(json);
                try {
                    JSONObject jb = new JSONObject(json);
                    if (jb.getInt("status") == 1) {
                        item.setLikestatus(1);
                        item.setLike_count(item.getLike_count() + 1);
                    } else if (jb.getInt("status") == 2) {
                        item.setLikestatus(0);
                        item.setLike_count(item.getLike_count() - 1);
                    }

                    String zanzanzan = jb.getString("likelist");
                    if (zanzanzan != null) {
                        List<PraiseEntity> zans = OkHttpUtil.gson.fromJson(zanzanzan, new TypeToken<List<PraiseEntity>>() {
                        }.getType());
                        // An empty server list clears the cached likes; otherwise the cached list
                        // is refilled in place, or set when the item had none.
                        if (zans == null || zans.size() == 0) {
                            item.getLikelist().clear();
                        } else {
                            if (item.getLikelist() != null) {
                                item.getLikelist().clear();
                                item.getLikelist().addAll(zans);
                            } else {
                                item.setLikelist(zans);
                            }
                        }

                    } else {
                        item.getLikelist().clear();
                    }


                    // If a refresh replaced `items` while the request was pending, indexOf returns
                    // -1 and no row is notified.
                    int row = items.indexOf(item);
                    if (row >= 0) {
                        adapter.notifyItemChanged(row, "123");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, String error) {
                CeShiShuChu.wangluo(getActivity());
            }
        });
    }

    /**
     * Follow state belongs to the author, so every row by that author is updated. Example: an
     * author in rows 3 and 7 gets isfollow 1 on both for status 1, or 2 on both for status 2.
     * Other statuses change nothing.
     */
    private void guanZhuPost(final int pos) {
        Map<String, Object> map = new HashMap<>();
        final String authorid = items.get(pos).getAuthorid();
        map.put("uid", YongHuXinXiGuanLiTools.getUserID());
        map.put("fid", authorid);
        OkHttpUtil.postSubmitForm(URLString.GUANZHU_HAOYOU, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                CeShiShuChu.dayin(json);
                try {
                    JSONObject jb = new JSONObject(json);
                    CeShiShuChu.tishi(getContext(), jb.getString("msg"));
                    for (int i = 0; i < items.size(); i++) {
                        if (authorid.equals(items.get(i).getAuthorid())) {
                            if (jb.getInt("status") == 1) {
                                items.get(i).setIsfollow(1);
                            } else if (jb.getInt("status") == 2) {
                                items.get(i).setIsfollow(2);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, String error) {
                CeShiShuChu.wangluo(getActivity());
            }
        });
    }

    /**
     * Fetches unread counts, hands them to the adapter, and sets the tab badge. The badge is
     * hidden when ffg_self is non-zero, when ffg is "0", or when parsing gives null. Example:
     * ffg_self 0 with ffg "3" shows it.
     */
    private void getWeiDuPost() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", YongHuXinXiGuanLiTools.getUserID());
        OkHttpUtil.postSubmitForm(URLString.QUANBU_WEIDU, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                CeShiShuChu.dayin("花现未读--->" + json);
                try {
                    weidu = OkHttpUtil.gson.fromJson(json, WeiDuItem.class);
                    adapter.setWeiDu(weidu);
                    if (weidu != null) {
                        if (weidu.getFfg_self() != 0) {
                            activity.badgeView2.setVisibility(View.GONE);
                        } else if ("0".equals(weidu.getFfg())) {
                            activity.badgeView2.setVisibility(View.GONE);
                        } else {
                            activity.badgeView2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        activity.badgeView2.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    CeShiShuChu.dayin("花现未读解析异常");
                }
            }

            @Override
            public void onFailure(String url, String error) {
                CeShiShuChu.ceshiWL(getActivity());
            }
        });
    }

    @Override
    public void onGuanZhuListener(int position) {
        if (YongHuXinXiGuanLiTools.getLoginStatus()) {
            positionP = position;
            guanZhuPost(position);

        } else {
            UtilDialog.login(getContext());
        }
    }

    @Override
    public void onZanListener(int position) {
        if (YongHuXinXiGuanLiTools.getLoginStatus()) {
            zanPost(position);
        } else {
            UtilDialog.login(getContext());
        }
    }

    @Override
    public void onPingListener(int position) {
        if (YongHuXinXiGuanLiTools.getLoginStatus()) {
            // When `MainActivity.speaking_not` is true, only CeShiShuChu.jinYanTiShi runs and no
            // comment box opens.
            if (MainActivity.speaking_not) {
                CeShiShuChu.jinYanTiShi();
            } else {
                positionP = position;
                // Clears any reply target left from an earlier tapped comment, so this comment is
                // sent as top-level.
                repid = null;
                repname = null;
                showPingKuang();
            }
        } else {
            UtilDialog.login(getContext());
        }
    }

    @Override
    public void onShanTieListener(int position) {
        CeShiShuChu.ceshi(getContext(), "删除，" + position);
        SHANG_TIE = true;
        positionP = position;
        ShanChuDialogUtils.createShanChuDialog(getContext(), "提示", "确定要删除该说说吗?", "删除", this);
    }

    @Override
    public void jiazai() {
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            wangluoyichang.setVisibility(View.GONE);
            qingQiuWangLuo();
        } else {
            CeShiShuChu.tishi(getContext(), "网络异常");
        }

    }

    @Override
    public void dianjiPingLun(int position, int pos) {
        CeShiShuChu.ceshi(getContext(), "第" + position + "个说说，第" + pos + "个评论");
        if (YongHuXinXiGuanLiTools.getLoginStatus()) {
            positionP = position;
            repid = items.get(positionP).getComment().get(pos).getRid();
            repname = items.get(positionP).getComment().get(pos).getAuthor();
            repid = items.get(positionP).getComment().get(pos).getRid();
            showPingKuang();
        } else {
            UtilDialog.login(getContext());
        }
    }

    @Override
    public void changanPingLun(int position, int pos) {
        if (YongHuXinXiGuanLiTools.getLoginStatus()) {
            if (items.get(position).getComment().get(pos).getIsdel() == 1) {
                positionP = position;
                posP = pos;
                SHANG_TIE = false;
                ShanChuDialogUtils.createShanChuDialog(getContext(), "提示", "确定要删除该评论吗?", "删除", this);
            }
        } else {
            UtilDialog.login(getContext());
        }
    }

    @Override
    public void onOkClick() {
        if (SHANG_TIE) {
            CeShiShuChu.ceshi(getContext(), "删除帖子");
            shanTieZiPost();
        } else {
            CeShiShuChu.ceshi(getContext(), "删除评论");
            shangPingLunPost();
        }
    }

    /**
     * On status 1, the item captured at request time is removed by object rather than by index, so
     * a list that shifted during the request still loses the right post.
     */
    private void shanTieZiPost() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", YongHuXinXiGuanLiTools.getUserID());
        final FaXianItem item = items.get(positionP);
        map.put("tid", item.getTid());
        OkHttpUtil.postSubmitForm(URLString.FAXIAN_SHAN_TIE, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                CeShiShuChu.dayin(json);
                try {
                    JSONObject jb = new JSONObject(json);
                    CeShiShuChu.tishi(getActivity(), jb.getString("msg"));
                    if (jb.getInt("status") == 1) {
                        items.remove(item);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, String error) {
                CeShiShuChu.wangluo(getActivity());
            }
        });
    }

    /**
     * On status 1, the comment is removed and comment_count is set to the server's "replies" value
     * rather than decremented locally.
     */
    private void shangPingLunPost() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", YongHuXinXiGuanLiTools.getUserID());
        final FaXianItem item = items.get(positionP);
        final FaXianPingLunItem ping = item.getComment().get(posP);
        map.put("pid", ping.getRid());
        OkHttpUtil.postSubmitForm(URLString.FAXIAN_SHAN_PINGLUN, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                CeShiShuChu.dayin(json);
                try {
                    JSONObject jb = new JSONObject(json);
                    CeShiShuChu.tishi(getActivity(), jb.getString("msg"));
                    if (jb.getInt("status") == 1) {
                        item.getComment().remove(ping);
                        item.setComment_count(jb.getInt("replies"));
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, String error) {
                CeShiShuChu.wangluo(getActivity());
            }
        });
    }


    /**
     * Both branches make the same calls, with only setHeaderMaxDragRate and finishRefresh in a
     * different order. autoRefresh triggers onRefresh, which reloads page 0 and raises the drag
     * rate back to 1.5.
     */
    public void xuanXiangShuaXin(boolean xin) {
        if (xin) {
            if (NetworkUtil.isNetworkAvailable(getContext())) {
                wangluoyichang.setVisibility(View.GONE);
                swipe.setHeaderMaxDragRate(1.0f);
                swipe.finishRefresh();
                swipe.autoRefresh();
            } else {
                wangluoyichang.setVisibility(View.VISIBLE);
                swipe.finishRefresh();
            }
        } else {
            if (NetworkUtil.isNetworkAvailable(getContext())) {
                wangluoyichang.setVisibility(View.GONE);
                swipe.finishRefresh();
                swipe.setHeaderMaxDragRate(1.0f);
                swipe.autoRefresh();
            } else {
                wangluoyichang.setVisibility(View.VISIBLE);
                swipe.finishRefresh();
            }
        }
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiverTag) {
            System.out.println("unregisterReceiver-------------------------");
            try {
                getActivity().unregisterReceiver(mBroadcastReceiver);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Inner class, so it updates this fragment's views and the shared size fields directly. The
     * "type" extra picks the state: 1 for a byte-based upload, 2 for per-image uploads, 3 to 5 for
     * results, 6 for compression. A missing extra counts as 1.
     */
    public class UpLoadBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(UPLOAD_PROGRESS_ACTION)) {
                int type = intent.getIntExtra("type", 1);
                if (1 == type) {
                    try {
                        long currentSize = intent.getLongExtra("currentSize", 0);
                        // Setup runs only while FlowerSendActivity.num is 0. Incrementing it here
                        // makes later broadcasts skip it, so totalSize is read once and kept in
                        // the field.
                        if (FlowerSendActivity.num == 0) {
                            ll_pro.setVisibility(View.VISIBLE);
                            pb.setVisibility(View.VISIBLE);
                            totalSize = intent.getLongExtra("totalSize", 0);
                            FlowerSendActivity.num++;
                            // The bar's max and progress are both in whole MiB. Example: totalSize
                            // 52428800 gives max 50, and currentSize 26214400 gives progress 25
                            // and the label 50%.
                            int max = fileSizeConver(totalSize);
                            pb.setMax(max);
                        }
                        int i = fileSizeConver(currentSize);
                        pb.setProgress(i);
                        Log.v("sssss", (int) (((float) currentSize / (float) totalSize) * 100) + "%");
                        // The percentage label is skipped while either size is 0, so no value is
                        // derived from a zero divisor.
                        if (currentSize != 0 && totalSize != 0) {
                            tv_ts.setText("正在上传：" + ((int) (((float) currentSize / totalSize) * 100)) + "%");
                        }
                    } catch (Exception e) {

                    }
                } else if (2 == type) {
                    //图片上传进度
                    long currentSize = intent.getLongExtra("currentSize", 0);
                    // "ooi" is treated as a zero-based image index: the bar is set to index + 1
                    // out of `imgSize`.
                    int imageIndex = intent.getIntExtra("ooi", 0);
                    if (FlowerSendActivity.num == 0) {
                        //初始化
                        imgSize = intent.getIntExtra("imgSize", 0);

                        ll_pro.setVisibility(View.VISIBLE);
                        pb.setVisibility(View.VISIBLE);
                        FlowerSendActivity.num++;
                        // Resets the gate so the byte total of this upload is read in the block
                        // below.
                        t_num = 0;
                        pb.setMax(imgSize);
                    }
                    // The byte total for image uploads is read once, gated by t_num
                    // in the same way.
                    if (t_num == 0) {
                        totalSize = intent.getLongExtra("totalSize", 0);
                        fileSizeConver(totalSize);
                        t_num++;
                    }
                    // Counts finished images on the bar. Example: index 1 of 4 images puts the bar
                    // at 2 of 4.
                    pb.setProgress((imageIndex + 1));
                    if (currentSize != 0 && totalSize != 0) {

                        // The overall percentage counts the images already done plus the share of
                        // the current one. Example: imgSize 4, ooi 1, 50 of 100 bytes
                        // gives (1 + 0.5) / 4 × 100 = 37%.
                        tv_ts.setText("正在上传：" + ((int) ((imageIndex + (float) currentSize / (float) totalSize) / (float) imgSize * 100)) + "%");
                    }
                } else if (type == 3) {
                    String neirong = intent.getStringExtra("neirong");
                    // "ok" sets the bar to 1 and hides the panel 300 ms later; any other value
                    // opens the panel with an empty 0-of-1 bar and a generic uploading label.
                    if ("ok".equals(neirong)) {
                        pb.setProgress(1);
                        tv_ts.setText("上传成功");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(1);
                            }
                        }, 300);
                    } else {
                        ll_pro.setVisibility(View.VISIBLE);
                        pb.setVisibility(View.VISIBLE);
                        pb.setMax(1);
                        pb.setProgress(0);
                        tv_ts.setText("正在上传");
                    }

                } else if (type == 4) {
                    // Failure and success (types 4 and 5) only change the label and close the
                    // panel after 300 ms; the bar values are left as they are.
                    tv_ts.setText("上传失败");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(1);
                        }
                    }, 300);

                } else if (type == 5) {
                    tv_ts.setText("上传成功");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(1);
                        }
                    }, 300);

                } else if (type == 6) {//视频压缩
                    // During compression the panel shows text only, with the bar hidden.
                    tv_ts.setText("视频压缩中...");
                    ll_pro.setVisibility(View.VISIBLE);
                    pb.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Kept as fields because each broadcast is a separate onReceive call: bytes of the current
     * upload, the image count, and the flag that makes the byte total be read once.
     */
    long totalSize = 0;
    int imgSize = 0;
    int t_num = 0;

    /**
     * Converts bytes to whole MiB: divides by 1048576, rounds to two decimals, then rounds to an
     * integer. Example: 1572864 bytes gives 1.50, which rounds to 2. Zero bytes, and sizes of
     * 1073741824 (1 GiB) or more, both return 0.
     */
    private static int fileSizeConver(long fileS) {
        double fileSized;
        // Locale.US symbols keep "." as the decimal separator, so Double.parseDouble can read the
        // formatted text whatever the device locale.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        java.text.DecimalFormat df2 = new java.text.DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        int fileSize = 0;
        int wrongSize = 0;
        if (fileS == 0) {
            wrongSize = fileSize;
        } else {
            if (fileS < 1073741824) {
                fileSized = Double.parseDouble(df.format((double) fileS / 1048576));
                fileSize = Integer.parseInt(df2.format(fileSized));
            }
            wrongSize = fileSize;
        }
        return wrongSize;
    }

}

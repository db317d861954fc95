/*
 * Runs the home screen: a column bar of categories on top, and two pull-to-refresh lists that swap
 * places when a column is tapped. onCreateView binds the views, and onActivityCreated wires the
 * adapters and listeners and then starts six independent network requests. The dingYuePost reply
 * fills the static okItems and rebuilds the column bar. Column 0 shows the main news list, column
 * 1 opens DingYueListActivity, and every later column loads its grid categories and articles into
 * the second list. The main list pages with tnowpage and tloading, the category list with nowpage,
 * nowGrid and loading, and an empty or failed page moves the counter back one.
 */
package com.ixnemex.huabaike.fragment.one;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ixnemex.channelmanager.bean.ChannelItem;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.URLString;
import com.ixnemex.huabaike.biaoqianmanager.BaiKeManagerActivity;
import com.ixnemex.huabaike.biaoqianmanager.BaiKeManagerItem;
import com.ixnemex.huabaike.biaoqianmanager.BaikeManagerItemFan;
import com.ixnemex.huabaike.search.SearchActivity;
import com.ixnemex.huabaike.moreabout.HomeMoreActivity;
import com.ixnemex.huabaike.newsabout.HomeMainListItemA;
import com.ixnemex.huabaike.newsabout.NewsBase02Adapter;
import com.ixnemex.huabaike.newsabout.NewsBase03Adapter;
import com.ixnemex.huabaike.newsabout.NewsItem;
import com.ixnemex.huabaike.newsabout.NewsTkItem;
import com.ixnemex.huabaike.newsdetails_new.NewsDetailsNewActivity;
import com.ixnemex.huabaike.ownview.BaseTools.GetTools;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
import com.ixnemex.huabaike.ownview.BaseTools.SetTools;
import com.ixnemex.huabaike.ownview.ColumnHorizontalScrollView;
import com.ixnemex.huabaike.ownview.ImageCycleView;
import com.ixnemex.huabaike.wedgit.NoScrollGridView;
import com.ixnemex.huabaike.knowledge.SubscribeActivity;
import com.ixnemex.huabaike.utils.Global;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.x;

/**
 * Also serves as the click listener for the search box, the five quick-category labels, the
 * daily-share titles and the two subscription links; onClick dispatches on the view id.
 */
public class MainOneFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view inflated from fragment_main_one and returned by onCreateView; every findViewById
     * except the header ones goes through it.
     */
    private View view;
    //定义属性
    private View topView;
    private ImageView topLeftIv;
    private ImageView topRightIv;
    private ImageView topMoreIv;
    private LinearLayout topMoreLl;
    private RelativeLayout topColumnRl;
    private ColumnHorizontalScrollView itemHorizontalScrollView;
    private LinearLayout containerLl;
    private Gson gson;
    private ProgressDialog progressDialog;
    private ListView listView;
    private ListView listView2;
    /**
     * Picks the mode of the second list: false uses list2, adapter2 and getMainOtherPost; true
     * uses list3, adapter3 and getMainTuPost. It is read by the grid click and the listView2 row
     * click. It starts false, so listView2 is attached to adapter2.
     */
    private boolean isTu = false;
    private LinearLayout topFindIv;
    private SwipeRefreshLayout refreshLayout;
    private SwipeRefreshLayout refreshLayout2;
    /**
     * Index in okItems of the last tapped column at position 2 or higher; set by the column click
     * listeners in initTopColumn.
     */
    private int nowTab = 0;
    private TextView reTopTv;
    /**
     * Position in gridItems whose articles listView2 shows. Load-more and pull-to-refresh reuse
     * it, a grid tap sets it, and switching columns resets it to 0.
     */
    private int nowGrid = 0;
    /**
     * Category entries under the current column, filled by getTopGridItemPost; the grid click
     * keeps exactly one entry with isselected set to true.
     */
    private ArrayList<HomeTopGridItem> gridItems;
    private NewsBase02Adapter adapter2;
    private NewsBase03Adapter adapter3;
    /**
     * Rows of listView2 in article mode; each page from getMainOtherPost is appended, and a grid
     * tap, column switch or pull refresh clears it.
     */
    private ArrayList<NewsItem> list2;
    /**
     * Rows for gallery mode, appended by getMainTuPost; row taps read getG_id from here when isTu
     * is true.
     */
    private ArrayList<NewsTkItem> list3;
    private NoScrollGridView gridView;
    private TopGridViewAdapter gridViewAdapter;
    private View top2View;
    /**
     * Page size sent as "pagecount" together with nowpage in both the article and the gallery
     * request.
     */
    private int pagecount = 25;
    /**
     * Zero-based page index for listView2. It is raised before a load-more and moved back when the
     * reply is empty or the request fails, so the next scroll asks again for the same page. For
     * example, at page 2 a scroll to the end sends 3, and an empty reply sets it back to 2.
     */
    private int nowpage = 0;
    private ArrayList<HomeMainListItemA> list;
    private HomeNewsAdapter newsAdapter;
    /**
     * Backing rows of the main list. Because topView is a header, listView position p maps to
     * newsItems index p - 1.
     */
    private ArrayList<HomeNewsItem> newsItems;
    /**
     * Page number sent as "page" by getMainListPost; pull-to-refresh resets it to 0 before
     * clearing the list.
     */
    private int tnowpage = 0;
    private int tpagecount = 15;
    /**
     * True while a news list request is pending.
     */
    private boolean tloading;
    /**
     * True while a category article request is pending.
     */
    private boolean loading;
    //轮播图部分
    private ImageCycleView mAdView;
    /**
     * Carousel entries from the last getLunBoPost reply; onImageClick indexes it by the tapped
     * image's position.
     */
    private ArrayList<HomeLunBoItem> mImageUrl = null;
    private TextView mrfxText11;
    private TextView mrfxText12;
    private TextView mrfxText21;
    private TextView mrfxText22;
    private TextView mrfxText31;
    private TextView mrfxText32;
    private TextView mrfxText41;
    private TextView mrfxText42;
    private TextView mrfxText51;
    private TextView mrfxText52;
    /**
     * Daily-share entries from mRYHFXPost. It is written on the OkHttp callback thread and read on
     * the main thread by mRYHFXShow and by onClick, which use the first five entries.
     */
    private List<MeiRiFenXiangItem> mryhfxItems;
    private TextView siTv1;
    private TextView siTv2;
    private TextView siTv3;
    private TextView siTv4;
    private TextView siTv5;
    private ListView listViewDing;
    private TextView setDingTv;
    private TextView kanDingTv;
    /**
     * Set only when the user is logged in as the view is created; dingListPost sends it as "uid".
     */
    private String uid;
    /**
     * Rows of the subscription list embedded in the header; dingListPost appends to it and a row
     * tap reads id and type from it.
     */
    private ArrayList<HomeNewsItem> listDing;
    private HomeNewsAdapter adapterDing;
    /**
     * The column at this index is marked selected each time initTopColumn rebuilds the bar.
     */
    private int columnSelectIndex=0;
    /**
     * 内容栏目
     * */
    public static ArrayList<ChannelItem> otherChannelList = null;
    public static ArrayList<ChannelItem> userChannelList = null;
    public static ArrayList<ChannelItem> topNewsItems = null;
    /**
     * Entries of the column bar, shared statically. When a dingYuePost reply is used, indexes 0
     * and 1 hold the two added name-only entries and the user's categories follow. initTopColumn
     * makes one TextView per entry.
     */
    public static List<BaiKeManagerItem> okItems = new ArrayList<>();
    /**
     * Recommended categories (recEnclable) from the same dingYuePost reply; dingYuePost clears it
     * together with okItems.
     */
    public static List<BaiKeManagerItem> noItems = new ArrayList<>();
    //存储返回的数据
    private BaikeManagerItemFan fanItem;
    /**
     * Page size and page index sent by dingListPost for the subscription list.
     */
    private int pagecountd=15;
    private int nowpaged=0;
    private String kwdd ;

    /**
     * topView and top2View are inflated with a null parent because they are not placed in the
     * layout; onActivityCreated adds them as list headers. Only the title text of each daily-share
     * pair gets a click listener, and both that listener and the category labels route to onClick.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main_one, container, false);
        // uid is read only here, so a login after the view exists is not picked up until the view
        // is created again.
        if (MainActivity.loginTools.getLoginStatus()){
            uid=MainActivity.loginTools.getUid();
        }
        // The request methods started in onActivityCreated use gson and progressDialog, so both
        // are created before anything else.
        initNetView();

        topColumnRl = view.findViewById(R.id.rl_column);
        itemHorizontalScrollView = view.findViewById(R.id.hsv_home_top);
        containerLl = view.findViewById(R.id.ll_home_top_container);
        topLeftIv = view.findViewById(R.id.iv_home_top_left);
        topRightIv = view.findViewById(R.id.iv_home_top_right);
        topMoreLl = view.findViewById(R.id.ll_home_top_more);
        topMoreIv = view.findViewById(R.id.iv_home_top_more);
        listView = view.findViewById(R.id.lv_main_one_news);
        refreshLayout = view.findViewById(R.id.srl_home_one);
        topFindIv = view.findViewById(R.id.ll_home_top_find);
        listView2 = view.findViewById(R.id.lv_main_one_news2);
        refreshLayout2 = view.findViewById(R.id.srl_home_two);
        reTopTv = view.findViewById(R.id.remen_top);
        top2View = inflater.inflate(R.layout.part_home_top_grid, null);
        gridView = top2View.findViewById(R.id.nsgv_home_top);
        //轮播图部分
        topView = inflater.inflate(R.layout.part_home_image_cycle, null);
        mAdView = topView.findViewById(R.id.ad_view);
        mrfxText11 = ((TextView) topView.findViewById(R.id.tv_home_mrfx1_1));
        mrfxText12 = ((TextView) topView.findViewById(R.id.tv_home_mrfx1_2));
        mrfxText21 = ((TextView) topView.findViewById(R.id.tv_home_mrfx2_1));
        mrfxText22 = ((TextView) topView.findViewById(R.id.tv_home_mrfx2_2));
        mrfxText31 = ((TextView) topView.findViewById(R.id.tv_home_mrfx3_1));
        mrfxText32 = ((TextView) topView.findViewById(R.id.tv_home_mrfx3_2));
        mrfxText41 = ((TextView) topView.findViewById(R.id.tv_home_mrfx4_1));
        mrfxText42 = ((TextView) topView.findViewById(R.id.tv_home_mrfx4_2));
        mrfxText51 = ((TextView) topView.findViewById(R.id.tv_home_mrfx5_1));
        mrfxText52 = ((TextView) topView.findViewById(R.id.tv_home_mrfx5_2));

        mrfxText12.setOnClickListener(this);
        mrfxText22.setOnClickListener(this);
        mrfxText32.setOnClickListener(this);
        mrfxText42.setOnClickListener(this);
        mrfxText52.setOnClickListener(this);

        siTv1 = ((TextView) topView.findViewById(R.id.tv_si_1));
        siTv2 = ((TextView) topView.findViewById(R.id.tv_si_2));
        siTv3 = ((TextView) topView.findViewById(R.id.tv_si_3));
        siTv4 = ((TextView) topView.findViewById(R.id.tv_si_4));
        siTv5 = ((TextView) topView.findViewById(R.id.tv_si_5));

        siTv1.setOnClickListener(this);
        siTv2.setOnClickListener(this);
        siTv3.setOnClickListener(this);
        siTv4.setOnClickListener(this);
        siTv5.setOnClickListener(this);

        listViewDing = topView.findViewById(R.id.lv_home_dingyue);
        setDingTv = topView.findViewById(R.id.tv_main_one_ding);
        kanDingTv = topView.findViewById(R.id.tv_main_home_kan_ding);

        topFindIv.setOnClickListener(this);
        setDingTv.setOnClickListener(this);
        kanDingTv.setOnClickListener(this);

        listDing = new ArrayList<>();

        // The more icon opens the tag manager only for a logged-in user; otherwise it shows a
        // toast asking the user to log in. The result comes back through onActivityResult.
        topMoreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MainActivity.loginTools.getLoginStatus()){
                    Intent intent = new Intent(getActivity(), BaiKeManagerActivity.class);
                    startActivityForResult(intent,100);
                }else {
                    Toast.makeText(getActivity(),"请先登陆",Toast.LENGTH_SHORT).show();
                }
            }
        });


        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilds the column bar from whatever okItems holds now, whatever the request and result
        // codes are.
        initTopColumn();
    }

    /**
     * One cancelable spinner dialog is shared by all requests; each callback closes it only if it
     * is still showing.
     */
    private void initNetView() {
        gson = new Gson();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("加载中...");
        progressDialog.setCancelable(true);
    }

    /**
     * Runs after onCreateView has bound every view. It creates the adapters and lists, registers
     * the listeners and then starts the requests; their replies arrive in no fixed order.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        newsItems = new ArrayList<>();
        newsAdapter = new HomeNewsAdapter(getActivity(), newsItems);


        // Pull-to-refresh on the main list reloads the carousel and restarts the news list at page
        // 0, clearing the old rows before asking again.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getLunBoPost();
                tnowpage = 0;
                newsItems.clear();
                newsAdapter.notifyDataSetChanged();
                getMainListPost();
                // The spinner is stopped right away instead of waiting for the reply; the success
                // path in getMainListPost also stops it if it is still spinning.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires once scrolling stops with the last row visible. getCount includes the
                // header, so this still means the last news item. The page counter is raised
                // first, and getMainListPost sends that value. No new page is requested while an
                // earlier request is still pending.
                if (!tloading && scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    tnowpage++;
                    getMainListPost();
                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        listView2.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Same load-more rule for the category list. The next page is requested for the
                // grid item currently chosen in nowGrid, once no earlier request is pending.
                if (!loading && scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    nowpage++;
                    getMainOtherPost(nowGrid);
                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


        // Clears both list modes and asks again for page 0 of the grid item in nowGrid. It always
        // uses the article request, whatever isTu holds.
        refreshLayout2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                list2.clear();
                list3.clear();
                adapter2.notifyDataSetChanged();
                adapter3.notifyDataSetChanged();
                nowpage = 0;
                getMainOtherPost(nowGrid);
                if (refreshLayout2.isRefreshing()) {
                    refreshLayout2.setRefreshing(false);
                }
            }
        });

        mScreenWith = GetTools.getWindowsWidth(getActivity());
        // Integer division drops the remainder: a width of 1080 gives 216, and 1084 also gives
        // 216.
        mItemWidth = mScreenWith / 5; // 一个Item宽度为屏幕的1/5
        // Replaced with a new empty list each time the activity is created, because the field is
        // static.
        userChannelList = new ArrayList<>();
        list = new ArrayList<>();
        list2 = new ArrayList<>();
        list3 = new ArrayList<>();


        listViewDing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), NewsDetailsNewActivity.class);
                intent.putExtra("articleid",listDing.get(i).getId());
                if (listDing.get(i).getType() == 1) {
                    intent.putExtra("is_tu",true);
                }
                startActivity(intent);

            }
        });

        adapterDing = new HomeNewsAdapter(getActivity(), listDing);
        listViewDing.setAdapter(adapterDing);
        // The subscription list sits inside the header of another ListView, so its height is set
        // from its children so that every row shows. dingListPost repeats this after adding rows.
        SetTools.setListViewHeightBasedOnChildren(listViewDing);

        // addHeaderView is called before setAdapter, which older Android versions require; the
        // header takes position 0 of listView.
        listView.addHeaderView(topView);
        listView.setAdapter(newsAdapter);
        adapter2 = new NewsBase02Adapter(getActivity(), list2);
        adapter3 = new NewsBase03Adapter(getActivity(), list3);

        gridItems = new ArrayList<>();
        gridViewAdapter = new TopGridViewAdapter(getActivity(), gridItems);
        gridView.setAdapter(gridViewAdapter);


        listView2.addHeaderView(top2View);
        listView2.setAdapter(adapter2);

        // Position 0 is the header, so it is ignored. Row p reads newsItems[p - 1]; a tap at
        // position 3 opens newsItems[2]. Type 0 sends only id and url, and any other type also
        // sets is_tu to true.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    return;
                }
                Intent intent = new Intent(getActivity(), NewsDetailsNewActivity.class);
                if (newsItems.get(position - 1).getType() == 0) {
                    intent.putExtra("articleid",newsItems.get(position-1).getId());
                    intent.putExtra("url_path",newsItems.get(position-1).getUrl_path());
                } else {
                    intent.putExtra("articleid",newsItems.get(position-1).getId());
                    intent.putExtra("url_path",newsItems.get(position-1).getUrl_path());
                    intent.putExtra("is_tu",true);
                }
                startActivity(intent);
            }
        });

        // Same header offset as the main list; isTu decides whether the row comes from the gallery
        // list or the article list.
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    return;
                }
                Intent intent = new Intent(getActivity(), NewsDetailsNewActivity.class);
                if (isTu) {
                    intent.putExtra("articleid",""+list3.get(position-1).getG_id());
                    intent.putExtra("url_path",list3.get(position-1).getUrl_path());
                    intent.putExtra("is_tu",true);
                } else {
                    intent.putExtra("articleid", "" + list2.get(position - 1).getId());
                    intent.putExtra("url_path",list2.get(position-1).getUrl_path());
                }
                startActivity(intent);
            }
        });

        // Marks only the tapped grid item as selected, empties the list for the current mode, sets
        // nowGrid and resets paging, then loads page 0 of that category.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0;i<gridItems.size();i++){
                    if (i==position){
                        gridItems.get(i).setIsselected(true);
                    }else {
                        gridItems.get(i).setIsselected(false);
                    }
                }
                gridViewAdapter.notifyDataSetChanged();
                if (isTu) {
                    list3.clear();
                    adapter3.notifyDataSetChanged();
                    nowGrid = position;
                    nowpage = 0;
                    getMainTuPost(position);
                } else {
                    list2.clear();
                    adapter2.notifyDataSetChanged();
                    nowGrid = position;
                    nowpage = 0;
                    getMainOtherPost(position);
                }
            }
        });

        // These six requests run at once. The dingYuePost reply is what builds the column bar,
        // through initTopColumn.
        dingYuePost();
        getLunBoPost();
        getMainListPost();
        mRYHFXPost();
        dingListPost();
        reMenPost();
    }


    /**
     * 屏幕宽度
     */
    private int mScreenWith = 0;
    /**
     * Item宽度
     */
    private int mItemWidth = 0;
    /**
     * Rebuilds the column bar from okItems and gives the scroll view the bar's container and arrow
     * views first. Each entry becomes a TextView whose id is its index. Index 0 returns to the
     * main list, index 1 opens DingYueListActivity, and every later index switches to the category
     * list and fetches its grid.
     */
    private void initTopColumn() {
        //列表创建前先清理一下
        containerLl.removeAllViews();
        //循环往内容器中添加条目
        itemHorizontalScrollView.setParam(getActivity(), mScreenWith, containerLl, topLeftIv, topRightIv, topMoreLl,topColumnRl);

        int count = okItems.size();
        for (int i = 0; i < count; i++) {
            //设置条目布局参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.leftMargin = 10;
            params.rightMargin = 10;
            // 初始化item
            TextView localTextView = new TextView(getActivity());
            localTextView.setTextAppearance(getActivity(), R.style.top_category_scroll_view_item_text);
            localTextView.setGravity(Gravity.CENTER);
            localTextView.setPadding(5, 0, 5, 0);
            // The index becomes the view id; changeShow compares view references, not ids.
            localTextView.setId(i);
            localTextView.setText(okItems.get(i).getCat_name());
            localTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));

                if (columnSelectIndex == i) {
                    localTextView.setSelected(true);
                }

            if (i == 0) {
                // Shows the main list again and hides the category list; the visibility swap runs
                // only when the main list was hidden.
                localTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nowpage = 0;
                        changeShow(v);
                        if (refreshLayout.getVisibility() == View.GONE) {
                            refreshLayout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.VISIBLE);
                            refreshLayout2.setVisibility(View.GONE);
                        }
                    }
                });
            } else if (i == 1) {
                localTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent155 = new Intent(getActivity(), DingYueListActivity.class);
                        startActivity(intent155);
                    }
                });
            } else {
                // finalI captures this loop index for the click listener; nowpage is also reset to
                // 0 while the bar is being built.
                final int finalI = i;
                nowpage = 0;
                localTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nowTab = finalI;
                        nowGrid = 0;
                        changeShow(v);
                        list2.clear();
                        list3.clear();
                        adapter2.notifyDataSetChanged();
                        adapter3.notifyDataSetChanged();
                        refreshLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        if (refreshLayout2.getVisibility() == View.GONE) {
                            refreshLayout2.setVisibility(View.VISIBLE);
                        }
                        getTopGridItemPost(finalI);
                    }
                });
            }
            // Adds the label at position i, so child order matches okItems order.
            containerLl.addView(localTextView, i, params);
        }

    }

    /**
     * 改变状态
     */
    private void changeShow(View v) {
        for (int i = 0; i < containerLl.getChildCount(); i++) {
            View localView = containerLl.getChildAt(i);
            if (localView != v) {
                localView.setSelected(false);
            } else {
                localView.setSelected(true);
            }
        }
    }

    /**
     * 轮播图点击监听事件
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(int position, View imageView) {
            HomeLunBoItem item = mImageUrl.get(position);
            if (item.getContype() == 0) {
                Toast.makeText(getActivity(), "栏目" + position, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), HomeMoreActivity.class);
                intent.putExtra("catid", item.getContid());
                startActivity(intent);
            } else if (item.getContype() == 1) {
                Intent intent = new Intent(getActivity(), NewsDetailsNewActivity.class);
                intent.putExtra("articleid",""+item.getContid());
                intent.putExtra("url_path",item.getP_url());
                intent.putExtra("is_tu",false);
                startActivity(intent);
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // The carousel leaves image loading to this callback, which binds the URL to the view
            // with xUtils3's image loader.
            x.image().bind(imageView, imageURL);
        }

    };

    @Override
    public void onResume() {
        // The carousel cycles only while the fragment is resumed; onPause and onDestroy stop it.
        super.onResume();
        //开始轮播
        mAdView.startImageCycle();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止轮播
        mAdView.pushImageCycle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放资源
        mAdView.pushImageCycle();
        // Closes the shared spinner so it is not left showing after the fragment is destroyed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sends the cat_id of okItems[i] as "classid" and puts the returned categories into gridItems,
     * selecting the first. It then always loads the articles of grid position 0. A null parse
     * result hides the grid and leaves gridItems as it was.
     */
    private void getTopGridItemPost(int i) {
        progressDialog.show();
        Map<String, Object> map = new HashMap<String, Object>();
        //将要传的参数转化为字符串
        map.put("classid", okItems.get(i).getCat_id());
        RequestParams params = new RequestParams();
        params.addBodyParameter("jsonStr", gson.toJson(map));
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, NewURLString.HOME_TOP_GRID, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (progressDialog.isShowing())
                            progressDialog.cancel();
                        ArrayList<HomeTopGridItem> gridItems2;
                        Type type = new TypeToken<ArrayList<HomeTopGridItem>>() {
                        }.getType();
                        // A null result counts as having no grid; an empty list still makes the
                        // grid visible and selects nothing.
                        gridItems2 = Global.fromJsonOrNull(gson, responseInfo.result, type);
                        if (gridItems2 != null) {
                            gridView.setVisibility(View.VISIBLE);
                            gridItems.clear();
                            gridItems.addAll(gridItems2);
                            if (gridItems.size() > 0) {
                                gridItems.get(0).setIsselected(true);
                            }
                            gridViewAdapter.notifyDataSetChanged();
                        } else {
                            gridView.setVisibility(View.GONE);
                        }
                        // Always loads the articles of grid item 0, whether or not the grid is
                        // shown; getMainOtherPost does nothing while the grid list is empty.
                        getMainOtherPost(0);
                        Log.i("shuchu", responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (progressDialog.isShowing())
                            progressDialog.cancel();
                        Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }


    /**
     * 获得轮播图帖子
     */
    private void getLunBoPost() {
        progressDialog.show();
        Map<String, Object> map = new HashMap<String, Object>();
        RequestParams params = new RequestParams();
        // gson.toJson of an empty map gives "{}".
        params.addBodyParameter("jsonstr", gson.toJson(map));
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, URLString.HOME_LUNBO, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("shuchu", "轮播数据：" + responseInfo.result);
                        if (progressDialog.isShowing())
                            progressDialog.cancel();
                        mImageUrl = Global.fromJsonOrNull(gson, responseInfo.result, new TypeToken<ArrayList<HomeLunBoItem>>() {
                            }.getType());
                        mAdView.setImageResources(mImageUrl, mAdCycleViewListener);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (progressDialog.isShowing())
                            progressDialog.cancel();
                        Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * 获得资讯帖子
     */
    private void getMainListPost() {
        tloading = true;
        progressDialog.show();
        // This local Gson shadows the field, and the parse in the reply uses the local one.
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", tnowpage);
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.HOME_MAIN_LIST, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed page moves the counter back, with a floor of 0: a failure while asking
                // for page 3 leaves tnowpage at 2.
                tloading = false;
                if (tnowpage > 0) {
                    tnowpage--;
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's callback thread, before switching to the main
                // thread; it can be read only once.
                final String rs = response.body().string();

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on the main thread, where the scroll listener reads it.
                        tloading = false;
                        Log.i("wode", rs);
                        ArrayList<HomeNewsItem> items2 = Global.fromJsonOrNull(gson, rs, new TypeToken<List<HomeNewsItem>>() {
                            }.getType());
                        // An empty or unparsable page moves the counter back as on failure and
                        // shows a toast saying there is no more data.
                        if (items2 == null || items2.size() == 0) {
                            if (tnowpage > 0) {
                                tnowpage--;
                            }
                            Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
                        } else {
                            newsItems.addAll(items2);
                            newsAdapter.notifyDataSetChanged();
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    }
                });

            }
        });

    }

    /**
     * 获得更多资讯帖子
     */
    private void getMainListPost2() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", tnowpage);
        RequestParams params = new RequestParams();
        params.addBodyParameter("jsonStr", gson.toJson(map));
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, NewURLString.HOME_MAIN_LIST, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("shuchu", ">>>>>" + responseInfo.result);
                        if (progressDialog.isShowing())
                            progressDialog.cancel();
                        ArrayList<HomeNewsItem> listg1;
                        Type type = new TypeToken<ArrayList<HomeNewsItem>>() {
                        }.getType();
                        listg1 = gson.fromJson(responseInfo.result, type);
                        Log.i("shuchu", listg1.toString());
                        if (listg1 == null || listg1.size() == 0) {
                            tnowpage--;
                            Toast.makeText(getActivity(), "没有更多", Toast.LENGTH_SHORT).show();
                        } else {
                            newsItems.addAll(listg1);
                        }
                        newsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (progressDialog.isShowing())
                            progressDialog.cancel();
                        Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * 获得栏目文章帖子
     */
    private void getMainOtherPost(int i) {
        if (i >= gridItems.size()) {
            return;
        }
        loading = true;
        progressDialog.show();

        Map<String, Object> map = new HashMap<String, Object>();
        //将要传的参数转化为字符串
        map.put("classid", gridItems.get(i).getCat_id());
        map.put("pagecount", pagecount);
        map.put("nowpage", nowpage);
        RequestParams params = new RequestParams();
        params.addBodyParameter("jsonStr", gson.toJson(map));
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, NewURLString.HOME_TOP_GRID_WEN, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("shuchu", responseInfo.result);
                        loading = false;
                        if (progressDialog.isShowing())
                            progressDialog.cancel();
                        ArrayList<NewsItem> list22;
                        Type type = new TypeToken<ArrayList<NewsItem>>() {
                        }.getType();
                        list22 = Global.fromJsonOrNull(gson, responseInfo.result, type);
                        if (list22 == null || list22.size() == 0) {
                            Toast.makeText(getActivity(), "没有更多文章", Toast.LENGTH_LONG).show();
                            // Moves back only above page 0, so a first page that comes back empty
                            // stays at 0.
                            if (nowpage != 0) {
                                nowpage--;
                            }
                        } else {
                            list2.addAll(list22);
                            adapter2.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        loading = false;
                        if (nowpage != 0) {
                            nowpage--;
                        }
                        if (progressDialog.isShowing())
                            progressDialog.cancel();
                        Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * 获得图库帖子
     */
    private void getMainTuPost(int i) {
        progressDialog.show();

        Map<String, Object> map = new HashMap<String, Object>();
        //将要传的参数转化为字符串
        map.put("classid", gridItems.get(i).getCat_id());
        map.put("pagecount", pagecount);
        map.put("nowpage", nowpage);
        RequestParams params = new RequestParams();
        params.addBodyParameter("jsonStr", gson.toJson(map));
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, URLString.HOME_MAIN_TUKU_LIST, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("shuchu", responseInfo.result);
                        if (progressDialog.isShowing())
                            progressDialog.cancel();
                        ArrayList<NewsTkItem> list22;
                        Type type = new TypeToken<ArrayList<NewsTkItem>>() {
                        }.getType();
                        list22 = Global.fromJsonOrNull(gson, responseInfo.result, type);
                        if (list22 == null || list22.size() == 0) {
                            Toast.makeText(getActivity(), "没有更多文章", Toast.LENGTH_LONG).show();
                            if (nowpage != 0) {
                                nowpage--;
                            }
                        } else {
                            list3.addAll(list22);
                            adapter3.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (progressDialog.isShowing())
                            progressDialog.cancel();
                        Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // The search box opens SearchActivity with data 0, and each quick-category label opens
        // HomeMoreActivity with its own fixed catid.
        switch (v.getId()) {
            case R.id.ll_home_top_find:
                Intent intetn = new Intent(getActivity(), SearchActivity.class);
                intetn.putExtra("data",0);
                startActivity(intetn);
                break;
            case R.id.tv_si_1:
                Intent intent14 = new Intent(getActivity(), HomeMoreActivity.class);
                intent14.putExtra("catid", 1);
                startActivity(intent14);
                break;
            case R.id.tv_si_2:
                Intent intent15 = new Intent(getActivity(), HomeMoreActivity.class);
                intent15.putExtra("catid", 4);
                startActivity(intent15);
                break;
            case R.id.tv_si_3:
                Intent intent16 = new Intent(getActivity(), HomeMoreActivity.class);
                intent16.putExtra("catid", 3);
                startActivity(intent16);
                break;
            case R.id.tv_si_4:
                Intent intent17 = new Intent(getActivity(), HomeMoreActivity.class);
                intent17.putExtra("catid", 2);
                startActivity(intent17);
                break;
            case R.id.tv_si_5:
                Intent intent18 = new Intent(getActivity(), HomeMoreActivity.class);
                intent18.putExtra("catid", 30);
                startActivity(intent18);
                break;
            // The five daily-share titles map to mryhfxItems indexes 0 through 4 in order, so they
            // work only after a mRYHFXPost reply has been stored.
            case R.id.tv_home_mrfx1_2:
                MeiRiFenXiangItem item1 = mryhfxItems.get(0);
                Intent intent = new Intent(getActivity(), NewsDetailsNewActivity.class);
                intent.putExtra("articleid", item1.getId());
                startActivity(intent);
                break;
            case R.id.tv_home_mrfx2_2:
                MeiRiFenXiangItem item2 = mryhfxItems.get(1);
                Intent intent2 = new Intent(getActivity(), NewsDetailsNewActivity.class);
                intent2.putExtra("articleid", item2.getId());
                startActivity(intent2);
                break;
            case R.id.tv_home_mrfx3_2:
                MeiRiFenXiangItem item3 = mryhfxItems.get(2);
                Intent intent3 = new Intent(getActivity(), NewsDetailsNewActivity.class);
                intent3.putExtra("articleid", item3.getId());
                startActivity(intent3);
                break;
            case R.id.tv_home_mrfx4_2:
                MeiRiFenXiangItem item4 = mryhfxItems.get(3);
                Intent intent4 = new Intent(getActivity(), NewsDetailsNewActivity.class);
                intent4.putExtra("articleid", item4.getId());
                startActivity(intent4);
                break;
            case R.id.tv_home_mrfx5_2:
                MeiRiFenXiangItem item5 = mryhfxItems.get(4);
                Intent intent5 = new Intent(getActivity(), NewsDetailsNewActivity.class);
                intent5.putExtra("articleid", item5.getId());
                startActivity(intent5);
                break;
            case R.id.tv_main_one_ding:
                Intent intentd = new Intent(getActivity(), SubscribeActivity.class);
                startActivity(intentd);
                break;
            // Both this link and column 1 in the bar open DingYueListActivity.
            case R.id.tv_main_home_kan_ding:
                Intent intent155 = new Intent(getActivity(), DingYueListActivity.class);
                startActivity(intent155);
                break;
        }
    }

    /**
     * 每日分享
     **/
    private void mRYHFXPost() {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<String, Object>();
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.MRYHFX, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs = response.body().string();
                List<MeiRiFenXiangItem> parsed;
                try {
                    parsed = gson.fromJson(rs, new TypeToken<List<MeiRiFenXiangItem>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    return;
                }
                if (parsed == null) {
                    return;
                }
                // Stored before the activity check, so the field is updated even when the fragment
                // is detached and nothing is displayed.
                mryhfxItems = parsed;

                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", mryhfxItems.toString());
                        mRYHFXShow();
                    }
                });

            }
        });
    }

    /**
     * 每日分享展示
     */
    public void mRYHFXShow() {
        MeiRiFenXiangItem item1 = mryhfxItems.get(0);
        MeiRiFenXiangItem item2 = mryhfxItems.get(1);
        MeiRiFenXiangItem item3 = mryhfxItems.get(2);
        MeiRiFenXiangItem item4 = mryhfxItems.get(3);
        MeiRiFenXiangItem item5 = mryhfxItems.get(4);

        mrfxText11.setText(item1.getDay());
        mrfxText12.setText(item1.getTitle());
        mrfxText21.setText(item2.getDay() + "日");
        mrfxText22.setText(item2.getTitle());
        mrfxText31.setText(item3.getDay() + "日");
        mrfxText32.setText(item3.getTitle());
        mrfxText41.setText(item4.getDay() + "日");
        mrfxText42.setText(item4.getTitle());
        mrfxText51.setText(item5.getDay() + "日");
        mrfxText52.setText(item5.getTitle());
    }

    /**
     * 定阅列表
     */
    private void dingListPost() {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid",uid);
        map.put("pagecount",pagecountd);
        map.put("nowpage",nowpaged);

        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.DING_LIST, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs = response.body().string();

                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        ArrayList<HomeNewsItem> dingItems2 = Global.fromJsonOrNull(gson, rs, new TypeToken<List<HomeNewsItem>>() {
                            }.getType());
                        if (!(dingItems2 == null || dingItems2.size() == 0)) {
                            listDing.addAll(dingItems2);
                            adapterDing.notifyDataSetChanged();
                            SetTools.setListViewHeightBasedOnChildren(listViewDing);
                        }

                    }
                });

            }
        });

    }

    /**
     * 定阅
     */

    private void dingYuePost() {
        okItems.clear();
        noItems.clear();
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<String, Object>();
        if(MainActivity.loginTools.getLoginStatus()){
            map.put("uid",MainActivity.loginTools.getUid());
        }
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.BAIKE_LIST, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //关闭进度条
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs = response.body().string();

                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", "百科订阅" + rs);
                        //解析JSON
                        fanItem = Global.fromJsonOrNull(gson, rs,BaikeManagerItemFan.class);
                        // The column bar is rebuilt only when the reply has at least one of the
                        // user's categories. Otherwise okItems stays empty and the bar keeps its
                        // old labels.
                        if (!(fanItem==null||fanItem.getMineEnclable().size()==0)){
                            //把数据信息放到老表里
                            List<BaiKeManagerItem> oks2=fanItem.getMineEnclable();
                            List<BaiKeManagerItem> nos2=fanItem.getRecEnclable();
                            if (!(oks2==null||oks2.size()==0)){
                                // The two added entries carry only a name; initTopColumn gives
                                // indexes 0 and 1 their own listeners, so their missing cat_id is
                                // never sent. With four of the user's categories, okItems holds
                                // six entries, and tapping label 3 requests okItems[3].
                                BaiKeManagerItem item=new BaiKeManagerItem();
                                item.setCat_name("首页");
                                BaiKeManagerItem itemd=new BaiKeManagerItem();
                                itemd.setCat_name("订阅");
                                okItems.add(item);
                                okItems.add(itemd);
                                okItems.addAll(oks2);
                            }
                            if (!(nos2==null||nos2.size()==0)){
                                noItems.addAll(nos2);
                            }
                            initTopColumn();

                        }
                    }
                });

            }
        });
    }

    /**
     * 热门搜索
     */

    private void reMenPost() {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<String, Object>();
        RequestBody body = new FormBody.Builder()
                .add("jsonStr", gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.RE_SEARCH, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs = response.body().string();

                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode", rs);
                        try {
                            JSONArray jr = new JSONArray(rs);
                            if (!(jr==null||jr.length()==0)){
                                String te="";
                                for (int i=0;i<jr.length();i++){
                                    Log.i("wode",jr.get(i).toString());
                                    te+= jr.get(i).toString()+"|";
                                }
                                reTopTv.setText(te);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

}

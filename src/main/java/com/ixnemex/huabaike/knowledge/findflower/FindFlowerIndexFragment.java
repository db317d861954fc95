/*
 * Shows a four-column grid of flowers grouped by letter, topped by a header image and a
 * five-column row of hot flowers, with a side index bar that jumps to each letter group. initData
 * builds the views and adapters and then sends two requests: getMainListPost fills the hot row,
 * the flat item list, the section decoration and the index bar, while getTop only sets the header
 * image. Pull-to-refresh and doubleClickLoad rerun getMainListPost, and isRefresh limits the
 * loading dialog to the load started from initData. Views bound by ButterKnife become null after
 * onDestroyView, so the callbacks check them first.
 */
package com.ixnemex.huabaike.knowledge.findflower;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MyApplication;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.base.BaseLazyLoadFragment;
import com.ixnemex.huabaike.knowledge.entity.FindFlowerIndexEntity;
import com.ixnemex.huabaike.knowledge.floweridentifiy.FlowerIdentificationActivity;
import com.ixnemex.huabaike.search.SearchActivity;
import com.ixnemex.huabaike.utils.DisplayUtil;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.NetworkUtil;
import com.ixnemex.huabaike.wedgit.GridDecoration;
import com.ixnemex.huabaike.wedgit.IndexLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;

/**
 * Acts as the refresh listener of its own SmartRefreshLayout and as the click listener for the
 * header image and the search bar.
 */
public class FindFlowerIndexFragment extends BaseLazyLoadFragment implements OnRefreshListener, View.OnClickListener {

    /**
     * Set by the ViewBinder during initView and cleared to null in onDestroyView.
     */
    ImageView ivFindFlowerIndex;
    RecyclerView rlvFindFlowerIndex;
    SmartRefreshLayout srlFindFlowerIndex;
    IndexLayout ilFindFlowerIndex;
    LinearLayout llKonwledgeSearch;
    private LoadingDialog loadingDialog;
    /**
     * False for the first load and true after any pull-to-refresh; it decides whether the loading
     * dialog is shown.
     */
    private boolean isRefresh = false;
    private FindFlowerAdapter adapter;
    private HeadFindFlowerAdapter headAdapter;
    private GridLayoutManager manager;
    private int space;//分割间隔
    /**
     * Items of every letter group, joined in server order; decoration and index-bar positions are
     * derived from this order, shifted by one for the head view.
     */
    private List<FindFlowerIndexEntity.ListBean.ItemsBean> items;
    /**
     * Copy of the latest hot list; it is filled but nothing in this class reads it back.
     */
    private List<FindFlowerIndexEntity.HotBean> topItems;
    /**
     * Header row holding the image and hot-flower grid; it is handed to the main adapter, which
     * the code treats as adapter position 0.
     */
    private View head_view;
    private ImageView ivHeadFindFlower;
    private RecyclerView rlvHeadFindFlower;

    public static FindFlowerIndexFragment getInstance() {
        return new FindFlowerIndexFragment();
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_find_flower_index, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        //给ImageView加载本地gif图片
        Glide.with(getActivity())
                .asGif()
                .load(R.mipmap.loading)
                .into(ivFindFlowerIndex);
        srlFindFlowerIndex.setOnRefreshListener(this);
        items = new ArrayList<>();
        topItems = new ArrayList<>();
        // Inflated without a parent because the main adapter, not this fragment, places it in the
        // list.
        head_view = LayoutInflater.from(getContext()).inflate(R.layout.head_find_flower_index, null, false);
        ivHeadFindFlower = head_view.findViewById(R.id.iv_head_find_flower);
        rlvHeadFindFlower = head_view.findViewById(R.id.rlv_head_find_flower);
        ivHeadFindFlower.setOnClickListener(this);
        llKonwledgeSearch.setOnClickListener(this);
        GridLayoutManager topManager = new GridLayoutManager(getContext(), 5);
        rlvHeadFindFlower.setLayoutManager(topManager);
        headAdapter = new HeadFindFlowerAdapter(getContext(), R.layout.item_head_find_flower_index);
        rlvHeadFindFlower.setAdapter(headAdapter);
        manager = new GridLayoutManager(getContext(), 4);
        rlvFindFlowerIndex.setLayoutManager(manager);
        adapter = new FindFlowerAdapter(getActivity(), R.layout.item_find_flower_index);
        // Position 0 is the head view, so it takes all 4 spans as one full-width row; every flower
        // item takes 1 span.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (position) {
                    case 0:
                        return 4;
                    default:
                        return 1;
                }
            }
        });
        // Spare width split into eight parts for a four-column grid; for example a 1080-pixel
        // screen with dp2px(85) returning 255 gives (1080 - 1020) / 8 = 7 pixels.
        space = (DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(85.0F) * 4) / 8;
        isRefresh = false;
        // Both requests run independently, so the header image from getTop and the list from
        // getMainListPost may arrive in either order.
        getMainListPost();
        getTop();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initPrepare() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        // A user pull allows the header to be dragged to 1.5 times its height; doubleClickLoad
        // lowers this to 1.0 before an automatic refresh.
        srlFindFlowerIndex.setHeaderMaxDragRate(1.5f);
        getMainListPost();
    }

    /**
     * Returns the list to the top, ends any refresh in progress and starts a new one through
     * autoRefresh, which leads back to onRefresh; without a network it only shows a toast.
     */
    public void doubleClickLoad() {
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            rlvFindFlowerIndex.scrollToPosition(0);
            srlFindFlowerIndex.setHeaderMaxDragRate(1.0f);
            srlFindFlowerIndex.finishRefresh();
            srlFindFlowerIndex.autoRefresh();
        } else
            ToastUtil.showMessage(MyApplication.getAppContext(), "网络异常");
    }

    private void getMainListPost() {
        if (!isRefresh)
            LoadingUtil.startLoading(loadingDialog);
        DisposableObserver<FindFlowerIndexEntity> observer = new DisposableObserver<FindFlowerIndexEntity>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                // The response can arrive after onDestroyView has nulled the bound views, so each
                // view is checked before use.
                if (srlFindFlowerIndex != null)
                    srlFindFlowerIndex.finishRefresh(false);
                if (!isRefresh)
                    LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onNext(FindFlowerIndexEntity entity) {
                if (srlFindFlowerIndex != null)
                    srlFindFlowerIndex.finishRefresh();
                if (!isRefresh)
                    LoadingUtil.stopLoading(loadingDialog);
                if (entity != null) {
                    List<FindFlowerIndexEntity.HotBean> hotBeanList = entity.getHot();
                    List<FindFlowerIndexEntity.ListBean> listBeans = entity.getList();
                    // The hot list replaces the head row's data and the head view is (re)attached
                    // to the main adapter on each load that returns it.
                    if (hotBeanList != null && topItems != null) {
                        topItems.clear();
                        topItems.addAll(hotBeanList);
                        headAdapter.setDatas(hotBeanList);
                        adapter.setHeadView(head_view);
                    }
                    // An empty or missing list leaves the previous items, decoration and index bar
                    // in place.
                    if (listBeans != null && listBeans.size() > 0 && items != null) {
                        items.clear();
                        for (int i = 0; i < listBeans.size(); i++) {
                            items.addAll(listBeans.get(i).getItems());
                        }
                        adapter.setDatas(items);
                        // After new data, the grid is moved back to the head row at offset 0.
                        manager.scrollToPositionWithOffset(0, 0);
                        // Index entries start with the fixed "热门" entry for the head row, followed
                        // by each group's letter once, in first-seen order.
                        List<String> indexList = new ArrayList<>();
                        indexList.add("热门");
                        for (FindFlowerIndexEntity.ListBean bean : listBeans) {
                            if (!indexList.contains(bean.getZimu()))
                                indexList.add(bean.getZimu());
                        }
                        // The decoration and adapter are attached only while the adapter is not
                        // yet on the list; later loads only replace the data of the existing adapter.
                        if (rlvFindFlowerIndex != null && rlvFindFlowerIndex.getAdapter() != adapter) {//侧边栏开始
                            // Built with the flat item count, 4 columns and the computed spacing;
                            // getHeaderName maps an adapter position to its group letter by
                            // subtracting the head row.
                            GridDecoration decoration = new GridDecoration(items.size(), 4, space) {
                                @Override
                                public String getHeaderName(int pos) {
                                    if (pos == 0)
                                        return "热门";
                                    pos = pos - 1;//因为头view有1位
                                    if (pos >= items.size())
                                        return "";
                                    return items.get(pos).getZimu();
                                }
                            };
                            // 绑定装饰
                            decoration.setOnDecorationHeadDraw(pos -> {
                                View alphaView = LayoutInflater.from(getContext()).inflate(R.layout.item_decoration_view, null);
                                TextView textView = alphaView.findViewById(R.id.tv_decorration);
                                ImageView imageView = alphaView.findViewById(R.id.iv_decorration);
                                if (pos == 0)
                                    return new TextView(getContext());
                                else {
                                    imageView.setVisibility(View.GONE);
                                    textView.setTextColor(getContext().getResources().getColor(R.color.word_gray));
                                    textView.setText(items.get(pos - 1).getZimu());//头view占第0位
                                    alphaView.setBackgroundColor(getResources().getColor(R.color.gray_bk));
                                }
                                return alphaView;
                            });
                            if (rlvFindFlowerIndex != null) {
                                if (rlvFindFlowerIndex.getItemDecorationCount() > 0)
                                    rlvFindFlowerIndex.removeItemDecoration(decoration);
                                rlvFindFlowerIndex.addItemDecoration(decoration);
                                rlvFindFlowerIndex.setAdapter(adapter);
                            }//侧边栏结束
                            if (ilFindFlowerIndex != null)
                                ilFindFlowerIndex.setIndexBarHeightRatio(0.9f);//设置索引栏的高度
                        }
                        // Index bar wiring is skipped when the view has already been unbound.
                        if (ilFindFlowerIndex == null)
                            return;
                        ilFindFlowerIndex.getIndexBar().setIndexsList(indexList);
                        // Maps the tapped letter to the first adapter position of its group;
                        // entries are searched in listBeans order, so a repeated letter lands on
                        // its first group.
                        ilFindFlowerIndex.getIndexBar().setIndexChangeListener(zimu -> {
                            if ("热门".equals(zimu)) {
                                manager.scrollToPositionWithOffset(0, 0);
                                return;
                            }
                            // The first group starts right after the head view, at position 1.
                            if (zimu.equals(listBeans.get(0).getZimu())) {
                                manager.scrollToPositionWithOffset(1, 0);
                                return;
                            }
                            // Adds the sizes of the groups before the match; for groups A(3),
                            // B(2), C(4), tapping C adds 3 then 2 and scrolls to 5 + 1 = 6, and a
                            // letter with no match ends with all but the last group counted.
                            int size = 0;
                            for (int i = 1; i < listBeans.size(); i++) {
                                size += listBeans.get(i - 1).getItems().size();
                                if (zimu.equals(listBeans.get(i).getZimu()))
                                    break;
                            }
                            manager.scrollToPositionWithOffset(size + 1, 0);
                        });
                    }
                }
            }
        };
        // Runs the index request through the shared data source with the observer above receiving
        // the parsed entity.
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().findFlowerIndex(Global.getHeaders("")));
    }

    /**
     * Sends {"name":"shihua"} as JSON, the same string feeding both the request headers and the
     * body, and reads the reply as a JSON array.
     */
    private void getTop() {
        Map map = new HashMap<>();
        map.put("name", "shihua");
        Gson gson = new Gson();
        String str = gson.toJson(map);
        DisposableObserver<ResponseBody> observer = new DisposableObserver<ResponseBody>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    // Only the string at index 0 is used, as the header image URL with
                    // find_flower_head as placeholder; parse or read failures are printed and the
                    // image keeps its placeholder state.
                    JSONArray jArr = new JSONArray(body.string());
                    for (int i = 0; i < jArr.length(); i++) {
                        if (i == 0) {
                            GlideUtil.displayCenterCrop(getContext(), R.mipmap.find_flower_head, ivHeadFindFlower, jArr.getString(0), 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().tuKuList(Global.getHeaders(str), str));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so later callbacks see null instead of detached views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_find_flower:
                startActivity(new Intent(getContext(), FlowerIdentificationActivity.class));
                break;
            case R.id.ll_konwledge_search:
                Intent intent = new Intent(getContext(), SearchActivity.class);
                // Extra "data" is 0 for searches started from this screen.
                intent.putExtra("data", 0);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}

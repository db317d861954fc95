/*
 * Shows a country list loaded from the server, grouped under first-character headers with a side
 * index bar, and returns the chosen entry's code to the caller. initWeight builds an empty items
 * list, the loading dialog, the layout manager and the adapter, then calls getCountry. onNext
 * flattens each group into items, then sets up the adapter, the header decoration and the index
 * letters. onItemClick returns the entry's code under "data" with RESULT_OK and finishes, and
 * CheckPhoneNumActivity reads that code.
 */
package com.ixnemex.huabaike.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.entity.CountryEntity;
import com.ixnemex.huabaike.utils.DisplayUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.IndexLayout;
import com.ixnemex.huabaike.wedgit.NormalDecorationList;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountryActivity extends MBaseAty implements CountryAdapter.OnItemClickListener {


    ImageView ivCountryBack;
    RecyclerView rlvCountry;
    IndexLayout ilCountryIndex;
    private CountryActivity self;
    private CountryAdapter adapter;
    private List<CountryEntity.ItemBean> items;
    private LinearLayoutManager manager;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_country);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        items = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        manager = new LinearLayoutManager(this);
        rlvCountry.setLayoutManager(manager);
        // The adapter gets the same items list that onNext fills and onItemClick indexes. It is
        // attached to the RecyclerView only once data arrives.
        adapter = new CountryAdapter(this, items);
        adapter.setOnItemClickListener(this);
        getCountry();
    }

    public void onViewClicked() {
        finish();
    }

    private void getCountry() {
        LoadingUtil.startLoading(loadingDialog);
        // The empty map serialises to "{}", which is both the body and the input to the headers.
        Map<String, Object> params = new HashMap<>();
        String json = new Gson().toJson(params);
        DisposableObserver<List<CountryEntity>> disposableObserver = new DisposableObserver<List<CountryEntity>>() {
            @Override
            public void onError(Throwable e) {
                // On error the loading dialog is closed and a message is shown; the list stays empty.
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, "网络错误，请稍后重试");
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(List<CountryEntity> response) {
                LoadingUtil.stopLoading(loadingDialog);
                // items is cleared only when the response has groups, so an empty response leaves
                // any earlier entries in place.
                if (response != null && response.size() > 0 && items != null) {
                    items.clear();
                }

                List<String> mDatas = new ArrayList<>();
                // For groups A with 2 entries and B with 1, items ends up with 3 entries in that
                // order, and mDatas ends up as ["A","B"].
                for (int i = 0; i < response.size(); i++) {
                    List<CountryEntity.ItemBean> item = response.get(i).getItem();
                    // Letters are added once each, in order of first appearance, to become the
                    // index bar's list.
                    if (!mDatas.contains(response.get(i).getFirstcharacter())) {
                        mDatas.add(response.get(i).getFirstcharacter());
                    }
                    items.addAll(item);
                }

                adapter.setData(items);
                manager.scrollToPositionWithOffset(0, 0);

                // Each row's header label is its own entry's first character, read from items by
                // adapter position.
                NormalDecorationList decoration = new NormalDecorationList() {
                    @Override
                    public String getHeaderName(int pos) {
                        return items.get(pos).getFirstcharacter();
                    }
                };
                decoration.setHeaderHeight(DisplayUtil.dp2px(30));
                decoration.setHeaderContentColor(getResources().getColor(R.color.bk));
                decoration.setTextSize(DisplayUtil.dp2px(16));
                decoration.setTextColor(getResources().getColor(R.color.c99_46));

                // A new decoration is added each time onNext runs.
                rlvCountry.addItemDecoration(decoration);
                rlvCountry.setAdapter(adapter);

                ilCountryIndex.setIndexBarHeightRatio(0.9f);
                ilCountryIndex.getIndexBar().setIndexTextSize(DisplayUtil.dp2px(14));
                ilCountryIndex.getIndexBar().setNorTextColor(getResources().getColor(R.color.system_color));
                ilCountryIndex.getIndexBar().setSelTextColor(getResources().getColor(R.color.system_color));
                ilCountryIndex.getIndexBar().setIndexsList(mDatas);
                // Tapping a letter scrolls to the first entry whose first character equals it and
                // puts that entry at the top. With items [A,A,B], tapping "B" scrolls to 2. A
                // letter with no match does nothing.
                ilCountryIndex.getIndexBar().setIndexChangeListener(letter -> {
                    for (int j = 0; j < items.size(); j++) {
                        String chars = items.get(j).getFirstcharacter();
                        if (letter.equals(chars)) {
                            manager.scrollToPositionWithOffset(j, 0);
                            break;
                        }
                    }
                });
            }
        };
        widgetDataSource.execute(disposableObserver, widgetDataSource.getNetworkService().getCountry(Global.getHeaders(json), json));
    }

    @Override
    public void onItemClick(View v, int pos) {
        // pos indexes items, the same list the adapter shows, so the row and its code match.
        String code = items.get(pos).getCode();
        Intent intent = new Intent();
        intent.putExtra("data", code);
        setResult(RESULT_OK, intent);
        finish();
    }
}

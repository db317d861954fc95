/*
 * Shows the cities of one province chosen earlier and hands the picked city back to the caller.
 * initWeight reads the province from the launching intent, sets up the list and calls cityPost,
 * which posts a JSON request and fills both the items list and the adapter from the reply. A tap
 * in onItemClick reads items at the same position, packs province and city into an AreaEntity and
 * returns it with RESULT_OK before finishing.
 */
package com.ixnemex.huabaike.mine.editprofile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.AreaEntity;
import com.ixnemex.huabaike.mine.entity.AreaItemEntity;
import com.ixnemex.huabaike.utils.Global;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityActivity extends MBaseAty implements RBaseAdapter.OnItemClickListener {
    private CityActivity self;
    RecyclerView rlvArea;
    LinearLayout ll;
    private AreaAdapter adapter;
    private List<AreaItemEntity> items;
    private int provinceId;
    private String provinceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and view binding come before super.onCreate, so the bound fields are already set
        // while the base class's onCreate runs.
        setContentView(R.layout.activity_area);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("地区");
        ll.setVisibility(View.GONE);
        items = new ArrayList<>();
        // A missing extra gives province id 0, which is still sent as shengid.
        provinceId = getIntent().getIntExtra("data", 0);
        provinceName = getIntent().getStringExtra("data2");

        LinearLayoutManager lm = new LinearLayoutManager(self);
        rlvArea.setLayoutManager(lm);

        adapter = new AreaAdapter(self, R.layout.item_area);
        adapter.setOnItemClickListener(this);
        rlvArea.setAdapter(adapter);
        cityPost();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent = new Intent();
        AreaEntity areaEntity = new AreaEntity();
        areaEntity.setSheng(provinceName);
        areaEntity.setShengid(provinceId);
        areaEntity.setShi(items.get(position).getName());
        areaEntity.setShiid(items.get(position).getId());
        intent.putExtra("areaEntity", areaEntity);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 获取城市
     */
    private void cityPost() {
        Map<String, Object> map = new HashMap<>();
        // For province id 5 the body serializes to JSON holding act "shi" and shengid 5; the same
        // string goes into the headers and into the request.
        map.put("act", "shi");
        map.put("shengid", provinceId);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<AreaItemEntity>>() {
            @Override
            public void onNext(List<AreaItemEntity> value) {
                // A null or empty reply leaves both the list and items empty, so there is nothing
                // to tap.
                if (value == null || value.size() == 0) {
                    return;
                }
                items.addAll(value);
                adapter.setDatas(value);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().areaList(Global.getHeaders(json), json));
    }
}

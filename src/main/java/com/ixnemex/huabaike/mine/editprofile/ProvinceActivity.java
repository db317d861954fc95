/*
 * Lets the user pick a province from a server list, then hands over to CityActivity and relays its
 * result back to whoever opened this screen. The intent extra "type" decides whether a location
 * row is shown. When it is shown, the device location is fetched (after a permission request if
 * needed) and posted to the server, and the returned area fills the location label. areaEntity is
 * the state shared between that lookup and onViewClicked. Each selection path ends with RESULT_OK
 * and finish.
 */
package com.ixnemex.huabaike.mine.editprofile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.AreaEntity;
import com.ixnemex.huabaike.mine.entity.AreaItemEntity;
import com.ixnemex.huabaike.utils.BdLocationUtil;
import com.ixnemex.huabaike.utils.Global;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//MARK: -加载省份
public class ProvinceActivity extends MBaseAty implements RBaseAdapter.OnItemClickListener {
    RecyclerView rlvArea;
    private ProvinceActivity self;
    /**
     * Mirrors the adapter's data so onItemClick can look up the tapped province by position; both
     * are filled from the same response.
     */
    private List<AreaItemEntity> items;
    private AreaAdapter adapter;
    /**
     * Null until locationPost accepts a result; onViewClicked returns whatever it holds at the
     * moment of the tap.
     */
    private AreaEntity areaEntity;
    TextView tvProvinceNotshow;
    TextView tvProvinceLocation;
    //是否显示自动定位，0不显示，1显示
    LinearLayout ll;
    /**
     * Any value other than "0", including a missing extra, shows the location row and starts
     * locating.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_area);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("省份");
        type = getIntent().getStringExtra("type");
        if ("0".equals(type)) {
            ll.setVisibility(View.GONE);
        } else {
            ll.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                // Either coarse or fine permission is enough to locate; the request, with code
                // 1004, is made only when both are missing.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    startLocation();
                } else {
                    ActivityCompat.requestPermissions(this, permissions, 1004);
                }
            } else {
                startLocation();
            }
        }
        // The list setup and the province request run for both types.
        items = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(self);
        rlvArea.setLayoutManager(layoutManager);
        adapter = new AreaAdapter(self, R.layout.item_area);
        adapter.setOnItemClickListener(this);
        rlvArea.setAdapter(adapter);
        provincePost();
    }

    private void startLocation() {
        BdLocationUtil.getInstance().requestLocation(new BdLocationUtil.LocationListener() {
            @Override
            public void getResult(BDLocation location) {
                // A null fix is dropped silently, leaving the location label and areaEntity
                // unchanged.
                if (location == null) {
                    return;
                }
                locationPost(location.getLongitude(), location.getLatitude());
            }
        });
    }

    //获取省份
    private void provincePost() {
        Map<String, String> map = new HashMap<>();
        // The body is {"act":"sheng"}; the same JSON also feeds Global.getHeaders.
        map.put("act", "sheng");
        String str = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<AreaItemEntity>>() {
            @Override
            public void onNext(List<AreaItemEntity> result) {
                // A null or empty list leaves both items and the adapter empty; errors are
                // likewise ignored, so the screen then shows no provinces.
                if (result == null || result.size() == 0)
                    return;
                items.addAll(result);
                adapter.setDatas(result);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().areaList(Global.getHeaders(str),str));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1004) {
            // Starts locating if at least one of the two requested permissions was granted; a full
            // denial leaves the location label as it is.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    startLocation();
                    break;
                }
            }
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent(self, CityActivity.class);
        // Passes the province id and name to CityActivity; request code 1001 marks the reply that
        // onActivityResult handles.
        intent.putExtra("data", items.get(position).getId());
        intent.putExtra("data2", items.get(position).getName());
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // The city screen's result intent is forwarded unchanged, so the caller receives what
            // CityActivity chose and this screen closes as well.
            setResult(RESULT_OK, data);
            self.finish();
        }
    }

    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_province_notshow:
                // Clearing the field first means the caller always gets a null areaEntity extra
                // for this option, even if a location was found.
                areaEntity = null;
                intent.putExtra("areaEntity", areaEntity);
                setResult(RESULT_OK, intent);
                self.finish();
                break;
            case R.id.tv_province_location:
                // If the location lookup has not succeeded yet, areaEntity is still null and this
                // returns the same as the not-show option.
                intent.putExtra("areaEntity", areaEntity);
                setResult(RESULT_OK, intent);
                self.finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void locationPost(double lng, double lat) {
        Map<String, Object> map = new HashMap<>();
        map.put("lng", lng);
        map.put("lat", lat);
        // Gson writes the doubles as JSON numbers, e.g. {"lng":120.5,"lat":30.25}; the same string
        // is used for the headers and the body.
        String str = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<AreaEntity>() {
            @Override
            public void onNext(AreaEntity result) {
                // getSheng and getShi must both be non-null and non-empty; otherwise the result is
                // ignored and areaEntity keeps its earlier value.
                if (result == null || result.getSheng() == null || result.getShi() == null
                        || result.getSheng().isEmpty() || result.getShi().isEmpty()) {
                    return;
                }
                self.areaEntity = result;
                // The label joins the two parts with one space: getSheng "A" and getShi "B" give
                // "A B".
                tvProvinceLocation.setText(result.getSheng() + " " + result.getShi());
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getPCInfo(Global.getHeaders(str),str));
    }
}

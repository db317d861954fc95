/*
 * Shows a Baidu map centred on the device's position, with a round avatar marker and a horizontal
 * strip of nearby users loaded from the server. Locating starts from onResume while couldlocal is
 * set, or from a tap on rl_local. location() asks for runtime permission when needed.
 * startLocation then checks the saved is_location consent: it shows the tip() dialog if consent is
 * missing, and otherwise requests a fix. Each fix moves the map, redraws the marker in getMapMark
 * and reloads the strip in getUserList. A denied permission clears couldlocal, so onResume stops
 * asking until the title button sets it again.
 */
package com.ixnemex.huabaike.mine.near;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.SPHelper;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.MyApplication;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.NearEntity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.utils.BdLocationUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.UtilDialog;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearActivity extends MBaseAty implements RBaseAdapter.OnItemClickListener {

    ImageView ivNearTitleBack;
    ImageView ivNearTitle;
    RelativeLayout rlNearTitle;
    MapView bmapView;
    RelativeLayout rlLocal;
    RecyclerView rlvNearUser;

    /**
     * An alias of this, used inside anonymous callbacks where this would mean the callback.
     */
    private NearActivity self;

    /**
     * Holds the users from the server followed by one blank NearEntity, which onItemClick relies
     * on.
     */
    private List<NearEntity> list;
    private NearUserAdapter adapter;

    private BaiduMap mBaiduMap;
    /**
     * The last fix's coordinates. startLocation sets them before getMapMark and getUserList read
     * them.
     */
    private double longitude;
    private double latitude;
    /**
     * Starts true, so the first onResume starts locating. A permission denial clears it.
     */
    private boolean couldlocal = true;
    private boolean isLocal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the bound fields are
        // non-null while the base onCreate runs.
        setContentView(R.layout.activity_near);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        list = new ArrayList<>();

        // The scale and zoom controls are hidden, and the overlook and rotate gestures are off, so
        // the user cannot tilt or rotate the map.
        mBaiduMap = bmapView.getMap();
        bmapView.showScaleControl(false);
        bmapView.showZoomControls(false);
        UiSettings settings = mBaiduMap.getUiSettings();
        settings.setOverlookingGesturesEnabled(false);
        settings.setRotateGesturesEnabled(false);

        // The strip scrolls sideways. Registering the click listener sends taps on items to
        // onItemClick.
        LinearLayoutManager layoutManager = new LinearLayoutManager(self);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvNearUser.setLayoutManager(layoutManager);
        adapter = new NearUserAdapter(self, self, R.layout.item_near_user);
        rlvNearUser.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void tip() {
        UtilDialog.showAlertDialog(self, "附近的花友位置授权", "“附近花友”将使用您的位置信息，\n是否允许？", "取消", "允许", null, new UtilDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                // Consent is saved before location() so that startLocation reads the flag as true
                // and does not show this dialog again.
                SPHelper.saveBoolean(self, "is_location", true);
                isLocal = true;
                location();
            }
        });
    }

    private void location() {
        // Below API 23, permissions are granted at install, so locating starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            // A request is made only when both coarse and fine are denied. Holding either one goes
            // straight to startLocation. Request code 1004 is matched in
            // onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 1004);
            } else {
                startLocation();
            }
        } else {
            startLocation();
        }
    }

    private void startLocation() {
        // The flag is read from preferences on every call, so consent given on an earlier launch
        // still applies.
        isLocal = SPHelper.getBoolean(self, "is_location", false);
        if (isLocal) {
            // A null fix is ignored, and so is a fix that arrives when bmapView is null.
            BdLocationUtil.getInstance().requestLocation(bdLocation -> {
                if (bdLocation != null) {
                    if (bmapView != null) {
                        longitude = bdLocation.getLongitude();
                        latitude = bdLocation.getLatitude();
                        // Accuracy comes from the fix's radius, and direction is fixed at 100.
                        MyLocationData locationData = new MyLocationData.Builder().accuracy(bdLocation.getRadius()).direction(100).
                                latitude(latitude).longitude(longitude).build();
                        mBaiduMap.setMyLocationData(locationData);
                        // The pan to the fix and the zoom-15 status are applied as two separate
                        // map updates.
                        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
                        mBaiduMap.animateMapStatus(update);
                        mBaiduMap.setMapStatus(com.baidu.mapapi.map.MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build()));
                        // Both calls use the latitude and longitude stored just above.
                        getMapMark();
                        getUserList(longitude, latitude);
                    }
                }
            });
        } else {
            tip();
        }
    }

    //获取附近的人
    private void getUserList(double longitude, double latitude) {
        Map<String, Object> maps = new HashMap<>();
        // uid is sent only for a logged-in user, so a guest's request carries only the coordinates
        // and paging.
        if (UserUtil.getLoginStatus()) {
            maps.put("uid", UserUtil.getUserID());
        }
        maps.put("latitude", latitude);
        maps.put("longitude", longitude);
        // Asks for the first page with five users.
        maps.put("page", 0);
        maps.put("pagesize", 5);
        // The same JSON string is both the request body and the input to Global.getHeaders.
        String s = Global.getGson().toJson(maps);
        widgetDataSource.execute(new DisposableObserver<List<NearEntity>>() {
            @Override
            public void onNext(List<NearEntity> entity) {
                // A null result leaves the previous list in place. onError is empty, so a failed
                // request also leaves the strip unchanged.
                if (entity != null) {
                    list.clear();
                    list.addAll(entity);
                    // With five users returned, the list holds six entries and position 5 is the
                    // blank one.
                    list.add(new NearEntity());
                    adapter.setDatas(list);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getUserList(Global.getHeaders(s), s));
    }

    //获取标记点
    private void getMapMark() {
        if (mBaiduMap != null) {
            // Clearing the overlays first stops markers from repeated fixes from piling up.
            mBaiduMap.clear();
        }
        LatLng point_me = new LatLng(latitude, longitude);
        // The marker layout is inflated without a parent. Once Glide delivers the round avatar,
        // the whole view is drawn to a bitmap and added as a marker at point_me.
        final View popMarker_me = View.inflate(self, R.layout.item_marker, null);
        final ImageView iv_avatar = popMarker_me.findViewById(R.id.iv_marker_avatar);
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate();
        try {
            // A logged-in user gets their own avatar. Everyone else gets the bundled head_pic.
            if (UserUtil.getLoginStatus()) {
                // No load is started while the activity is finishing.
                if (null != self && !self.isFinishing()) {
                    Glide.with(self).load(UserUtil.getUserInfo().getAvatar()).apply(options).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            iv_avatar.setImageDrawable(resource);
                            BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(getViewBitmap(popMarker_me));
                            OverlayOptions option = new MarkerOptions()
                                    .position(point_me)
                                    .icon(markerIcon);
                            Marker marker = (Marker) mBaiduMap.addOverlay(option);
                        }
                    });
                }
            } else {
                if (null != self && !self.isFinishing()) {
                    Glide.with(self).load(R.mipmap.head_pic).apply(options).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            iv_avatar.setImageDrawable(resource);
                            BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(getViewBitmap(popMarker_me));
                            OverlayOptions option = new MarkerOptions()
                                    .position(point_me)
                                    .icon(markerIcon);
                            Marker marker = (Marker) mBaiduMap.addOverlay(option);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("NearActivity----------->" + e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_near_title_back:
                finish();
                break;
            case R.id.iv_near_title:
                // The activity is registered with MyApplication before the list screen opens.
                // couldlocal is set back to true so that coming back here relocates in onResume,
                // even after an earlier denial.
                MyApplication.addDestoryActivity(self, "NearActivity");
                Intent intent = new Intent(self, NearListActivity.class);
                intent.putExtra("data", "near");
                startActivity(intent);
                couldlocal = true;
                break;
            case R.id.rl_local:
                // Runs the full permission and consent path again.
                location();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(self, MomentsActivity.class);
        // position indexes list directly. The trailing blank entry opens nothing.
        if (position >= list.size() - 1) {
            return;
        }
        // The tapped user's uid is passed to MomentsActivity under "data".
        intent.putExtra("data", list.get(position).getUid());
        startActivity(intent);
    }

    //将View 转为Bitmap
    private Bitmap getViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        // Measuring with UNSPECIFIED lets the view, which is never attached to a window, take its
        // natural size before it is laid out at the origin and drawn to a cache.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return Bitmap.createBitmap(view.getDrawingCache());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1004) {
            // Only the first result, for coarse location, is checked. An empty result array, as
            // from a cancelled request, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                couldlocal = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bmapView != null) {
            // MapView needs its host's lifecycle calls passed on. onPause and onDestroy do the
            // same.
            bmapView.onResume();
        }
        // While couldlocal holds, every resume refreshes the position, the marker and the list.
        if (couldlocal) {
            location();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bmapView != null) {
            bmapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bmapView != null) {
            bmapView.onDestroy();
        }
    }
}

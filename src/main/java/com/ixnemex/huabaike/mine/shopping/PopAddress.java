/*
 * A full-screen popup that walks through three levels of ShopAreaEntity choices from
 * YXWidgetDataSource. The sheng list loads when the popup is built, clicking a sheng requests the
 * shi list for that shengid, and clicking a shi requests the qu list for that shiid. The type
 * field records which level the shared list holds: onItemClick reads it to pick ids and names, and
 * getShi and getQu move it forward only when a non-empty reply arrives. Picking a qu hands all six
 * values to the AreaGetListener and closes the popup.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.ShopAreaEntity;
import com.ixnemex.huabaike.net.network.YXWidgetDataSource;
import com.ixnemex.huabaike.utils.Global;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopAddress extends PopupWindow implements RBaseAdapter.OnItemClickListener {
    private AreaGetListener areaGetListener;
    private Context context;
    private YXWidgetDataSource yxWidgetDataSource;
    private final ImageView ivPopAreaClose;
    private final TextView tvPopArea;
    private final RecyclerView rlv_pop_area;
    /**
     * One list is reused for every level: each reply clears it, refills it and hands it to the
     * adapter, so a click position indexes whichever level was loaded last.
     */
    private final List<ShopAreaEntity> list;
    private final ShopAreaAdapter adapter;
    private int shengid;
    private String shengname;
    private int shiid;
    private String shiname;
    private int quid;
    private String quname;
    /**
     * Level held in list: 0 for sheng, 1 for shi, 3 once qu rows are loaded. onItemClick and
     * ShopAreaAdapter treat any value other than 0 or 1 as the qu level.
     */
    private int type = 0;

    public PopAddress(Context context, YXWidgetDataSource yxWidgetDataSource) {
        super(context);
        this.context = context;
        this.yxWidgetDataSource = yxWidgetDataSource;
        list = new ArrayList<ShopAreaEntity>();
        View view = LayoutInflater.from(context).inflate(R.layout.pop_address, null);
        ivPopAreaClose = view.findViewById(R.id.iv_pop_area_close);
        tvPopArea = view.findViewById(R.id.tv_pop_area);
        rlv_pop_area = view.findViewById(R.id.rlv_pop_area);
        // The close icon clears the ids to -1, the names to empty and type to 0, then dismisses
        // without calling the listener.
        ivPopAreaClose.setOnClickListener(view1 -> {
            type = 0;
            shengid = -1;
            shengname = "";
            shiid = -1;
            shiname = "";
            quid = -1;
            quname = "";
            dismiss();
        });
        rlv_pop_area.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ShopAreaAdapter(context, R.layout.item_pop_area);
        rlv_pop_area.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // A tap on the root view that no child consumes dismisses the popup and keeps the stored
        // selection as it was.
        view.setOnClickListener(view1 -> {
            dismiss();
        });
        //设置视图
        this.setContentView(view);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0x30000000));
        //设置弹出窗体可点击
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        getSheng();
    }

    private void getSheng() {
        type = 0;
        // Unlike getShi and getQu, this applies the reply even when it is empty. Errors leave the
        // list untouched.
        yxWidgetDataSource.execute(new DisposableObserver<List<ShopAreaEntity>>() {
            @Override
            public void onNext(List<ShopAreaEntity> shopAreaEntities) {
                list.clear();
                list.addAll(shopAreaEntities);
                adapter.setType(type);
                adapter.setDatas(list);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, yxWidgetDataSource.getNetworkService().shengList(Global.getShopHeaders("")));
    }

    private void getShi() {
        // The body is a JSON object holding only the chosen shengid, e.g. {"shengid":12}, and the
        // same string also goes to the header builder.
        Map<String, Object> param = new HashMap<>();
        param.put("shengid", shengid);
        String data = new Gson().toJson(param);
        yxWidgetDataSource.execute(new DisposableObserver<List<ShopAreaEntity>>() {
            @Override
            public void onNext(List<ShopAreaEntity> shopAreaEntities) {
                // On an empty or null reply, type stays 0 and the sheng rows stay on screen, so
                // the user can pick again. The heading still shows the clicked shengname.
                if (shopAreaEntities != null && shopAreaEntities.size() != 0) {
                    type = 1;
                    list.clear();
                    list.addAll(shopAreaEntities);
                    adapter.setType(type);
                    adapter.setDatas(list);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, yxWidgetDataSource.getNetworkService().shiList(Global.getShopHeaders(data), data));
    }

    private void getQu() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("shiid", shiid);
        String data = new Gson().toJson(param);
        yxWidgetDataSource.execute(new DisposableObserver<List<ShopAreaEntity>>() {
            @Override
            public void onNext(List<ShopAreaEntity> shopAreaEntities) {
                if (shopAreaEntities != null && shopAreaEntities.size() != 0) {
                    // Sets type to 3, which onItemClick and ShopAreaAdapter handle in their final
                    // branches, the ones that read the qu fields.
                    type = 3;
                    list.clear();
                    list.addAll(shopAreaEntities);
                    adapter.setType(type);
                    adapter.setDatas(list);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, yxWidgetDataSource.getNetworkService().quList(Global.getShopHeaders(data), data));
    }

    @Override
    public void onItemClick(View view, int position) {
        // The heading appears on the first click and grows with each level: shengname, then
        // shengname and shiname joined by two spaces, then all three.
        tvPopArea.setVisibility(View.VISIBLE);
        // Which getters are read from the clicked row depends on type, because the same list holds
        // a different level after each reply.
        if (type == 0) {
            shengid = list.get(position).getShengid();
            shengname = list.get(position).getSname();
            tvPopArea.setText(shengname);
            getShi();
        } else if (type == 1) {
            shiid = list.get(position).getShiid();
            shiname = list.get(position).getMingcheng();
            tvPopArea.setText(shengname + "  " + shiname);
            getQu();
        } else {
            quid = list.get(position).getQuid();
            quname = list.get(position).getQuname();
            tvPopArea.setText(shengname + "  " + shiname + "  " + quname);
            // The callback gets the ids and names stored by the earlier clicks plus this row's qu
            // values.
            if (areaGetListener != null) {
                areaGetListener.areaGet(shengid, shengname, shiid, shiname, quid, quname);
            }
            dismiss();
        }
    }

    public interface AreaGetListener {
        void areaGet(int shengid, String shengname, int shiid, String shiname, int quid, String quname);
    }

    public void setAreaGetListener(AreaGetListener areaGetListener) {
        this.areaGetListener = areaGetListener;
    }
}

package com.ixnemex.huabaike.fragment_gerenzhongxin;

import com.ixnemex.huabaike.gongjubao.OkHttpUtil;
import com.ixnemex.huabaike.utils.CeShiShuChu;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server reply to removeHistory; day and position are the indexes from when the
 * request was made.
 */
class DeleteResponseListener implements OkHttpUtil.OnDownDataListener {

    final YueDuLiShiAdapter adapter;
    final int day;
    final int position;
    private final Object entry;

    DeleteResponseListener(YueDuLiShiAdapter adapter, int day, int position) {
        this.adapter = adapter;
        this.day = day;
        this.position = position;
        this.entry = adapter.getItems().get(day).getItems().get(position);
    }

    @Override
    public void onResponse(String url, String json) {
        CeShiShuChu.dayin(json);
        try {
            JSONObject jb = new JSONObject(json);
            // getString throws if "msg" is absent, and then the entry is not removed.
            CeShiShuChu.ceshi(adapter.getContext(), jb.getString("msg"));
            // The entry is removed only when status is 1; any other reply just shows msg. It is
            // removed from the shared day list, so the inner adapter built on it sees the change
            // after the refresh.
            if (jb.getInt("status") == 1) {
                adapter.getItems().get(day).getItems().remove(entry);
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String url, String error) {
        CeShiShuChu.wangluo(adapter.getContext());
        adapter.notifyDataSetChanged();
    }

}

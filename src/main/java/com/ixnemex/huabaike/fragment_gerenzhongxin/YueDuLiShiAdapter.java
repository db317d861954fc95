/*
 * Shows reading history grouped by day: each row holds a date and a nested list driven by a
 * YueDuLiShiFuAdapter over that day's entries. removeHistory posts a delete request for one entry.
 * DeleteResponseListener later removes that entry from the same shared day list and refreshes.
 */
package com.ixnemex.huabaike.fragment_gerenzhongxin;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.URLString;
import com.ixnemex.huabaike.gongjubao.OkHttpUtil;
import com.ixnemex.huabaike.utils.DeviceIDUtil;
import com.ixnemex.huabaike.login.YongHuXinXiGuanLiTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YueDuLiShiAdapter extends RecyclerView.Adapter {

    private List<YueDuLiShiItem> items;
    private Context context;

    public YueDuLiShiAdapter(Context context, List<YueDuLiShiItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.yuedu_lishi_listitem, parent, false);
        return new BaseView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bind creates a fresh layout manager and inner adapter. The inner adapter works on
        // the day's own list object, so removals made through either adapter show up here after a
        // refresh.
        final YueDuLiShiItem item = items.get(position);
        if (holder instanceof BaseView) {
            ((BaseView) holder).shijian.setText(item.getDate());
            LinearLayoutManager manager = new LinearLayoutManager(context);
            ((BaseView) holder).neirong.setLayoutManager(manager);
            YueDuLiShiFuAdapter adapter = new YueDuLiShiFuAdapter(context, item.getItems());
            ((BaseView) holder).neirong.setAdapter(adapter);

            ((BaseView) holder).neirong.setFocusableInTouchMode(false);

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    Context getContext() {
        return context;
    }

    List<YueDuLiShiItem> getItems() {
        return items;
    }

    // Asks the server to delete one entry of the given day's reading history
    void removeHistory(int day, int position) {
        // day selects the group and position selects the entry inside it; either index out of
        // range makes List.get throw before any request is sent.
        YueDuLiShiItemFu item = items.get(day).getItems().get(position);

        Map<String, Object> map = new HashMap<>();
        // The user id is sent only when logged in, while the device key is sent in both cases.
        if (YongHuXinXiGuanLiTools.getLoginStatus()) {
            map.put("uid", YongHuXinXiGuanLiTools.getUserID());
        }
        map.put("key", DeviceIDUtil.getUniqueId(context.getApplicationContext()));
        map.put("aid", item.getId());
        map.put("cont_type", item.getCont_type());
        // The same endpoint is used with isdel set to 1 to request deletion.
        map.put("isdel", 1);
        OkHttpUtil.postSubmitForm(URLString.ADD_YUEDU_LISHI, "jsonStr", map, new DeleteResponseListener(this, day, position));
    }

    class BaseView extends RecyclerView.ViewHolder {
        RecyclerView neirong;
        TextView shijian;

        public BaseView(View itemView) {
            super(itemView);

            shijian = itemView.findViewById(R.id.yuedu_lishi_list_shijian);
            neirong = itemView.findViewById(R.id.yuedu_lishi_list_neirong);

        }
    }

}

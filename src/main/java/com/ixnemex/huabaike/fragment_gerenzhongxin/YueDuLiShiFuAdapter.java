/*
 * Lists one day's read articles: tapping a row opens its detail screen, and a long press asks for
 * confirmation, then posts a delete request for that entry. The list object is the one held by the
 * day's YueDuLiShiItem, so a removal here also changes the outer adapter's data. A successful
 * delete and a network failure both call notifyDataSetChanged, which rebinds every row so each
 * listener again holds its current position.
 */
package com.ixnemex.huabaike.fragment_gerenzhongxin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.URLString;
import com.ixnemex.huabaike.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.huabaike.gongjubao.OkHttpUtil;
import com.ixnemex.huabaike.utils.DeviceIDUtil;
import com.ixnemex.huabaike.login.YongHuXinXiGuanLiTools;
import com.ixnemex.huabaike.utils.CeShiShuChu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YueDuLiShiFuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the day's YueDuLiShiItem; entries are removed from it in place.
     */
    private List<YueDuLiShiItemFu> items;
    private Context context;

    public YueDuLiShiFuAdapter(Context context, List<YueDuLiShiItemFu> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.shoucang_listitem, parent, false);
        return new BaseView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position is captured final by the listeners below, so it stays correct only until the
        // list changes; the notifyDataSetChanged after each removal rebinds and refreshes it.
        final YueDuLiShiItemFu item = items.get(position);
        if (holder instanceof BaseView) {
            ((BaseView) holder).title.setText(item.getTitle());
            ((BaseView) holder).fenlei.setText(item.getCat_name());

            ((BaseView) holder).all.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Only cont_type 2 opens the article as an atlas.
                    KnowledgeDetailActivity.qiDongKnowledgeDetailActivity(context, item.getId(), item.getCont_type()==2 ? "1" : "0", "0", "");
                }
            });

            ((BaseView) holder).all.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示").setMessage("确定删除该历史记录吗？")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Uses the position captured at bind time. For example, after
                                    // entry 0 is removed and the list rebinds, the former entry 1
                                    // is bound at 0 and its dialog deletes index 0.
                                    delYueDuLiShiPost(position);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Nothing changes on cancel; the refresh just rebinds the
                                    // rows.
                                    notifyDataSetChanged();
                                }
                            });
                    builder.create().show();
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void delYueDuLiShiPost(final int da) {
        // The entry object is held rather than its index, so the reply removes that exact entry
        // even if the list shifted meanwhile.
        final YueDuLiShiItemFu item = items.get(da);

        Map<String, Object> map = new HashMap<>();
        if (YongHuXinXiGuanLiTools.getLoginStatus()) {
            map.put("uid", YongHuXinXiGuanLiTools.getUserID());
        }
        map.put("key", DeviceIDUtil.getUniqueId(context.getApplicationContext()));
        map.put("aid", item.getId());
        map.put("cont_type", item.getCont_type());
        map.put("isdel", 1);
        OkHttpUtil.postSubmitForm(URLString.ADD_YUEDU_LISHI, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                CeShiShuChu.dayin("删除阅读历史---->" + json);
                try {
                    JSONObject jb = new JSONObject(json);
                    CeShiShuChu.ceshi(context, jb.optString("msg"));
                    // optString and optInt default to an empty message and status 0 when a key is
                    // missing, so only an explicit status 1 removes the entry; other replies only
                    // show the message.
                    if (jb.optInt("status") == 1) {
                        // Removal is by object: List.remove(Object) drops the first equal element
                        // and does nothing if it is already gone.
                        items.remove(item);
                        notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String url, String error) {
                CeShiShuChu.wangluo(context);
                // A failed request changes nothing but still refreshes, rebinding the rows.
                notifyDataSetChanged();
            }
        });
    }

    class BaseView extends RecyclerView.ViewHolder {
        LinearLayout all;
        TextView title, fenlei;

        public BaseView(View itemView) {
            super(itemView);
            all = itemView.findViewById(R.id.wode_shoucang_listall);

            title = itemView.findViewById(R.id.wode_shoucang_title);
            fenlei = itemView.findViewById(R.id.wode_shoucang_fenlei);

        }
    }


}

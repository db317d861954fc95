/*
 * BaseAdapter for comment rows, where each row shows a round avatar loaded through BitmapUtils,
 * the author followed by a colon, and the reply text. A row view is inflated only when no
 * convertView is passed in, and a ViewHolder stored in its tag keeps the lookups for reuse.
 * getItem and getItemId both return the position, not the reply object.
 */
package com.ixnemex.huabaike.luntan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SQPingLunAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater = null;
    private List<LunTanHomeReplyItem> items;
    /**
     * One BitmapUtils per adapter, made in the constructor and used for every avatar.
     */
    private BitmapUtils bitmapUtils;

    public SQPingLunAdapter(Context context, List<LunTanHomeReplyItem> items) {
        this.layoutInflater = LayoutInflater.from(context);
        this.items = items;
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position, so callers of getItem get an Integer rather than a
        // LunTanHomeReplyItem.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        LunTanHomeReplyItem item = items.get(i);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the row root's layout_ attributes from XML are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.list_item_shequ_ping, null);
            holder.headerIv = (CircleImageView) convertView.findViewById(R.id.civ_lthm_replay_header);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_lthm_replay_name);
            holder.contentTv = (TextView) convertView.findViewById(R.id.tv_lthm_replay_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bitmapUtils.display(holder.headerIv, item.getAvatar());
        // The colon is added here, so the author field holds only the name.
        holder.nameTv.setText(item.getAuthor() + ":");
        holder.contentTv.setText(item.getRepmsg());
        return convertView;
    }

    class ViewHolder {
        private CircleImageView headerIv;
        private TextView nameTv, contentTv;
    }
}

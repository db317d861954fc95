package com.ixnemex.huabaike.community.communitysend;

import android.content.Context;

import com.ixnemex.huabaike.mine.entity.GardenLableItemEntity;
import com.ixnemex.huabaike.mine.garden.GardenLablesAdapter;

import java.util.List;

/**
 * The reward-question tags of the composer: built-in tips plus one custom slot, shown and clicked
 * exactly like the garden tags.
 */
public class CommunitySendLablesAdapter extends GardenLablesAdapter {

    public CommunitySendLablesAdapter(Context context, List<GardenLableItemEntity> list) {
        super(context, list);
    }

    /**
     * type is 0 for the name label, 1 for "修改" and 2 for "自定义标签".
     */
    public interface ItemClickListener extends GardenLablesAdapter.ItemClickListener {
    }
}

package com.ixnemex.huabaike.meinfoabout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixnemex.huabaike.fragment_gerenzhongxin.BianJiZiLiaoActivity;

import java.util.List;

/**
 * City rows. A tap keeps the city id for the edit-profile screen and opens its districts with
 * request code 1001.
 */
public class ShiAdapter extends ShengAdapter {

    public ShiAdapter(List<AddressItem> items, Context context) {
        super(items, context);
    }

    @Override
    protected void onPick(AddressItem item) {
        BianJiZiLiaoActivity.shi = item.getId();
        Intent intent = new Intent(context, QuActivity.class);
        intent.putExtra("shiid", item.getId());
        ((Activity) context).startActivityForResult(intent, 1001);
    }
}

package com.ixnemex.huabaike.meinfoabout;

import android.app.Activity;
import android.content.Context;

import com.ixnemex.huabaike.fragment_gerenzhongxin.BianJiZiLiaoActivity;

import java.util.List;

/**
 * District rows. A tap keeps the district id for the edit-profile screen and closes this level
 * with RESULT_OK, which closes the city and province levels in turn.
 */
public class QuAdapter extends ShengAdapter {

    public QuAdapter(List<AddressItem> items, Context context) {
        super(items, context);
    }

    @Override
    protected void onPick(AddressItem item) {
        BianJiZiLiaoActivity.qu = item.getId();
        ((Activity) context).setResult(Activity.RESULT_OK);
        ((Activity) context).finish();
    }
}

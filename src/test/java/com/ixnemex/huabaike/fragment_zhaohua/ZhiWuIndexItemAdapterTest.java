/*
 * Checks, under Robolectric, that the index item adapter puts a video row's own title into the
 * type text view once its video flag is set. One row is parsed from JSON with Gson and handed to
 * the adapter. A holder is then created and bound at position 0, the same order a RecyclerView
 * would use.
 */
package com.ixnemex.huabaike.fragment_zhaohua;

import com.ixnemex.huabaike.AppTestRunner;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.entity.PlantIndexEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Collections;

/** A category's child rows: a video row names itself where the other rows name their category. */
@RunWith(AppTestRunner.class)
public class ZhiWuIndexItemAdapterTest {

    @Test
    public void videoRowShowsItsTitle() {
        // setup() drives the activity through create, start and resume, so it can serve as a live
        // context for inflating the row.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        PlantIndexEntity.ClassBean.ListBean row = new Gson().fromJson("{\"id\":\"7\",\"title\":\"月季扦插\",\"cat_name\":\"视频\"}",
                PlantIndexEntity.ClassBean.ListBean.class);
        ZhiWuIndexItemAdapter adapter = new ZhiWuIndexItemAdapter(a, Collections.singletonList(row));
        adapter.setIsVideoFlag(true);
        RecyclerView.ViewHolder h = adapter.onCreateViewHolder(new FrameLayout(a), 0);
        // Binding must come after setIsVideoFlag(true), because the flag decides which text goes
        // into the type view.
        adapter.onBindViewHolder(h, 0);
        assertEquals("月季扦插", ((TextView) h.itemView.findViewById(R.id.tv_zhiwuindex_child_item_type)).getText().toString());
    }
}

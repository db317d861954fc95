/*
 * Full-screen popup that lists the blocks from MainActivity.tabList in a three-column grid and
 * reports the one tapped. setSelectBlock copies tabList into datas, marks the current block and
 * hands datas to the adapter. A tap passes datas at that position to the BlockSelectListener and
 * then dismisses. The close image and taps on the root view also dismiss.
 */
package com.ixnemex.huabaike.community;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.entity.CommunityTabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖 - 选择 板块
 */
public class CommunityBlockPop extends PopupWindow implements View.OnClickListener, RBaseAdapter.OnItemClickListener {

    private final CommunityBlockAdapter adapter;
    private Context context;
    /**
     * onItemClick indexes this list, so it must hold the same entries in the same order as the
     * list given to the adapter.
     */
    private List<CommunityTabEntity> datas;

    private ImageView ivBlockClose;
    private RecyclerView rlvBlock;
    private BlockSelectListener blockSelectListener;

    public void setSelectBlock(String blockId) {
        // The list is copied only when tabList has more than one entry. Otherwise datas and the
        // highlight keep their previous values, which are empty and unset before the first
        // successful call.
        if (MainActivity.tabList != null && MainActivity.tabList.size() > 1) {
            datas.clear();
            datas.addAll(MainActivity.tabList);
            adapter.setSelectBlock(blockId);
            adapter.setDatas(datas);
        }
    }

    public CommunityBlockPop(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_block, null);
        ivBlockClose = view.findViewById(R.id.iv_block_close);
        rlvBlock = view.findViewById(R.id.rlv_block);
        setContentView(view);
        ivBlockClose.setOnClickListener(this);
        // Match-parent width and height make the popup cover the screen, so taps outside the grid
        // land on the root view and dismiss it.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置点击外部可取消
        setBackgroundDrawable(new ColorDrawable(0x30000000));
        setTouchable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击其他区域-取消
                dismiss();
            }
        });
        datas = new ArrayList<>();
        // Three columns per row; the adapter binds each block name into item_block.
        rlvBlock.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new CommunityBlockAdapter(context, R.layout.item_block);
        rlvBlock.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the close image is registered with this listener; the root view and grid items have
        // their own handlers.
        switch (v.getId()) {
            case R.id.iv_block_close:
                dismiss();
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // The listener is optional; the popup is dismissed whether or not one is set.
        if (blockSelectListener != null) {
            blockSelectListener.onBlockSelectListener(datas.get(position));
        }
        dismiss();
    }

    public void setBlockSelectListener(BlockSelectListener blockSelectListener) {
        this.blockSelectListener = blockSelectListener;
    }

    public interface BlockSelectListener {
        void onBlockSelectListener(CommunityTabEntity entity);
    }
}

/*
 * Full-screen translucent popup that lists page numbers 1 to n. Picking a number reports its
 * zero-based index through PageClickListener and closes the popup. setSelectPage fills the list
 * and must be called before showing. Taps on the cancel label or the backdrop only dismiss.
 */
package com.ixnemex.huabaike.community.communitydetail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子详情的跳转页码
 */
public class CommunityPagePop extends PopupWindow implements View.OnClickListener, RBaseAdapter.OnItemClickListener {

    private Context context;
    private TextView tvPopPageCancel;
    private RecyclerView rlvPopPage;
    private List<String> datas;
    private PopPageAdapter popPageAdapter;
    private PageClickListener pageClickListener;

    public CommunityPagePop(Context cxt) {
        super(cxt);
        context = cxt;
        View viewPage = LayoutInflater.from(context).inflate(R.layout.pop_community_page, null);
        rlvPopPage = viewPage.findViewById(R.id.rlv_pop_page);
        tvPopPageCancel = viewPage.findViewById(R.id.tv_pop_page_cancel);
        tvPopPageCancel.setOnClickListener(this);
        // The root view fills the screen (MATCH_PARENT below), so a tap anywhere outside the list
        // reaches onClick and dismisses.
        viewPage.setOnClickListener(this);
        setContentView(viewPage);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(0x30000000);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
        setTouchable(true);
        datas = new ArrayList<>();
        rlvPopPage.setLayoutManager(new LinearLayoutManager(context));
        popPageAdapter = new PopPageAdapter(context, R.layout.item_pop_page);
        rlvPopPage.setAdapter(popPageAdapter);
        popPageAdapter.setOnItemClickListener(this);
    }

    public void setOnPageClickListener(PageClickListener pageClickListener) {
        this.pageClickListener = pageClickListener;
    }

    /**
     * The labels are 1-based strings while selectPage is 0-based, so the adapter gets selectPage +
     * 1. For example, pages 3 and selectPage 0 give labels 1, 2, 3, and the adapter receives 1. A
     * pages value of 0 or less leaves the list empty.
     */
    public void setSelectPage(int pages, int selectPage) {
        if (popPageAdapter != null) {
            popPageAdapter.setSelectPage(selectPage + 1);
        }
        datas.clear();
        for (int i = 0; i < pages; i++) {
            datas.add(i + 1 + "");
        }
        popPageAdapter.setDatas(datas);
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (pageClickListener != null) {
            pageClickListener.onPageClickListener(position);
        }
        this.dismiss();
    }

    interface PageClickListener {
        void onPageClickListener(int index);
    }
}

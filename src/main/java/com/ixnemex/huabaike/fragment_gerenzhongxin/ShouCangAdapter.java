/*
 * Binds each WoDeShouCangItem to a row of the load-more list from BaseLoadMoreHeaderAdapter. It
 * fills in the title and category name, and makes the wode_shoucang_listall container open
 * KnowledgeDetailActivity for that item's artiid.
 */
package com.ixnemex.huabaike.fragment_gerenzhongxin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.huabaike.base.BaseLoadMoreHeaderAdapter;
import com.ixnemex.huabaike.base.BaseViewHolder;

public class ShouCangAdapter extends BaseLoadMoreHeaderAdapter<WoDeShouCangItem> {

    public ShouCangAdapter(Context mContext, RecyclerView recyclerView, int mLayoutId) {
        super(mContext, recyclerView, mLayoutId);
    }

    @Override
    public void convert(final Context mContext, RecyclerView.ViewHolder holder, final WoDeShouCangItem item, int size, int position) {
        // Only BaseViewHolder rows are bound; a holder of any other type is left as it is.
        if (holder instanceof BaseViewHolder){
            ((BaseViewHolder)holder).setText(R.id.wode_shoucang_title, item.getTitle());
            ((BaseViewHolder)holder).setText(R.id.wode_shoucang_fenlei, item.getCat_name());
            View view = ((BaseViewHolder)holder).getView(R.id.wode_shoucang_listall);
            // A fresh listener is set on every bind, replacing the one from the row's previous
            // item, so a recycled row opens the article now shown in it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean tu=false;
                        // Only cont_type 2 sets tu=true, opening the article as an atlas; every
                        // other value opens it as a normal article.
                        if (item.getCont_type()==2){
                            tu=true;
                        }
                    // Example: cont_type 2 passes "1" and cont_type 0 passes "0"; the last two
                    // arguments are always "0" and "".
                    KnowledgeDetailActivity.qiDongKnowledgeDetailActivity(mContext, item.getArtiid(), tu ? "1" : "0", "0", "");
                }
            });
        }
    }

}

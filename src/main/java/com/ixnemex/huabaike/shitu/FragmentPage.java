/*
 * Shows one plant recognition result as a page: an image sized to half the screen width, the name,
 * a similarity percentage, the family and alias lines, and a "more" link that opens
 * NewsDetailsNewActivity for the item's related article. onCreateView gets the item back from the
 * arguments if needed, finds the views, wires the link and creates the image loader. onViewCreated
 * then fills those views, so it depends on onCreateView having run first. The link is hidden when
 * the related article id is 0.
 */
package com.ixnemex.huabaike.shitu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.newsdetails_new.NewsDetailsNewActivity;

public class FragmentPage extends Fragment {
    private JieGuoItem item;
    private Context context;
    private BitmapUtils bitmapUtils;
    private ImageView pageIv;
    private TextView text1, text2, text3;
    private TextView xiangsiTv;
    private TextView moreTv;

    public FragmentPage() {
    }

    public FragmentPage(JieGuoItem item, Context context) {
        this.item = item;
        this.context = context;
        // Kept in the arguments too, which the system hands back when it recreates the page
        // through the empty constructor.
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // After the system recreates the page through the empty constructor, both fields are
        // unset, so the item comes from the arguments and the context from the hosting activity.
        if (item == null) {
            item = (JieGuoItem) getArguments().getSerializable("item");
            context = getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_page, null);
        text1 = view.findViewById(R.id.tv_j_text1);
        text2 = view.findViewById(R.id.tv_j_text2);
        text3 = view.findViewById(R.id.tv_j_text3);
        pageIv = view.findViewById(R.id.image_page_guo);
        xiangsiTv = view.findViewById(R.id.tv_j_xiangsi);
        moreTv = view.findViewById(R.id.tv_guo_more);
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsDetailsNewActivity.class);
                // The numeric related article id is sent as a string, made by concatenating it
                // with an empty string.
                intent.putExtra("articleid", "" + item.getRelartiid());
                intent.putExtra("is_tu", false);
                context.startActivity(intent);
            }
        });
        // The loader is created here because onViewCreated calls display on it right after this
        // method returns.
        bitmapUtils = new BitmapUtils(container.getContext());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View iv = getView().findViewById(R.id.image_page_guo);
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        // Sets the image width to half the screen width; for example, a 1080 px wide screen gives
        // a 540 px image.
        lp.width = getActivity().getResources().getDisplayMetrics().widthPixels / 2;
        iv.setLayoutParams(lp);
        bitmapUtils.display(pageIv, item.getImageUrl());
        text1.setText(item.getName());
        // The score is scaled by 100 and truncated by the int cast, so a score of 0.876 gives
        // 87.6, which is shown as "相似度：87%".
        xiangsiTv.setText("相似度：" + (int) (item.getScore() * 100) + "%");
        text2.setText("科属：" + item.getFamily());
        text3.setText("别名：" + item.getAliasName());
        // An id of 0 removes the link from the layout, so it only appears for items with a nonzero
        // related article id.
        if (item.getRelartiid() == 0) {
            moreTv.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows complaint type labels in a grid and highlights one chosen cell. setData replaces the
 * labels and setBack sets the highlighted position; both redraw the grid.
 */
package com.ixnemex.huabaike.mine.privateletter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnemex.huabaike.R;

import java.util.ArrayList;
import java.util.List;

public class GradViewAdapter extends BaseAdapter {
	private Context context;
	private List<String> datas = new ArrayList<>();
	/**
	 * -1 means no cell is highlighted.
	 */
	private int pos = -1;

	public GradViewAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<String> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	public void setBack(int pos) {
		this.pos = pos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call and convertView is ignored, so no earlier styling
		// carries over.
		View view = View.inflate(context, R.layout.item_complain_gridview, null);
		TextView textView = view.findViewById(R.id.ts_item_text);
		LinearLayout ll = view.findViewById(R.id.ll);
		String content = datas.get(position);
		textView.setText(content);
		// The chosen cell gets white text on the green background and every other cell black text
		// on gray, e.g. after setBack(2) only the third cell is green.
		if (pos != -1 && pos == position) {
			textView.setTextColor(context.getResources().getColor(R.color.word_white));
			ll.setBackground(context.getResources().getDrawable(R.drawable.complain_green));
		} else {
			textView.setTextColor(context.getResources().getColor(R.color.black));
			ll.setBackground(context.getResources().getDrawable(R.drawable.complain_gray));
		}
		return view;
	}
}

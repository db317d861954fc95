/*
 * Feeds a RecyclerView of forum posts from a list of LunTanHomeItem, with an optional header view
 * that takes position 0 and pushes every data row down by one. getItemViewType, getItemCount,
 * onCreateViewHolder and getRealPosition all branch on whether mHeaderView is set, so the header
 * must be set through setHeaderView for these counts to stay in step. Binding fills each row with
 * the post's author, counters, reply list and image grid, and wires taps to the profile, detail,
 * reply and image-preview screens. Tapping the like area calls zanPost, which posts to the server
 * and writes the returned count into that row's count TextView on the UI thread.
 */
package com.ixnemex.huabaike.luntan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.newsdetails_new.HuiFuActivity;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
import com.ixnemex.huabaike.ownview.BaseTools.SetTools;
import com.ixnemex.huabaike.ownview.CreateDialog;
import com.ixnemex.huabaike.wedgit.NoScrollGridView;
import com.ixnemex.huabaike.userabout.UserInfoActivity;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LunTanHomeAdapter extends RecyclerView.Adapter<LunTanHomeAdapter.MyViewHolder> {

	private Context context;
	private BitmapUtils bitmapUtils;
	private ProgressDialog dialog;

	/**
	 * This is the same list object the constructor received, so addDatas also grows the caller's
	 * list.
	 */
	List<LunTanHomeItem> items;
	/**
	 * 设置item点击事件
	 */
	private AdapterView.OnItemClickListener mListener;

	public void setOnItemClickListener(AdapterView.OnItemClickListener li) {
		mListener = li;
	}

	//第一行
	public static final int TYPE_HEADER = 0;
	//普通行
	public static final int TYPE_NORMAL = 1;
	//头部view
	private View mHeaderView;

	/**
	 * notifyItemInserted(0) tells the RecyclerView that every data row moved down one, matching
	 * the extra row that getItemCount now reports.
	 */
	public void setHeaderView(View headerView) {
		mHeaderView = headerView;
		notifyItemInserted(0);
	}

	public View getHeaderView() {
		return mHeaderView;
	}

	//有头部的列表添加数据
	public void addDatas(ArrayList<LunTanHomeItem> datas) {
		// notifyDataSetChanged rebinds every row, the header position included, rather than only
		// the appended range.
		items.addAll(datas);
		this.notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// Only position 0 is a header, and only while a header view exists; without one, position
		// 0 is an ordinary post.
		return (mHeaderView != null && position == 0) ? TYPE_HEADER : TYPE_NORMAL;
	}

	public LunTanHomeAdapter(List<LunTanHomeItem> items, Context context) {
		this.items = items;
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
		dialog = CreateDialog.getDialog(context);
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		MyViewHolder holder;
		// The header row wraps the one shared header view instead of inflating a layout, and the
		// MyViewHolder constructor recognises that same view and skips its findViewById lookups.
		if (mHeaderView != null && viewType == TYPE_HEADER) {
			holder = new MyViewHolder(mHeaderView);
		} else {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_luntan_home, parent, false);
			holder = new MyViewHolder(view);
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position) {
		// Header holders have no child views looked up, so binding must stop here before any field
		// is touched.
		if (getItemViewType(position) == TYPE_HEADER) {
			return;
		} else {
			// Converts the adapter position to an index into items by dropping the header offset.
			int pos = getRealPosition(holder);
			final LunTanHomeItem item = items.get(pos);

			// Avatar, name and message are set only when buildingowner and its avatar are both
			// present. Otherwise these three views are cleared.
			if (item.getBuildingowner()!=null&&item.getBuildingowner().getAvatar()!=null){
				bitmapUtils.display(holder.headerIv, item.getBuildingowner().getAvatar());
				holder.authorTv.setText(item.getBuildingowner().getAuthor());
				holder.contentTv.setText(item.getBuildingowner().getMessage());
			} else {
				holder.headerIv.setImageDrawable(null);
				holder.authorTv.setText("");
				holder.contentTv.setText("");
			}

			holder.headerIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, UserInfoActivity.class);
					// Integer.parseInt needs authorid to be a decimal number; a null or
					// non-numeric value throws when the avatar is tapped.
					intent.putExtra("uid", Integer.parseInt(item.getAuthorid()));
					context.startActivity(intent);
				}
			});

			// Date, title and counters are shown exactly as the strings held in the item, with no
			// formatting.
			holder.timeTv.setText(item.getDateline());
			holder.contentTTv.setText(item.getSubject());

			holder.yueduTv.setText(item.getViews());
			holder.pinglunTv.setText(item.getReplies());
			holder.zanTv.setText(item.getRecommend_add());

			// The title, the body and the "more" link all open the detail screen, passing the
			// whole item as a Serializable extra.
			holder.contentTTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, LunTanDetailsActivity.class);
					intent.putExtra("item", item);
					context.startActivity(intent);
				}
			});
			holder.contentTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, LunTanDetailsActivity.class);
					intent.putExtra("item", item);
					context.startActivity(intent);
				}
			});
			holder.allTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, LunTanDetailsActivity.class);
					intent.putExtra("item", item);
					context.startActivity(intent);
				}
			});

			// Listeners are replaced on every bind and capture this row's item and count view, so
			// a recycled row acts on its current post.
			holder.zanLl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					zanPost(item.getTid(), holder.zanTv);
				}
			});

			holder.pingLl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(v.getContext(), HuiFuActivity.class);
					intent.putExtra("type", 201);
					intent.putExtra("tid", item.getTid());
					((Activity) context).startActivityForResult(intent, 203);
				}
			});

			List<LunTanHomeReplyItem> ite = item.getReply();
			// A new reply adapter is made on every bind; the else branch detaches the adapter so a
			// recycled row does not keep the previous post's replies.
			if (ite != null && ite.size() != 0) {
				holder.pingLv.setVisibility(View.VISIBLE);
				SQPingLunAdapter pAdapter = new SQPingLunAdapter(context, ite);
				holder.pingLv.setAdapter(pAdapter);
				SetTools.setListViewHeightBasedOnChildren(holder.pingLv);
			} else {
				holder.pingLv.setAdapter(null);
				holder.pingLv.setVisibility(View.GONE);
			}
			// The "more" link hides only for a non-null list with fewer than three replies: two
			// replies hide it, three show it, and a null list also shows it.
			if (ite != null && ite.size() < 3) {
				holder.allTv.setVisibility(View.GONE);
			} else {
				holder.allTv.setVisibility(View.VISIBLE);
			}

			List<LunTanHomeImgItem> imgs = item.getImg();

			// With no images the grid's adapter and click listener are both cleared, so a recycled
			// row neither shows nor opens the previous post's pictures.
			if (imgs != null && imgs.size() != 0) {
				LunTanItemImgAdapter imgAdapter = new LunTanItemImgAdapter(imgs, context);
				holder.imgNgv.setAdapter(imgAdapter);
				holder.imgNgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
						ArrayList<String> items = new ArrayList<String>();
						// The image list is read at click time. position is the tapped index, so the
						// viewer opens on that image.
						for (int i = 0; i < item.getImg().size(); i++) {
							items.add(item.getImg().get(i).getAttachment());
						}
						new PreviewPicturesDialog(context, R.style.dialog_preview, items, position).show();
					}
				});
			} else {
				holder.imgNgv.setAdapter(null);
				holder.imgNgv.setOnItemClickListener(null);
			}

		}

	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		ListView pingLv;
		NoScrollGridView imgNgv;

		private CircleImageView headerIv;
		private TextView authorTv;
		private TextView timeTv;
		private TextView contentTTv;
		private TextView contentTv;
		private ImageView zanIv;
		TextView yueduTv;
		TextView pinglunTv;
		TextView zanTv;
		TextView allTv;
		private LinearLayout pingLl;
		private LinearLayout zanLl;

		/**
		 * Runs once per created holder; normal rows look up all their child views here so binding
		 * can reuse them.
		 */
		public MyViewHolder(View itemView) {
			super(itemView);
			//如果是headerview,直接返回
			if (itemView == mHeaderView) {
				return;
			} else {
				pingLv = itemView.findViewById(R.id.lv_sq_ping);
				imgNgv = itemView.findViewById(R.id.nscv_luntan_img);

				headerIv = itemView.findViewById(R.id.civ_lthm_header);
				authorTv = itemView.findViewById(R.id.tv_lthm_name);
				timeTv = itemView.findViewById(R.id.tv_lthm_time);
				contentTTv = itemView.findViewById(R.id.tv_lthm_content_title);
				contentTv = itemView.findViewById(R.id.tv_lthm_content);
				yueduTv = itemView.findViewById(R.id.tv_sq_yuedu);
				pinglunTv = itemView.findViewById(R.id.tv_sq_pinglun);
				zanTv = itemView.findViewById(R.id.tv_sq_zan);
				allTv = itemView.findViewById(R.id.tv_sq_more);
				pingLl = itemView.findViewById(R.id.ll_luntan_item_ping);
				zanLl = itemView.findViewById(R.id.ll_luntan_item_zan);
				zanIv = itemView.findViewById(R.id.iv_luntan_zan);
			}
		}
	}

	/**
	 * 因为增加了头部view，所以要将position跟实际数据的position区分开
	 * @param holder
	 * @return
	 */
	public int getRealPosition(RecyclerView.ViewHolder holder) {
		// Uses the layout position, not the data index: with a header, layout position 3 maps to
		// items index 2; without one, it stays 3.
		int position = holder.getLayoutPosition();
		return mHeaderView == null ? position : position - 1;
	}

	@Override
	public int getItemCount() {
		// The header adds one row: ten posts plus a header give eleven.
		return mHeaderView == null ? items.size() : items.size() + 1;
	}

	/**
	 * Sends a like for thread tid and, on success, sets num to the count the server returns.
	 */
	public void zanPost(final String tid, final TextView num) {

		// Logged-out users get only a toast; no request is sent.
		if (MainActivity.loginTools.getLoginStatus()) {
			Gson gson = new Gson();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("uid", MainActivity.loginTools.getUid());
			map.put("tid", tid);
			// The uid and tid are packed into one JSON string sent as the form field jsonStr.
			RequestBody body =
					new FormBody.Builder().add("jsonStr", gson.toJson(map))
							.build();
			HttpUtil.sendOkHttpPostRequest(NewURLString.TIEZI_ZAN, body, new Callback() {

				@Override
				public void onFailure(Call call, IOException e) {
					// OkHttp callbacks run off the main thread, so the toast is posted through
					// runOnUiThread, which again needs context to be an Activity.
					if (dialog.isShowing())
						dialog.dismiss();
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
						}
					});
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					// The body is read here on the background thread, before switching to the UI
					// thread, since reading it does network I/O.
					final String rs = response.body().string();
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Log.i("wode", rs);
							try {
								JSONObject js = new JSONObject(rs);
								// If msg is missing the JSONException skips both the toast and the
								// count update; if only recommend_add is missing the toast shows
								// but the count stays as it was.
								Toast.makeText(context, js.getString("msg"), Toast.LENGTH_SHORT).show();
								num.setText(js.getString("recommend_add"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
			});
		} else {
			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
		}
	}

}

/*
 * Runs a paged keyword search and shows the results as news items in a list. Tapping the search
 * icon resets the list and fetches page 0. Scrolling to the last row and stopping fetches the next
 * page, which is appended to the same list. Each request posts keyword, pagecount and nowpage
 * through xUtils HttpUtils to URLString.FIND, parsing the reply with Gson into NewsItem objects
 * held in list2 and shown by adapter2. Tapping a row opens KnowledgeDetailActivity with that
 * item's id.
 */
package com.ixnemex.huabaike.findabout;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.URLString;
import com.ixnemex.huabaike.newsabout.NewsBase02Adapter;
import com.ixnemex.huabaike.newsabout.NewsItem;
import com.ixnemex.huabaike.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FindActivity extends Activity {

	private ImageView backIv;
	private EditText findEt;
	private ImageView findIv;
	private ListView findLv;

	private ArrayList<NewsItem> list2;
	private NewsBase02Adapter adapter2;
	private Gson gson;
	/**
	 * pagecount is the page size sent with every request and never changes. nowpage is the
	 * zero-based page index: a scroll-triggered load increments it before requesting, and a failed
	 * or empty load steps it back so the same page is asked for again next time.
	 */
	private int pagecount = 10;
	private int nowpage = 0;
	/**
	 * keyword holds the text taken when the search icon is tapped. Scroll-triggered loads reuse
	 * it, so later pages belong to the same search even if the text box has been edited since.
	 */
	private String keyword;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find);
		// This must run before any request, because getFindPost uses the gson and progressDialog
		// it creates.
		initNetView();

		backIv = findViewById(R.id.iv_find_back);
		findEt = findViewById(R.id.et_find_content);
		findIv = findViewById(R.id.iv_find_bn);
		findLv = findViewById(R.id.lv_find_result);
		list2 = new ArrayList<NewsItem>();
		adapter2 = new NewsBase02Adapter(FindActivity.this, list2);
		findLv.setAdapter(adapter2);
		findLv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// load the next page once the list stops at its last item
				if (scrollState == SCROLL_STATE_IDLE) {
					// This fires only when the last row is visible, for example the last visible
					// position is 9 and the list holds 10 items. It is checked once scrolling
					// comes to rest, so one fling triggers one load.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						nowpage++;
						getFindPost();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		findLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FindActivity.this, KnowledgeDetailActivity.class);
				// The detail screen receives both extras as strings; the numeric id is turned into
				// text by concatenating it with an empty string.
				intent.putExtra("type", "0");
				intent.putExtra("id", "" + list2.get(position).getId());
				startActivity(intent);
			}
		});
		findIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				keyword = findEt.getText().toString();
				if (keyword.isEmpty() || keyword == "") {
					Toast.makeText(FindActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
				} else {
					// The old results are cleared and the adapter notified before the request, so
					// a new search replaces the list rather than appending to it. nowpage is reset
					// so the new search starts at page 0.
					list2.clear();
					adapter2.notifyDataSetChanged();
					nowpage = 0;
					getFindPost();
				}
			}
		});
		backIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void initNetView() {
		gson = new Gson();
		progressDialog = new ProgressDialog(FindActivity.this);
		// The dialog is cancelable, so the user may dismiss it early. That is why both callbacks
		// check isShowing before cancelling it.
		progressDialog.setProgressStyle(progressDialog.STYLE_SPINNER);
		progressDialog.setMessage("加载中...");
		progressDialog.setCancelable(true);
	}

	/**
	 * Posts keyword, pagecount and nowpage as one JSON string in the "jsonStr" body field. The
	 * results are appended to list2; a new search clears it first.
	 */
	private void getFindPost() {
		progressDialog.show();
		Map<String, Object> map = new HashMap<>();
		map.put("keyword", keyword);
		map.put("pagecount", pagecount);
		map.put("nowpage", nowpage);
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonStr", gson.toJson(map));
		HttpUtils httpUtils = new HttpUtils();
		// Both callbacks update list2, adapter2 and toasts directly.
		httpUtils.send(HttpRequest.HttpMethod.POST, URLString.FIND, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("shuchu", responseInfo.result);
				if (progressDialog.isShowing()) {
					progressDialog.cancel();
				}
				// Gson reads the whole body as a JSON array of NewsItem. A null result falls
				// through to the "no more" toast below.
				ArrayList<NewsItem> list22 = gson.fromJson(responseInfo.result, new TypeToken<ArrayList<NewsItem>>() {
				}.getType());
				if (list22 != null) {
					// Results are appended, so page 1 follows page 0 in the same list.
					list2.addAll(list22);
					adapter2.notifyDataSetChanged();
				} else {
					Toast.makeText(FindActivity.this, R.string.more_no_about, Toast.LENGTH_SHORT).show();
					// The page index is rolled back only above zero. A failed first page stays at
					// 0, and a failed page 3 returns to 2 so the next scroll asks for page 3
					// again.
					if (nowpage != 0) {
						nowpage--;
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				if (progressDialog.isShowing()) {
					progressDialog.cancel();
				}
				Toast.makeText(FindActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
				if (nowpage != 0) {
					nowpage--;
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics session is opened here and closed in onPause, so the two calls stay paired
		// with the activity being visible.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}

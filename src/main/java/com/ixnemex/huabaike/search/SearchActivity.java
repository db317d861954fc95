/*
 * Runs a two-panel search screen. One panel holds a grid of hot keywords fetched from the network
 * and a flow of past searches read from the local history table; the other holds a pager with six
 * list fragments. initWeight wires up the adapters, tabs and pager, and opens the result panel at
 * once if the launching intent carries a keyword. Every search path (keyboard action, search
 * button, history tag, hot keyword, intent) ends in searchList, which stores the term in history
 * and swaps panels; showKeyword swaps back and reloads both keyword lists. The static keyword,
 * isFirst and isLoad_ flags are shared by all instances in the process.
 */
package com.ixnemex.huabaike.search;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.EnhanceMatchTabLayout;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.MyApplication;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.db.History;
import com.ixnemex.huabaike.db.dao.HistoryDao;
import com.ixnemex.huabaike.db.database.AppDatabase;
import com.ixnemex.huabaike.search.entity.SearchEntity;
import com.ixnemex.huabaike.search.entity.SearchHotEntity;
import com.ixnemex.huabaike.utils.FragmentViewPagerAdapter;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.flowlayout.TagFlowLayout;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends MBaseAty implements SearchKeywordAdapter.HotListener, SearchHisAdapter.ItemClickListener {
    /**
     * Static, so once any search has run it stays false for later instances in the same process.
     */
    public static boolean isFirst = true;
    ImageView ivSearchKeywordBack;
    EditText etSearchKeyword;
    TextView tvSearchKeywordSearch;
    RecyclerView rlvSearchKeyword;
    TagFlowLayout tflSearchHis;
    TextView tvSearchDel;
    RelativeLayout rlHis;
    TextView tvSearchListKeyword;
    EnhanceMatchTabLayout tlSearchList;
    ViewPager vpSearch;
    ImageView ivSearchListBack;
    LinearLayout llSearchList;
    LinearLayout llSearchKeyword;
    private SearchActivity self;
    /**
     * Static current search term, set before each searchList call; it is null when the launching
     * intent has no data2 extra.
     */
    public static String keyword = "";
    private List<SearchEntity> items, items_his;
    private SearchKeywordAdapter adapter;
    private SearchHisAdapter adapterHis;
    private FragmentViewPagerAdapter tabPageAdapter;
    private ArrayList<Fragment> fragments;
    /**
     * Page index last reported by the pager listener; showKeyword reads it.
     */
    private int selected = 0;//选中
    /**
     * Value of the intent's data extra, 0 by default; it picks the page searchList opens and the
     * page showKeyword checks.
     */
    private int type = 0;
    /**
     * Set to true by every search after the first one in the process.
     */
    public static boolean isLoad_all = false;
    public static boolean isLoad_knowledge = false;
    public static boolean isLoad_community = false;
    public static boolean isLoad_flower = false;
    public static boolean isLoad_user = false;
    public static boolean isLoad_plant = false;

    /**
     * Static dialog that other classes can reach; ownLoadingDialog remembers the one this instance
     * created so onDestroy clears only its own.
     */
    public static LoadingDialog loadingDialog;
    private LoadingDialog ownLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound and self is assigned before the base onCreate runs; initWeight depends
        // on both.
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Another instance may have replaced the static dialog since; clearing it only while it is
        // still ours leaves that newer dialog in place.
        if (loadingDialog != null && loadingDialog == ownLoadingDialog)
            loadingDialog = null;
        ownLoadingDialog = null;
        super.onDestroy();
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // type defaults to 0; keyword may come back null, which the check at the end of this
        // method allows for.
        type = getIntent().getIntExtra("data", 0);
        keyword = getIntent().getStringExtra("data2");
        llSearchKeyword.setVisibility(View.VISIBLE);
        llSearchList.setVisibility(View.GONE);
        // The DAO must exist before getHotKeywordPost below, which queries history.
        historyDao = AppDatabase.getDatabase(MyApplication.getAppContext()).historyDao();
        items = new ArrayList<>();
        items_his = new ArrayList<>();
        fragments = new ArrayList<>();
        // Hot keywords are laid out in two columns.
        GridLayoutManager manager = new GridLayoutManager(self, 2);
        rlvSearchKeyword.setLayoutManager(manager);
        adapter = new SearchKeywordAdapter(this, items);
        adapter.setHotListener(this);
        rlvSearchKeyword.setAdapter(adapter);
        adapterHis = new SearchHisAdapter(self, items_his);
        tflSearchHis.setAdapter(adapterHis);
        adapterHis.setItemClickListener(self);
        etSearchKeyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                // For key events only ACTION_DOWN runs the search; the other actions of the same
                // key are consumed, so one Enter press does not search twice.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
                    return true;
                //注意，此处为EditText设置搜索事件，并非Button的onClick
                keyword = etSearchKeyword.getText().toString().trim();
                // An empty trimmed term shows a prompt instead of searching; for example, input of
                // three spaces trims to empty and gives the toast.
                if (tabPageAdapter != null && !keyword.isEmpty())
                    searchList(keyword);
                else
                    ToastUtil.showMessage(self, "请输入关键词");
                return true;
            }
            return false;
        });

        // Runs before the dialog and tabs are created; it only needs the adapters and DAO set up
        // above.
        getHotKeywordPost();
        loadingDialog= LoadingUtil.creatLoadingDialog(self);
        ownLoadingDialog = loadingDialog;
        // Six titles; the loop below adds one fragment per index in the same order, so tab i shows
        // fragment i (0 all, 1 knowledge, 2 community, 3 flower, 4 plant, 5 user).
        List<String> mTitle = new ArrayList<>();
        mTitle.add("全部");
        mTitle.add("文章");
        mTitle.add("帖子");
        mTitle.add("花现");
        mTitle.add("植物");
        mTitle.add("用户");
        for (int i = 0; i < mTitle.size(); i++) {
            tlSearchList.addTab(mTitle.get(i));
        }
        // The fragment list is filled after the adapter is built but before it is attached to the
        // pager.
        tabPageAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        for (int i = 0; i < mTitle.size(); i++) {
            if (i == 0) {
                fragments.add(new AllListFragment());
            } else if (i == 1) {
                fragments.add(new KnowledgeListFragment());
            } else if (i == 2) {
                fragments.add(new CommunityListSFragment());
            } else if (i == 3) {
                fragments.add(new FlowerListFragment());
            } else if (i == 4) {
                fragments.add(new PlantListFragment());
            } else {
                fragments.add(new UserListFragment());
            }
        }
        vpSearch.setAdapter(tabPageAdapter);
        // super keeps the tab indicator in step with swipes; selected records the page for
        // showKeyword.
        vpSearch.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tlSearchList.getTabLayout()) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selected = position;
            }
        });
        //关联TabLayout和ViewPager
        tlSearchList.setupWithViewPager(vpSearch);
        // A keyword passed in the intent skips the keyword panel and goes straight to results.
        if (keyword != null && !keyword.isEmpty())
            searchList(keyword);
    }

    public void onViewClicked(View view) {
        // Dispatches the five click targets bound by the view binder, matched by view id.
        switch (view.getId()) {
            case R.id.iv_search_keyword_back:
                finish();
                break;
            // Same rule as the keyboard search action: a trimmed, non-empty term searches,
            // otherwise a prompt is shown.
            case R.id.tv_search_keyword_search:
                keyword = etSearchKeyword.getText().toString().trim();
                if (tabPageAdapter != null && !keyword.isEmpty())
                    searchList(keyword);
                else
                    ToastUtil.showMessage(self, "请输入关键词");
                break;
            // Both the back arrow and the keyword label in the result header return to the keyword
            // panel.
            case R.id.iv_search_list_back:
            case R.id.tv_search_list_keyword:
                showKeyword();
                break;
            case R.id.tv_search_del:
                // Deletes every stored history row, then hides the section and empties the
                // in-memory list so the tag flow redraws empty.
                historyDao.deleteAll();
                rlHis.setVisibility(View.GONE);
                items_his.clear();
                adapterHis.notifyDataChanged();
                break;
        }
    }

    /**
     * When the user returns from results, the pager may be moved to page 1 and the community
     * list's static loading dialog stopped. This happens if type is 0 and page 0 is showing, or if
     * type is non-zero and page 2 is showing. The edit text then gets the last term with the
     * cursor at its end, the keyboard opens, and hot keywords and history are reloaded.
     */
    private void showKeyword() {
        llSearchList.setVisibility(View.GONE);
        llSearchKeyword.setVisibility(View.VISIBLE);
        if (vpSearch != null) {
            if (type == 0) {
                if (selected == 0) {
                    vpSearch.setCurrentItem(1);
                    LoadingUtil.stopLoading(CommunityListSFragment.loadingDialog);
                }
            } else {
                if (selected == 2) {
                    vpSearch.setCurrentItem(1);
                    LoadingUtil.stopLoading(CommunityListSFragment.loadingDialog);
                }
            }
        }
        // keyword was set by the search that opened the result panel, so its length places the
        // cursor after the last character.
        etSearchKeyword.setText(keyword);
        etSearchKeyword.setSelection(keyword.length());
        showSoftInputFromWindow();
        getHotKeywordPost();
    }

    /**
     * 显示键盘
     */
    public void showSoftInputFromWindow() {
        //设置可获得焦点
        etSearchKeyword.setFocusable(true);
        // Focus is granted and taken before showSoftInput, which acts on the view that holds
        // focus.
        etSearchKeyword.setFocusableInTouchMode(true);
        //请求获得焦点
        etSearchKeyword.requestFocus();
        //调用系统输入法
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etSearchKeyword, 0);
    }

    /**
     * Set in initWeight; every history query and write below runs through it on the calling
     * thread.
     */
    private HistoryDao historyDao;
    /**
     * 历史记录点击事件
     *
     * @param position
     */
    @Override
    public void onItemClickListener(int position) {
        // Guards against a stale position, for example a tag tapped after the delete button
        // emptied items_his.
        if (items_his.size() > position) {
            keyword = items_his.get(position).getName();
            if (keyword != null && !keyword.isEmpty())
                searchList(keyword);
        }
    }

    /**
     * 热搜关键词点击事件
     *
     * @param keyword
     */
    @Override
    public void onHotKeywordClick(String keyword) {
        // The parameter hides the static field, so the class name is needed to store it.
        SearchActivity.keyword = keyword;
        if (keyword != null && !keyword.isEmpty())
            searchList(keyword);
    }

    /**
     * 搜索
     *
     * @param keyword
     */
    private void searchList(String keyword) {

        // Example: on the first search in a process the six flags keep their values; every later
        // search, in this instance or a new one, sets all six to true.
        if (!isFirst) {
            isLoad_all = true;
            isLoad_knowledge = true;
            isLoad_community = true;
            isLoad_flower = true;
            isLoad_user = true;
            isLoad_plant = true;
        }
        isFirst = false;
        // type 0 opens results on page 0 (all); any other type opens page 3 (flower).
        if (tlSearchList != null) {
            if (type == 0)
                vpSearch.setCurrentItem(0);
            else
                vpSearch.setCurrentItem(3);
        }
        // History is written before the panels swap, so the next showKeyword reload includes this
        // term.
        insertHistory(keyword);
        llSearchKeyword.setVisibility(View.GONE);
        llSearchList.setVisibility(View.VISIBLE);
        tvSearchListKeyword.setText(keyword);
    }

    private void getHotKeywordPost() {
        // Both lists are emptied up front; history is refilled now, hot keywords only when the
        // request delivers.
        if (items != null) items.clear();
        if (items_his != null) items_his.clear();
        List<History> data = historyDao.queryAll();
        if (data != null && !data.isEmpty()) {
            // Rows are taken from last to first, so the last row queryAll returns is shown first;
            // with rows returned as ids 1, 2, 3 the tags read 3, 2, 1.
            for (int i = data.size() - 1; i >= 0; i--) {
                SearchEntity entity = new SearchEntity();
                entity.setName(data.get(i).getName());
                entity.setId(data.get(i).getId());
                entity.setType(SearchEntity.HISTORY);
                items_his.add(entity);
            }
        }
        if (items_his.size() > 0) {
            rlHis.setVisibility(View.VISIBLE);
            adapterHis.notifyDataChanged();
        } else {
            rlHis.setVisibility(View.GONE);
        }
        DisposableObserver<SearchHotEntity> disposableObserver = new DisposableObserver<SearchHotEntity>() {
            @Override
            public void onNext(SearchHotEntity hotsEntity) {
                List<String> list = hotsEntity.getName();
                if (list != null && list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {
                        SearchEntity entity = new SearchEntity();
                        entity.setName(list.get(i));
                        entity.setType(SearchEntity.HOT);
                        items.add(entity);
                    }
                }
                // Resets the bind counter before the grid rebinds.
                adapter.shu = 1;
                adapter.notifyDataSetChanged();
            }

            // Failures are ignored, leaving items empty after the clear above.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        // widgetDataSource runs the hot keyword request and delivers its result to the observer
        // above.
        widgetDataSource.execute(disposableObserver, widgetDataSource.getNetworkService().getHotKeyword(Global.getHeaders("")));
    }

    /**
     * Inserts only the first History it is given, on AsyncTask's background thread.
     */
    private class InsertAsyncTask extends AsyncTask<History, Void, Void> {
        private HistoryDao mAsyncDao;

        InsertAsyncTask(HistoryDao historyDao) {
            mAsyncDao = historyDao;
        }

        @Override
        protected Void doInBackground(final History... params) {
            mAsyncDao.insert(params[0]);
            return null;
        }
    }

    /**
     * 添加到数据库
     *
     * @param keyword
     */
    private void insertHistory(String keyword) {

        // A repeated term is moved to the end; otherwise the first row is dropped when five rows
        // exist, so the count never grows past five. The new id is one above the id of the last
        // row queryAll returns. Example: rows 1 to 5 are named A to E; searching F deletes row 1
        // and inserts row 6 named F, while searching C deletes row 3 and inserts row 6 named C. An
        // empty table gets id 1.
        List<History> list = historyDao.queryAll();
        if (list != null && list.size() > 0) {
            boolean isHas = false;
            // 0 stands for no match; the delete below also requires a positive id.
            Long hasId = 0L;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals(keyword)) {
                    isHas = true;
                    hasId = list.get(i).getId();
                    break;
                }
            }
            Long id = list.get(list.size() - 1).getId();
            if (isHas && hasId > 0)
                historyDao.deleteByKeyData(hasId);
            else if (list.size() == 5) {
                historyDao.deleteByKeyData(list.get(0).getId());
            }
            History history = new History(id + 1, keyword);
            historyDao.insert(history);
        } else {
            History history = new History(1L, keyword);
            historyDao.insert(history);
        }
    }
}

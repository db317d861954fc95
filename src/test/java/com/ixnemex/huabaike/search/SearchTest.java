/*
 * Drives SearchActivity under Robolectric from its keyword screen to its result list. open()
 * builds the activity and empties the search history, and search() types a word, taps search and
 * checks that the result list now shows that word. history() reads the history words by walking
 * the view tree under the history layout. The result-tab test picks a tab by index with showTab().
 * waitIn() then polls until that tab's fragment shows a matching text, and tapIn() clicks the
 * nearest clickable ancestor of that text.
 */
package com.ixnemex.huabaike.search;

import com.ixnemex.huabaike.AppTestRunner;
import static com.ixnemex.huabaike.MainActivityTest.tap;
import static com.ixnemex.huabaike.knowledge.FindFlowerTest.findText;
import static com.ixnemex.huabaike.knowledge.FindFlowerTest.startedClass;
import static com.ixnemex.huabaike.knowledge.FindFlowerTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hc.base.wedgit.EnhanceMatchTabLayout;
import com.ixnemex.huabaike.MainActivityTest;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.knowledge.findflower.PlantIndexActivity;
import com.ixnemex.huabaike.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Search with hot words and the local history; the six result tabs. */
@RunWith(AppTestRunner.class)
public class SearchTest {

    @Before
    public void clicksOn() {
        MainActivityTest.clicksEnabled();
    }

    /**
     * The history outlives the activity, as the second test shows. Clearing it here keeps words
     * from earlier tests out of the exact List.of checks.
     */
    private static SearchActivity open() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("data", 0)).setup().get();
        // Nothing is typed into the keyword field, and the "data" extra is always 0 in these
        // tests.
        tap(search.findViewById(R.id.tv_search_del)); // start from an empty history
        return search;
    }

    private static void search(SearchActivity search, String keyword) {
        // After a first search the result list covers the keyword screen, so going back first lets
        // search() run in a loop, as in the five-word test.
        if (search.findViewById(R.id.ll_search_list).isShown()) tap(search.findViewById(R.id.iv_search_list_back));
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText(keyword);
        tap(search.findViewById(R.id.tv_search_keyword_search));
        // These checks run right after the tap with no wait, so the result list must appear during
        // the tap itself.
        assertTrue(search.findViewById(R.id.ll_search_list).isShown());
        assertEquals(keyword, ((TextView) search.findViewById(R.id.tv_search_list_keyword)).getText().toString());
    }

    /** The history words shown, newest first. */
    private static List<String> history(SearchActivity search) {
        List<String> words = new ArrayList<>();
        ViewGroup his = search.findViewById(R.id.tfl_search_his);
        collect(his, words);
        return words;
    }

    /**
     * Depth-first: a parent comes before its children, and children keep their layout order.
     * history() takes that order as newest first.
     */
    private static void collect(View v, List<String> words) {
        if (v instanceof TextView) words.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), words);
    }

    /** Hot words come from the server and start a search; searched words join the history, which
     *  opens them again; an empty word is refused. */
    @Test
    public void hotWordsAndHistoryStartSearches() {
        SearchActivity search = open();
        // The history area is GONE because open() just emptied it.
        assertEquals(View.GONE, search.findViewById(R.id.rl_his).getVisibility());
        tap(search.findViewById(R.id.tv_search_keyword_search));
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        assertTrue(search.findViewById(R.id.ll_search_keyword).isShown());

        // No word is typed here: 绿萝 must be one of the hot words shown on the keyword screen.
        tapText(search, "绿萝");
        assertTrue(search.findViewById(R.id.ll_search_list).isShown());
        assertEquals("绿萝", ((TextView) search.findViewById(R.id.tv_search_list_keyword)).getText().toString());
        search(search, "月季");
        tap(search.findViewById(R.id.iv_search_list_back));
        assertTrue(search.findViewById(R.id.rl_his).isShown());
        assertEquals(List.of("月季", "绿萝"), history(search));

        tapText(search, "绿萝"); // from the history
        assertEquals("绿萝", ((TextView) search.findViewById(R.id.tv_search_list_keyword)).getText().toString());
    }

    /** Rules: the history keeps the last five words, a repeated word only once, and survives a new
     *  screen; the bin empties it. */
    @Test
    public void historyKeepsFiveDistinctWordsUntilEmptied() {
        SearchActivity search = open();
        // Traced: after 一 二 三 the history reads 三 二 一, and the repeated 二 moves to the front,
        // giving 二 三 一. Then 四, 五 and 六 are each added in front, and 一 is dropped at six words,
        // leaving 六 五 四 二 三.
        for (String w : new String[]{"一", "二", "三", "二", "四", "五", "六"}) search(search, w);
        tap(search.findViewById(R.id.iv_search_list_back));
        assertEquals(List.of("六", "五", "四", "二", "三"), history(search));

        // This instance is built directly, not through open(), so the stored history is not
        // cleared.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("data", 0)).setup().get();
        assertEquals(List.of("六", "五", "四", "二", "三"), history(again));
        tap(again.findViewById(R.id.tv_search_del));
        assertEquals(View.GONE, again.findViewById(R.id.rl_his).getVisibility());
        assertEquals(List.of(), history(again));
    }

    private static void showTab(SearchActivity search, int index) {
        EnhanceMatchTabLayout tabs = search.findViewById(R.id.tl_search_list);
        tabs.getTabLayout().getTabAt(index).select();
        Screens.waitFor(() -> true, 0);
    }

    /**
     * isShown() is false when any ancestor is hidden. Rows on a tab page that is not visible
     * therefore do not match.
     */
    private static boolean shownContaining(View v, String part) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(part)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shownContaining(((ViewGroup) v).getChildAt(i), part)) return true;
            }
        }
        return false;
    }

    /**
     * Gives null until a fragment of that class has been added; waitIn() treats that as "not yet".
     */
    private static View page(SearchActivity search, Class<? extends Fragment> tab) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView();
        }
        return null;
    }

    /** Waits until the page of this result tab shows a text containing PART. */
    private static void waitIn(SearchActivity search, Class<? extends Fragment> tab, String part) {
        // Polls for up to 10000 ms. On timeout, the message names the fragment class and the
        // missing text.
        assertTrue(tab.getSimpleName() + " never showed " + part, Screens.waitFor(() -> {
            View page = page(search, tab);
            return page != null && shownContaining(page, part);
        }, 10000));
    }

    /** Taps the row of this result tab that shows TEXT. */
    private static void tapIn(SearchActivity search, Class<? extends Fragment> tab, String text) {
        waitIn(search, tab, text);
        View v = findText(page(search, tab), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
    }

    /** Each result tab lists what matches the word: 全部 and 文章 articles, 帖子 posts, 花现 moments,
     *  植物 plants (which open their page), 用户 users (who open their homepage). */
    @Test
    public void resultTabsListMatchesOfEachKind() {
        SearchActivity search = open();
        search(search, "月季");
        tapIn(search, AllListFragment.class, "月季怎么浇水");
        assertEquals(KnowledgeDetailActivity.class.getName(), startedClass(shadowOf(search).getNextStartedActivity()));
        showTab(search, 1);
        waitIn(search, KnowledgeListFragment.class, "月季的冬季修剪");
        showTab(search, 2);
        waitIn(search, CommunityListSFragment.class, "月季");
        showTab(search, 3);
        waitIn(search, FlowerListFragment.class, "#晒晒我的阳台# 清晨的月季");
        showTab(search, 4);
        tapIn(search, PlantListFragment.class, "四季开花的常绿灌木，喜光耐寒。");
        Intent plant = shadowOf(search).getNextStartedActivity();
        assertEquals(PlantIndexActivity.class.getName(), startedClass(plant));
        // The plant page gets the plant's id as a String extra.
        assertEquals("1", plant.getStringExtra("data"));

        // A second search re-runs every tab with a new word. Only the user tab (index 5) is then
        // checked.
        search(search, "花友小李");
        showTab(search, 5);
        tapIn(search, UserListFragment.class, "花友小李");
        Intent user = shadowOf(search).getNextStartedActivity();
        assertEquals(MomentsActivity.class.getName(), startedClass(user));
    }
}

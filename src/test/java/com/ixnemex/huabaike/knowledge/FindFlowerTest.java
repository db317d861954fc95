/*
 * Drives the plant index tab, a plant's page and photo identification through Robolectric. Each
 * screen is checked by the intents it queues rather than by opening the next activity for real.
 * Shared helpers search the decor view tree for a shown TextView with a given text, poll until it
 * appears through Screens.waitFor, and tap its nearest clickable ancestor; other test classes
 * import them statically. Screens load their data asynchronously, so each check on loaded content
 * first waits, for at most ten seconds.
 */
package com.ixnemex.huabaike.knowledge;

import com.ixnemex.huabaike.AppTestRunner;
import static com.ixnemex.huabaike.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.util.SPHelper;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.MainActivityTest;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.community.BlockActivity;
import com.ixnemex.huabaike.knowledge.findflower.PlantIndexActivity;
import com.ixnemex.huabaike.knowledge.findflower.PlantTypeActivity;
import com.ixnemex.huabaike.knowledge.floweridentifiy.FlowerIdentificationActivity;
import com.ixnemex.huabaike.knowledge.floweridentifiy.PlantListActivity;
import com.ixnemex.huabaike.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.huabaike.search.SearchActivity;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The plant index tab, a plant's page, and identifying a flower by photo. */
@RunWith(AppTestRunner.class)
public class FindFlowerTest {
    /**
     * Application context used to build intents and to store the user_privacy flag through
     * SPHelper.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clicksOn() {
        MainActivityTest.clicksEnabled();
    }

    /** The shown TextView under ROOT whose text is TEXT, or null. */
    public static TextView findText(View root, String text) {
        // A view matches only if it is a TextView, its text is exactly equal and isShown() is
        // true, so text inside hidden parents is skipped.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        // Children are searched depth first in index order and the first match wins, so when two
        // views show the same text the earlier one in the tree is returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Fails the test if no matching shown text appears within ten seconds, then searches again to
     * return the view.
     */
    public static TextView waitForText(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        assertTrue("never shown: " + text, Screens.waitFor(() -> findText(root, text) != null, 10000));
        return findText(root, text);
    }

    /** Taps the row or button that shows TEXT (its nearest clickable ancestor). */
    public static void tapText(Activity activity, String text) {
        // The loop below climbs the parents until it finds a view with a click listener, since the
        // text is often a plain label inside a clickable row.
        View v = waitForText(activity, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
    }

    public static String startedClass(Intent intent) {
        // Reads the target class of an explicit intent; an intent without a component would throw
        // here.
        return intent.getComponent().getClassName();
    }

    /** Tab 0 lists the hot plants and the A-Z grid; a plant opens its page, the head image opens
     *  identification, the search bar opens search. */
    @Test
    public void plantIndexOpensPlantsIdentificationAndSearch() {
        // The user_privacy flag is written before MainActivity is built, so it is already set when
        // the activity goes through setup.
        SPHelper.saveBoolean(app, "user_privacy", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        tapText(main, "仙人掌"); // not hot: in the A-Z grid only
        // getNextStartedActivity removes the oldest queued intent, so each tap's intent is checked
        // in the order the taps happened.
        Intent plant = shadowOf(main).getNextStartedActivity();
        assertEquals(PlantIndexActivity.class.getName(), startedClass(plant));
        // The plant page takes the plant id in data and its name in data2: 3 for 仙人掌 here, and 1
        // for 月季 below.
        assertEquals("3", plant.getStringExtra("data"));
        assertEquals("仙人掌", plant.getStringExtra("data2"));
        tapText(main, "月季");
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("data"));
        tap(main.findViewById(R.id.iv_head_find_flower));
        assertEquals(FlowerIdentificationActivity.class.getName(), startedClass(shadowOf(main).getNextStartedActivity()));
        tap(main.findViewById(R.id.ll_konwledge_search));
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), startedClass(search));
        // Search opened from this tab carries 0 in data; the default of -1 makes a missing extra
        // fail.
        assertEquals(0, search.getIntExtra("data", -1));
    }

    private static Intent plantPage(String pid, String name) {
        // Builds the same extras the index tab sends: the id under data and the name under data2.
        return new Intent(RuntimeEnvironment.getApplication(), PlantIndexActivity.class).putExtra("data", pid).putExtra("data2", name);
    }

    /** A plant's page shows its facts and sections; an article, the forum, the video tile and the care list open. */
    @Test
    public void plantPageShowsSectionsAndOpensThem() {
        PlantIndexActivity page = Robolectric.buildActivity(PlantIndexActivity.class, plantPage("1", "月季")).setup().get();
        // Waiting for the family and genus line makes sure the plant's data has loaded before the
        // section buttons are tapped.
        waitForText(page, "蔷薇科 蔷薇属");
        tap(page.findViewById(R.id.ll_plant_top_7));
        Intent block = shadowOf(page).getNextStartedActivity();
        assertEquals(BlockActivity.class.getName(), startedClass(block));
        // The forum button passes the plant's name, not its id.
        assertEquals("月季", block.getStringExtra("data2"));
        tap(page.findViewById(R.id.ll_plant_top_6));
        Intent video = shadowOf(page).getNextStartedActivity();
        assertEquals(PlantTypeActivity.class.getName(), startedClass(video));
        // The video list is a PlantTypeActivity opened with the kind video in data2 and the plant
        // id in data3.
        assertEquals("video", video.getStringExtra("data2"));
        assertEquals("1", video.getStringExtra("data3"));
        waitForText(Robolectric.buildActivity(PlantTypeActivity.class, video).setup().get(), "三分钟学会月季扦插"); // a video row shows its title
        tap(page.findViewById(R.id.ll_plant_top_2));
        // The care button's intent is used directly to build a PlantTypeActivity, which must list
        // this plant's care articles.
        PlantTypeActivity care = Robolectric.buildActivity(PlantTypeActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        waitForText(care, "月季怎么浇水");
        waitForText(care, "月季的冬季修剪");
        RecyclerView sections = page.findViewById(R.id.rlv_plant_index);
        assertTrue(Screens.waitFor(() -> sections.getAdapter().getItemCount() == 5, 10000)); // head, 养护, 诊疗, 视频, pictures
        // The scroll lays out the care section at position 1 before its heading and article row
        // are looked for.
        sections.scrollToPosition(1);
        waitForText(page, "浇水施肥修剪");
        tapText(page, "月季怎么浇水");
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(KnowledgeDetailActivity.class.getName(), startedClass(article));
        // The article intent carries the article id in data.
        assertEquals("1", article.getStringExtra("data"));
    }

    /** Rules: no videos gives a toast; a link with ?Pname= finds the plant; an unknown name goes to search. */
    @Test
    public void plantPageRulesNoVideoAndLinksByName() {
        PlantIndexActivity noVideo = Robolectric.buildActivity(PlantIndexActivity.class, plantPage("2", "绿萝")).setup().get();
        waitForText(noVideo, "天南星科 麒麟叶属");
        // Plant 2 has no videos, so the video button only shows a toast; the null check confirms
        // that no intent was queued.
        tap(noVideo.findViewById(R.id.ll_plant_top_6));
        assertEquals("暂无视频", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(noVideo).getNextStartedActivity());

        // A deep link names the plant through Pname instead of passing an id, so the page must
        // look the id up.
        Intent link = new Intent(app, PlantIndexActivity.class).setData(Uri.parse("huabaike://plant?Pname=仙人掌"));
        PlantIndexActivity linked = Robolectric.buildActivity(PlantIndexActivity.class, link).setup().get();
        waitForText(linked, "仙人掌科");
        RecyclerView sections = linked.findViewById(R.id.rlv_plant_index);
        sections.scrollToPosition(1);
        waitForText(linked, "少水多光");
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // is why the scroll and the wait come first.
        tap(sections.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_plant_index_item_more));
        assertEquals("3", shadowOf(linked).getNextStartedActivity().getStringExtra("data3")); // the id the name gave

        // A name the backend does not know makes the page finish and hand off to search.
        Intent unknown = new Intent(app, PlantIndexActivity.class).setData(Uri.parse("huabaike://plant?Pname=不存在的花"));
        PlantIndexActivity lost = Robolectric.buildActivity(PlantIndexActivity.class, unknown).setup().get();
        assertTrue(Screens.waitFor(lost::isFinishing, 10000));
        assertEquals(SearchActivity.class.getName(), startedClass(shadowOf(lost).getNextStartedActivity()));
    }

    /** A picked photo is sent for identification; the matches show one by one and lead to their articles. */
    @Test
    public void photoIdentificationShowsMatchesAndTheirArticles() {
        FlowerIdentificationActivity shitu = Robolectric.buildActivity(FlowerIdentificationActivity.class).setup().get();
        tap(shitu.findViewById(R.id.tv_flower_identification_album));
        // The album button starts the image picker for a result with request code 6, and the test
        // answers that request itself.
        ShadowActivity.IntentForResult pick = shadowOf(shitu).getNextStartedActivityForResult();
        assertEquals(6, pick.requestCode);
        ImageItem photo = new ImageItem();
        photo.path = "/sdcard/DCIM/rose.jpg";
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(photo);
        // Delivers a one-photo result under extra_result_items, which starts the identification
        // request.
        shadowOf(shitu).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("extra_result_items", picked));
        TextView num = shitu.findViewById(R.id.tv_flower_identification_num);
        // The counter reads position/total, so 1/3 means three matches came back and the first one
        // is shown.
        assertTrue("no match shown", Screens.waitFor(() -> num.isShown() && "1/3".equals(num.getText().toString()), 10000));
        String name = ((TextView) shitu.findViewById(R.id.tv_flower_identification_name)).getText().toString();
        assertFalse(name.isEmpty());
        tap(shitu.findViewById(R.id.ll_flower_identification_detail));
        Intent list = shadowOf(shitu).getNextStartedActivity();
        assertEquals(PlantListActivity.class.getName(), startedClass(list));
        // The detail row opens the article list for the name of the match on screen.
        assertEquals(name, list.getStringExtra("data"));

        // Opened directly with 月季 and data2 false, so the listed articles do not depend on which
        // match came first.
        PlantListActivity articles = Robolectric.buildActivity(PlantListActivity.class,
                new Intent(app, PlantListActivity.class).putExtra("data", "月季").putExtra("data2", false)).setup().get();
        tapText(articles, "月季怎么浇水");
        Intent article = shadowOf(articles).getNextStartedActivity();
        assertEquals(KnowledgeDetailActivity.class.getName(), startedClass(article));
        assertNotNull(article.getStringExtra("data"));
    }
}

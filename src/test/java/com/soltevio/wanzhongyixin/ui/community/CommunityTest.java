/*
 * Opens MainActivity's Community tab with users and content seeded in the backend, then checks
 * what each page lists. The pages are the followed-users feed, the recommendations, and the study
 * page with the clearing of learning records. page() opens the tab, selects a ViewPager index and
 * returns the child fragment of the requested type. items() and count() read the
 * MultiTypeAdapter's items by class. users() signs in one user and adds a second user with a
 * nickname, setting the fields that the tests read.
 */
package com.soltevio.wanzhongyixin.ui.community;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drakeet.multitype.MultiTypeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.ArticleEntity;
import com.soltevio.wanzhongyixin.entity.ColumnListEntity;
import com.soltevio.wanzhongyixin.entity.CourseClassic;
import com.soltevio.wanzhongyixin.entity.CourseCleanLearnRecord;
import com.soltevio.wanzhongyixin.entity.CourseEntity;
import com.soltevio.wanzhongyixin.entity.EditArticleEntity;
import com.soltevio.wanzhongyixin.entity.MedicalCaseInfo;
import com.soltevio.wanzhongyixin.helper.HttpHelper;
import com.soltevio.wanzhongyixin.ui.main.MainActivity;
import com.soltevio.wanzhongyixin.ui.main.MainScreens;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.ArticleStore;
import backend.Backend;
import backend.CourseStore;
import backend.DynamicStore;
import backend.FollowStore;
import backend.MedicalStore;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommunityTest extends AppTest {

    /**
     * Both fields are set by users(), or directly in followedUsersPostsShow.
     */
    private Store.User me;
    private Store.User other;

    private void users() {
        me = loggedIn("13800000001", "secret1");
        MainScreens.ready(me, "小明");
        other = backend.store().addUser("13800000002", "secret2");
        other.profile.addProperty("nickName", "小红");
    }

    /** Opens MainActivity, goes to the Community tab and to its page index; returns that page. */
    private <T extends Fragment> T page(Class<T> type, int index) {
        MainActivity main = MainScreens.open();
        main.findViewById(R.id.tab_community).performClick();
        CommunityFragment community = MainScreens.page(main, CommunityFragment.class);
        ((ViewPager) community.getView().findViewById(R.id.view_pager)).setCurrentItem(index);
        // The first child fragment of the requested type is returned, so each page class is
        // expected only once among them.
        for (Fragment f : community.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        // The page at the index was never created, or its class is not among the child fragments.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<?> items(Fragment page) {
        return ((MultiTypeAdapter) MainScreens.list(page).getAdapter()).getItems();
    }

    private static long count(List<?> items, Class<?> type) {
        return items.stream().filter(type::isInstance).count();
    }

    @Test
    public void followedUsersPostsShow() {
        // 小红, signed in, publishes an article and creates a record through the app's calls
        other = loggedIn("13800000002", "secret2");
        other.profile.addProperty("nickName", "小红");
        EditArticleEntity article = new EditArticleEntity();
        article.setTitle("控糖心得");
        article.setContent("<p>少吃多餐</p>");
        article.setMainContent("少吃多餐");
        article.setType(1);
        // Because the second user's token is stored, blockingFirst sends these calls synchronously
        // as that user, so the feed posts come from the app's own calls.
        HttpHelper.saveArticle(article).blockingFirst();
        HashMap<String, Object> record = new HashMap<>();
        // A record on disease "5" appears in the feed as a "2型糖尿病" record.
        record.put("diseaseId", "5");
        HttpHelper.addMedical(record).blockingFirst();
        Store.User stranger = backend.store().addUser("13800000003", "secret3");
        // A post by a user that nobody follows must not reach the feed; the size 2 wait checks
        // this.
        backend.store(DynamicStore.class).add(stranger.id, 12, "收藏", "a2", Backend.json("title", "不该出现").toString());
        // Signing in again replaces the stored token, so the screen loads as this user.
        me = loggedIn("13800000001", "secret1");
        MainScreens.ready(me, "小明");
        backend.store(FollowStore.class).follow(me.id, other.id);

        FollowFragment follow = page(FollowFragment.class, 0);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) MainScreens.list(follow).getAdapter();
        // The two items are the second user's article and record; the stranger's post is not among
        // them.
        waitUntil(() -> adapter.getData().size() == 2);
        RecyclerView list = MainScreens.list(follow);
        // The number of children shows that the rows are laid out before their texts are searched.
        waitUntil(() -> list.getChildCount() == 2);
        assertTrue(MainScreens.shows(list, "控糖心得"));
        assertTrue(MainScreens.showsPart(list, "发布 了文章"));
        assertTrue(MainScreens.shows(list, "小红创建了“2型糖尿病”病历报告"));
    }

    @Test
    public void recommendShowsColumnsCasesAndArticles() {
        users();
        // A record by the second user with isCure 0 yields the one MedicalCaseInfo counted below.
        backend.store(MedicalStore.class).addRecord(other.id, "3").fields.addProperty("isCure", 0);
        ArticleStore.Article article = new ArticleStore.Article();
        article.id = backend.newId();
        article.userId = other.id;
        article.title = "运动与血糖";
        article.mainContent = "每天散步";
        article.state = 1;
        article.createDate = article.modifyDate = Backend.now();
        backend.store(ArticleStore.class).articles.put(article.id, article);

        RecommendFragment recommend = page(RecommendFragment.class, 1);
        // The article is the item that arrives last, so the columns and cases are checked only
        // after it is in.
        waitUntil(() -> count(items(recommend), ArticleEntity.class) == 1);
        List<?> items = items(recommend);
        assertEquals(2, count(items, ColumnListEntity.class));
        assertEquals(1, count(items, MedicalCaseInfo.class));
        assertTrue(items.get(0) instanceof ColumnListEntity);
        // The columns open the list and the article closes it.
        assertEquals("运动与血糖", ((ArticleEntity) items.get(items.size() - 1)).getTitle());
    }

    @Test
    public void studyShowsRecentAndRecommendedCourses() {
        users();
        CourseStore courses = backend.store(CourseStore.class);
        // Gives this user one learning record, for the store's first course.
        courses.records(me.id).put(courses.courses.get(0).id, System.nanoTime());

        StudyFragment study = page(StudyFragment.class, 2);
        waitUntil(() -> count(items(study), CourseClassic.class) == 2);
        List<?> items = items(study);
        // Index 1 is the course from the learning record, and index 2 the entry for clearing
        // records.
        assertEquals(courses.courses.get(0).id, ((CourseEntity) items.get(1)).getId());
        assertTrue(items.get(2) instanceof CourseCleanLearnRecord);
        // Every course in the store appears once, plus the recently studied one.
        assertEquals(1 + courses.courses.size(), count(items, CourseEntity.class));
    }

    @Test
    public void clearLearningRecord() {
        users();
        CourseStore courses = backend.store(CourseStore.class);
        courses.records(me.id).put(courses.courses.get(0).id, System.nanoTime());
        StudyFragment study = page(StudyFragment.class, 2);
        SmartRefreshLayout refresh = study.getView().findViewById(R.id.smart_refresh_layout);
        // the refresh must have finished (its animation's time gone by) for the reload after clearing to start
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return count(items(study), CourseCleanLearnRecord.class) == 1 && refresh.getState() == RefreshState.None;
        });

        RecyclerView list = MainScreens.list(study);
        // Scrolling binds row 2 so that its clear button can be reached.
        list.scrollToPosition(2);
        waitUntil(() -> list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_clean_record).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming in the dialog sends the clear request.
        dialog.findViewById(R.id.tv_sure).performClick();

        // The store is checked first, then the reloaded list, which needs delayed posts to run.
        waitUntil(() -> courses.records(me.id).isEmpty());
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return count(items(study), CourseCleanLearnRecord.class) == 0;
        });
        // After clearing, one CourseClassic item remains.
        assertEquals(1, count(items(study), CourseClassic.class));
    }
}

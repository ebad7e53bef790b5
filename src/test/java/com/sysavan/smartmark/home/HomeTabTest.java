/*
 * Checks the app's recommendation lists and its course, practice and exam tabs. Each fragment is
 * hosted in AreaTestSupport's plain activity, and MainActivity is built for the home tab. setUp
 * only starts the server, so every test logs in itself and picks the role and the site's course
 * and practice flags that its screen needs. Tests wait for a known title from the server, then
 * compare visible texts or follow a row click through the next started intent. For the course
 * cache, a test stops the server and builds a fresh fragment. One check measures text contrast
 * under the first-use guide with over and contrast.
 */
package com.sysavan.smartmark.home;

import static com.sysavan.smartmark.home.AreaTestSupport.clickRow;
import static com.sysavan.smartmark.home.AreaTestSupport.contrast;
import static com.sysavan.smartmark.home.AreaTestSupport.host;
import static com.sysavan.smartmark.home.AreaTestSupport.login;
import static com.sysavan.smartmark.home.AreaTestSupport.nextStarted;
import static com.sysavan.smartmark.home.AreaTestSupport.over;
import static com.sysavan.smartmark.home.AreaTestSupport.texts;
import static com.sysavan.smartmark.home.AreaTestSupport.viewWithText;
import static com.sysavan.smartmark.home.AreaTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.MainActivity;
import com.sysavan.smartmark.common.widget.guideview.GuideView;
import com.sysavan.smartmark.course.activity.CourseDetailActivity;
import com.sysavan.smartmark.practice.activity.PracticePackageActivity;
import com.sysavan.smartmark.question.activity.QuestionDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;
import unnamed.CourseFragment;
import unnamed.CourseRecommendFragment;
import unnamed.ExamTabFragment;
import unnamed.OnlinePracticeFragment;
import unnamed.QuestionRecommendFragment;

/** The recommendation lists and the course, practice and exam tab hosts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeTabTest {

    /**
     * The application from start, used to read the next started activity.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AreaTestSupport.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** The home tab in the main screen: each role's entry tiles and the server's recommendations. */
    @Test
    public void homeTabShowsTilesAndRecommendationsByRole() {
        // A student login at school 1 with courses on and practice off. The same test later logs
        // in as the teacher, which saves that account over the student's before the second
        // MainActivity is built.
        login(1, "S1001", "student1", true, false);
        View student = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        waitForText(student, "新概念英语第二册精讲");
        String all = String.join("|", texts(student));
        // The student's tiles and the two recommendation headings must appear as adjacent visible
        // texts in exactly this order.
        assertTrue(all, all.contains("我的作业|我的自测|我要自测|课程中心") && all.contains("课程推荐|题目推荐"));
        // the first-use guide's placeholder lies over the tiles and leaves their labels readable
        ViewGroup guide = (ViewGroup) ((ViewGroup) student).getChildAt(((ViewGroup) student).getChildCount() - 1);
        assertTrue(guide instanceof GuideView);
        // shade is the placeholder's fill colour, read as the default of its GradientDrawable's
        // colour state list.
        int shade = ((GradientDrawable) ((ImageView) guide.getChildAt(0)).getDrawable()).getColor().getDefaultColor();
        int label = ((TextView) viewWithText(student, "我的作业")).getCurrentTextColor();
        // Both the label and the white behind it are seen through the shade, and their contrast
        // must reach 4.5. For example, an opaque black label under a fully transparent shade gives
        // black over white, so (1 + 0.05) / (0 + 0.05) = 21.
        assertTrue(contrast(over(shade, label), over(shade, Color.WHITE)) >= 4.5);

        login(1, "T1001", "teacher1", true, false);
        View teacher = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        waitForText(teacher, "新概念英语第二册精讲");
        all = String.join("|", texts(teacher));
        // The teacher's tiles differ from the student's and must appear in this order.
        assertTrue(all, all.contains("作业|布置作业|班级学生|考试统计"));
    }

    /** Speaking recommendations from the server; a row opens the question's detail. */
    @Test
    public void questionRecommendationOpensDetail() {
        login(1, "S1001", "student1", true, false);
        QuestionRecommendFragment recommend = QuestionRecommendFragment.newInstance(2);
        AreaTestSupport.HostActivity host = host(recommend);
        View screen = host.getWindow().getDecorView();
        waitForText(screen, "My Family");
        assertTrue(texts(screen).contains("Talk About Your Hobby"));
        assertFalse(texts(screen).contains("A Letter to a Friend"));
        clickRow(screen, "Talk About Your Hobby");
        Intent intent = nextStarted(app);
        assertEquals(QuestionDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail intent carries the question's id as a string, 3 for the clicked question.
        assertEquals("3", intent.getStringExtra("QUESTION_ID"));

        // left and come back to, the list has a new view whose 写作推荐 lists the writing questions
        host.getSupportFragmentManager().beginTransaction().detach(recommend).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(recommend).commitNow();
        recommend.getView().findViewById(R.id.subRecommendType2RadioButton).performClick();
        waitForText(screen, "A Letter to a Friend");
    }

    /**
     * Course recommendations by kind (the radio buttons); each kind is cached, so it shows again
     * when the server is gone. A row opens the course's detail.
     */
    @Test
    public void courseRecommendationsByKindAreCached() throws Exception {
        login(1, "S1001", "student1", true, false);
        View screen = host(CourseRecommendFragment.Companion.newInstance()).getWindow().getDecorView();
        waitForText(screen, "新概念英语第二册精讲");
        // Switching to the second kind replaces the list, so the first kind's course is no longer
        // visible.
        screen.findViewById(R.id.subRecommendType2RadioButton).performClick();
        waitForText(screen, "四级阅读真题逐题精讲");
        assertFalse(texts(screen).contains("新概念英语第二册精讲"));
        clickRow(screen, "四级阅读真题逐题精讲");
        Intent intent = nextStarted(app);
        assertEquals(CourseDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The course id travels as PRODUCT_ID, 3 for the clicked course.
        assertEquals("3", intent.getStringExtra("PRODUCT_ID"));

        // With the server stopped, the new fragment must show 英语口语入门 without any reply to load it
        // from.
        StandInServer.stop();
        View again = host(CourseRecommendFragment.Companion.newInstance()).getWindow().getDecorView();
        waitForText(again, "英语口语入门");
    }

    /** The course tab shows the server's course categories. */
    @Test
    public void courseTabListsCategories() {
        login(1, "S1001", "student1", true, false);
        View screen = host(CourseFragment.companion.newInstance()).getWindow().getDecorView();
        waitForText(screen, "口语提升");
        // contains on the list matches whole strings only, so each category name and the 课程 title
        // must be separate visible texts.
        assertTrue(texts(screen).contains("四级真题"));
        assertTrue(texts(screen).contains("课程"));
    }

    /** The practice tab lists the exams and a subject's textbooks; a textbook opens its packages. */
    @Test
    public void practiceTabOpensTextbookPackages() {
        // This login turns the practice flag on, which every other test leaves off.
        login(1, "S1001", "student1", true, true);
        View screen = host(OnlinePracticeFragment.companion.create()).getWindow().getDecorView();
        waitForText(screen, "人教版必修二");
        String all = String.join("|", texts(screen));
        assertTrue(all, all.contains("高考英语") && all.contains("大学英语四级") && all.contains("阅读理解"));
        clickRow(screen, "外研版必修一");
        Intent intent = nextStarted(app);
        assertEquals(PracticePackageActivity.class.getName(), intent.getComponent().getClassName());
        // The textbook row passes both the exam id 1 and its own book id 121 as strings.
        assertEquals("1", intent.getStringExtra("PRACTICE_EXAM_ID"));
        assertEquals("121", intent.getStringExtra("PRACTICE_EXAM_BOOK_ID"));
    }

    /** The teacher's exam tab has the three status pages. */
    @Test
    public void examTabBuildsThreeStatusPages() {
        login(1, "T1001", "teacher1", true, false);
        View screen = host(ExamTabFragment.Companion.newInstance()).getWindow().getDecorView();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // The count is checked right after host returns, with no wait, so the three pages must be
        // built without any server reply.
        assertEquals(3, pager.getAdapter().getCount());
        String all = String.join("|", texts(screen));
        // The three status page titles must appear in this order.
        assertTrue(all, all.contains("未开始|进行中|已截止"));
    }
}

/*
 * Drives the practice tab's screens end to end under Robolectric against the local server that
 * StandInServer runs. Each test logs in as S1001 in setUp, then walks from the package grid
 * through the practice list and the preview into the answering screen, building each next activity
 * from the intent the previous one started. The helpers next, page, options and choose poll with
 * QuestionBankScreensTest.waitFor, which drains the main looper, so callbacks from HTTP responses
 * get to run. The tests cover answers restored after leaving, a submit retried after a failed
 * request, the prompt for an unanswered question, and the back arrow's shared drawable state
 * staying untinted.
 */
package com.sysavan.smartmark.practice;

import static com.sysavan.smartmark.question.QuestionBankScreensTest.login;
import static com.sysavan.smartmark.question.QuestionBankScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.home.AreaTestSupport;
import com.sysavan.smartmark.practice.activity.MyPracticeActivity;
import com.sysavan.smartmark.practice.activity.PracticeDoAnswerActivity;
import com.sysavan.smartmark.practice.activity.PracticePackageActivity;
import com.sysavan.smartmark.practice.activity.PracticePackageQuestionListActivity;
import com.sysavan.smartmark.practice.activity.PracticeQuestionDetailActivity;
import com.sysavan.smartmark.practice.activity.PracticeSeeArticleAndAnswerActivity;
import com.sysavan.smartmark.reports.PracticeReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import server.StandInServer;
import unnamed.ButtonDialog;
import unnamed.DrawableUtils;
import unnamed.HttpClient;
import unnamed.PracticeAnswerFragment;
import unnamed.PreferenceHelper2;
import unnamed.ServerUrls;

/** Online practice as the practice tab opens it: packages, preview, answering, my practice, report. */
@RunWith(RobolectricTestRunner.class)
public class PracticeScreensTest {

    @Before
    public void setUp() throws Exception {
        // start(0) returns the port the server listens on, and the URLs below are built from it,
        // so no fixed port is assumed.
        int port = StandInServer.start(0);
        // This is set before the init calls and before the area URL on the line below is derived
        // from getSlsServerUrl, so that derived URL is built after the property is in place.
        System.setProperty(ServerUrls.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper2.init(app);
        HttpClient.init(app);
        // Area requests go to the sls URL with "/s/1" appended; QuestionRequestsTest builds its
        // detail URL from this same area URL.
        ServerUrls.setAreaServerUrl(ServerUrls.getSlsServerUrl() + "/s/1");
        // The answering guide is shown once; it is not what these tests look at.
        PreferenceHelper2.putBoolean("FIRST_SHOW_DO_ANSWER_GUIDE", false);
        // Login comes last because it sends an HTTP request and stores the account, so it needs
        // HttpClient and the preferences initialised first.
        login("S1001", "student1");
    }

    @After
    public void tearDown() {
        // Stopping here lets the next test's setUp start a fresh server on a new port.
        StandInServer.stop();
    }

    /**
     * Polls until the activity has started something, then pops that intent with
     * getNextStartedActivity, which, unlike peek, consumes it. A later check that nothing else was
     * started therefore sees only newer starts. The target class is asserted before the intent is
     * used to build the next screen.
     */
    private static Intent next(Activity activity, Class<?> expected) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Waits first for the pager adapter and then for the chosen page's detail view, because both
     * fill in only after the questions load; index 0 is the first question.
     */
    private static PracticeAnswerFragment page(PracticeDoAnswerActivity activity, int index) throws InterruptedException {
        waitFor(() -> activity.getPagerAdapter() != null);
        PracticeAnswerFragment fragment = (PracticeAnswerFragment) activity.getPagerAdapter().getItem(index);
        waitFor(() -> fragment.getDetailView() != null);
        return fragment;
    }

    private static ListView options(Fragment page) {
        return page.getView().findViewById(R.id.lv_options);
    }

    /**
     * The option's row view is built from the adapter and passed with position and id both equal
     * to option, so the list handles it like a tap on that row; the later getCheckedItemPosition
     * checks read the choice made here.
     */
    private static void choose(Fragment page, int option) {
        ListView list = options(page);
        list.performItemClick(list.getAdapter().getView(option, null, list), option, option);
    }

    /** Textbook 111's first package, its grammar practice, the preview and the answering screen it starts. */
    private static ActivityController<PracticeDoAnswerActivity> startGrammarPractice() throws Exception {
        // Exam "1" and textbook "111" select the data the local server returns for this flow: two
        // packages, then two groups, then practice questions 9001 and 9002.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticePackageActivity.class);
        intent.putExtra("PRACTICE_EXAM_ID", "1");
        intent.putExtra("PRACTICE_EXAM_BOOK_ID", "111");
        PracticePackageActivity packages = Robolectric.buildActivity(PracticePackageActivity.class, intent).setup().get();
        GridView grid = packages.findViewById(R.id.practicePackageGridView);
        // Waiting for exactly two packages ensures the grid has loaded before index 0 is tapped.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

        // The question list screen is built from the intent the package grid started, so it
        // receives whatever extras the tap put there.
        PracticePackageQuestionListActivity practices = Robolectric.buildActivity(PracticePackageQuestionListActivity.class,
                next(packages, PracticePackageQuestionListActivity.class)).setup().get();
        ExpandableListView list = practices.findViewById(R.id.packageQuestionListView);
        // A group count of 2 signals that the list has loaded; tapping earlier would hit an empty
        // adapter.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        // Row 1 is the first group's first practice.
        list.performItemClick(list.getExpandableListAdapter().getChildView(0, 0, false, null, list), 1, 0);

        // The preview must carry the practice's two question ids in order, which is what makes the
        // label below read two questions.
        Intent preview = next(practices, PracticeQuestionDetailActivity.class);
        assertEquals(List.of(9001, 9002), preview.getIntegerArrayListExtra("PRACTICE_PACKAGE_QUESTION_IDS"));
        PracticeQuestionDetailActivity detail = Robolectric.buildActivity(PracticeQuestionDetailActivity.class, preview).setup().get();
        View page = detail.findViewById(R.id.practiceDetailViewPager);
        // Text is only searched once the pager has inflated its first page and that page holds its
        // group layout.
        waitFor(() -> ((ViewPager) page).getChildCount() > 0
                && ((android.view.ViewGroup) ((ViewPager) page).getChildAt(0)).findViewById(R.id.practiceDetailGroupLayout) != null);
        // the preview shows the practice's requirement, a section with no pictures or audio
        AreaTestSupport.waitForText(page, "Choose the best answer.");
        TextView begin = detail.findViewById(R.id.beginAnswerTv);
        // The count in the label, 2, matches the two ids asserted on the preview intent.
        assertEquals("开始答题(2道题)", begin.getText().toString());
        // Taps until the practice's mode has loaded and the tap starts the answering screen, then no more.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null || !begin.performClick());
        // The controller is returned, not the activity, so callers can pause, stop and destroy the
        // screen to simulate leaving.
        return Robolectric.buildActivity(PracticeDoAnswerActivity.class, next(detail, PracticeDoAnswerActivity.class)).setup();
    }

    /** Continues the practice left last from my practice. */
    private static ActivityController<PracticeDoAnswerActivity> continueFromMyPractice() throws Exception {
        // My practice lists the student's practices, newest state from the server; row 0 is the
        // one this test left last.
        MyPracticeActivity mine = Robolectric.buildActivity(MyPracticeActivity.class).setup().get();
        RecyclerView rows = mine.findViewById(R.id.mRecyclerView);
        // The continue button is only tapped once it is shown; on a submitted practice it is
        // hidden, as the next test checks.
        waitFor(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.continue_practice_btn).isShown());
        rows.getChildAt(0).findViewById(R.id.continue_practice_btn).performClick();
        return Robolectric.buildActivity(PracticeDoAnswerActivity.class, next(mine, PracticeDoAnswerActivity.class)).setup();
    }

    /**
     * Two questions, one right and one wrong; the student leaves, continues from my practice twice
     * with the answers restored, submits, and the report counts them.
     */
    @Test
    public void answerLeaveContinueSubmitAndReport() throws Exception {
        // Question 1 gets option 1 and question 2 gets option 0; the later checks expect exactly
        // these positions back.
        ActivityController<PracticeDoAnswerActivity> first = startGrammarPractice();
        PracticeDoAnswerActivity answering = first.get();
        choose(page(answering, 0), 1);
        ((ViewPager) answering.findViewById(R.id.practiceAnswerViewPager)).setCurrentItem(1);
        choose(page(answering, 1), 0);
        // Pause, stop and destroy with no submit is the student leaving; idling runs whatever the
        // teardown posted before my practice is opened.
        first.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // A second continue that is left again without answering checks that the saved answers
        // survive a resume that changes nothing, not just one.
        ActivityController<PracticeDoAnswerActivity> second = continueFromMyPractice();
        page(second.get(), 0);
        second.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        PracticeDoAnswerActivity again = continueFromMyPractice().get();
        // Position 1 on the first question is the choice made before leaving, restored through two
        // continues.
        assertEquals(1, options(page(again, 0)).getCheckedItemPosition());
        AreaTestSupport.settle();
        List<String> shown = AreaTestSupport.texts(again.getWindow().getDecorView());
        // The progress text reads question 1 of 2; the shown list is the assertion message, so a
        // failure prints every text on screen.
        assertTrue(shown.toString(), shown.contains("答题1/2"));
        ((ViewPager) again.findViewById(R.id.practiceAnswerViewPager)).setCurrentItem(1);
        assertEquals(0, options(page(again, 1)).getCheckedItemPosition());
        // onRightTextClicked submits; with both questions answered no prompt appears and the
        // report starts directly.
        again.onRightTextClicked();
        Intent report = next(again, PracticeReportActivity.class);
        // The answering screen closes itself once the report has started.
        waitFor(again::isFinishing);

        PracticeReportActivity result = Robolectric.buildActivity(PracticeReportActivity.class, report).setup().get();
        TextView wrong = result.findViewById(R.id.wrong_number_tv);
        // The report fills in after its request returns, so the wrong count is polled before the
        // other fields are read.
        waitFor(() -> "1".equals(wrong.getText().toString()));
        assertEquals("1", ((TextView) result.findViewById(R.id.right_number_tv)).getText().toString());
        // One right out of two questions gives 1 / 2 = 50%.
        assertEquals("50%", ((TextView) result.findViewById(R.id.practice_report_questions_accuracy_rate_value)).getText().toString());
        // Used time is shown as two two-digit fields such as 01:05; only the format is checked,
        // since the real time taken varies.
        assertTrue(((TextView) result.findViewById(R.id.practice_report_questions_used_time_value)).getText().toString()
                .matches("\\d\\d:\\d\\d"));
        // grammar questions have no listening text
        String heads = String.join("|", AreaTestSupport.texts(result.getWindow().getDecorView()));
        // The joined texts are the assertion message; the check expects question headings but no
        // listening-text heading.
        assertTrue(heads, heads.contains("题目 1") && !heads.contains("听力原文"));
    }

    /** A submitted practice is listed with re-practice and see report, and see report opens its report. */
    @Test
    public void myPracticeListsSubmittedExerciseWithReport() throws Exception {
        // The answers here, option 1 then option 2, only need to exist; this test is about the
        // submit and the listing afterwards.
        ActivityController<PracticeDoAnswerActivity> controller = startGrammarPractice();
        PracticeDoAnswerActivity answering = controller.get();
        choose(page(answering, 0), 1);
        ((ViewPager) answering.findViewById(R.id.practiceAnswerViewPager)).setCurrentItem(1);
        choose(page(answering, 1), 2);
        // The first submit cannot reach the area server; the student taps submit again once it can.
        String area = ServerUrls.getAreaServerUrl();
        // Nothing serves port 1 here, so the submit fails; the real area URL is kept in area to
        // restore it.
        ServerUrls.setAreaServerUrl("http://127.0.0.1:1/s/1");
        answering.onRightTextClicked();
        // The failure toast is awaited before the URL is restored, so the first submit has
        // finished failing.
        waitFor(() -> "提交报告失败, 请重试".equals(ShadowToast.getTextOfLatestToast()));
        ServerUrls.setAreaServerUrl(area);
        // The same screen submits again with the restored URL and must now start the report,
        // showing that a failed submit leaves it able to retry.
        answering.onRightTextClicked();
        next(answering, PracticeReportActivity.class);

        MyPracticeActivity mine = Robolectric.buildActivity(MyPracticeActivity.class).setup().get();
        RecyclerView rows = mine.findViewById(R.id.mRecyclerView);
        waitFor(() -> rows.getChildCount() > 0);
        View row = rows.getChildAt(0);
        // Row 0 is the practice just submitted, named by its practice name.
        assertEquals("语法选择练习", ((TextView) row.findViewById(R.id.practice_name_tv)).getText().toString());
        // A submitted practice shows see report and hides continue, the reverse of an unfinished
        // one.
        assertEquals(View.GONE, row.findViewById(R.id.continue_practice_btn).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.see_report_btn).getVisibility());
        row.findViewById(R.id.see_report_btn).performClick();
        // The report intent carries the practice name as PRACTICE_QUESTION_NAME, so the report
        // screen can title itself.
        assertEquals("语法选择练习", next(mine, PracticeReportActivity.class).getStringExtra("PRACTICE_QUESTION_NAME"));
    }

    @Test
    public void submitWithUnansweredQuestionAsks() throws Exception {
        PracticeDoAnswerActivity answering = startGrammarPractice().get();
        // The first page must load before the article button is touched, or the touch may arrive
        // before the screen is ready.
        page(answering, 0);
        // A press that moves before its release opens the article once.
        View article = answering.findViewById(R.id.practiceArticleBtn);
        // Down, two moves and up, all at (5, 5) with times 0, form one press that moves before
        // release; the checks below expect exactly one article screen from it.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            article.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
        }
        // Exactly one article screen started; the null check after it proves the moving press did
        // not open a second one.
        next(answering, PracticeSeeArticleAndAnswerActivity.class);
        assertEquals(null, shadowOf(answering).getNextStartedActivity());
        ((ViewPager) answering.findViewById(R.id.practiceAnswerViewPager)).setCurrentItem(1);
        // Only question 2 is answered, leaving question 1 empty, which is what triggers the prompt
        // on submit.
        choose(page(answering, 1), 2);
        answering.onRightTextClicked();
        // The latest dialog is cast to ButtonDialog so its messageText can be read directly.
        ButtonDialog dialog = (ButtonDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("还有题目没有作答，确定提交吗？", dialog.messageText);
        // Nothing has started while the prompt is open, so no report is requested before the
        // student confirms.
        assertEquals(null, shadowOf(answering).getNextStartedActivity());
    }

    /** The package screen recolours its back arrow as it scrolls; the arrow that other screens load stays as drawn. */
    @Test
    public void scrolledPackageScreenLeavesOtherBackArrowsAlone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticePackageActivity.class);
        intent.putExtra("PRACTICE_EXAM_ID", "1");
        intent.putExtra("PRACTICE_EXAM_BOOK_ID", "111");
        PracticePackageActivity packages = Robolectric.buildActivity(PracticePackageActivity.class, intent).setup().get();
        // introduceHeight is only known after layout, so it is polled before use.
        waitFor(() -> packages.introduceHeight > 0);
        // Scrolling by exactly introduceHeight is the position at which the screen recolours its
        // arrow.
        packages.onScrollChanged(packages.introduceHeight, false, false);
        // Drawables loaded from the same resource share a ConstantState unless mutated, so a tint
        // set on that shared state would show on every screen that loads the arrow.
        Drawable.ConstantState arrow = DrawableUtils.getDrawable(R.drawable.ic_back_arrow).getConstantState();
        // mTint is private, so reflection reads it; null means the shared state carries no tint
        // after the package screen's recolour.
        Field tint = arrow.getClass().getDeclaredField("mTint");
        tint.setAccessible(true);
        assertEquals(null, tint.get(arrow));
    }
}

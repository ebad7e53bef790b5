/*
 * Drives a teacher's exam screens under Robolectric, following one exam from the tab's list
 * through its class list, class statistics and submit list to one student's report. Each test
 * builds its screen with the extras that the previous screen's click would send. It then waits
 * with AreaSession.waitFor until the server's reply has filled an adapter or a model. Clicks are
 * checked by reading the next started intent from the shadow activity, so no follow-on screen is
 * actually opened. Exam 401's class 101 holds the three scores 100, 50 and 70 out of 100, and most
 * expected numbers here derive from them.
 */
package com.sysavan.smartmark.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.sysavan.smartmark.AreaSession;
import com.sysavan.smartmark.FragmentHostActivity;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.exam.activity.ExamClassListActivity;
import com.sysavan.smartmark.exam.activity.ExamClassStatisticsActivity;
import com.sysavan.smartmark.exam.activity.ExamClassSubmitListActivity;
import com.sysavan.smartmark.exam.activity.ExamStudentReportActivity;
import com.sysavan.smartmark.exam.adapter.ExamAdapter;
import com.sysavan.smartmark.exam.adapter.ExamClassAdapter;
import com.sysavan.smartmark.exam.adapter.ExamStudentSubmitAdapter;
import com.sysavan.smartmark.exam.fragment.ExamListFragment;
import com.sysavan.smartmark.exam.model.ExamClassListModel;
import com.sysavan.smartmark.exam.model.ExamListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import jaygoo.com.chart.ExamBarChart;
import jaygoo.com.chart.ExamPieChart;
import server.StandInServer;
import unnamed.ExamTabFragment;

/** A teacher's exams against the stand-in: tab lists, class list, statistics, submit list, report. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    /**
     * Each test begins logged in as teacher T1001, so every screen requests that account's exams
     * and classes.
     */
    @Before
    public void setUp() throws Exception {
        AreaSession.start();
        AreaSession.login("T1001", "teacher1");
    }

    /**
     * Stops the server after each test so that no server outlives its test.
     */
    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Builds an explicit intent for screen with string extras taken from pairs as key, value, key,
     * value, so ("EXAM_ID", "401", "EXAM_NAME", name) yields two extras. pairs must have an even
     * length, because an odd count makes pairs[i + 1] run past the end and throw
     * ArrayIndexOutOfBoundsException.
     */
    private static Intent extras(Class<?> screen, String... pairs) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < pairs.length; i += 2) {
            intent.putExtra(pairs[i], pairs[i + 1]);
        }
        return intent;
    }

    /**
     * Reads a private field by name through reflection, for chart state that the chart classes do
     * not expose. getDeclaredField only sees fields declared by the object's own runtime class,
     * and an unknown name throws NoSuchFieldException.
     */
    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** The exam tab's "running" page lists the running exam; a row opens its class list. */
    @Test
    public void examTabListsRunningExams() throws Exception {
        FragmentHostActivity host = Robolectric.buildActivity(FragmentHostActivity.class).setup().get();
        ExamTabFragment tab = ExamTabFragment.Companion.newInstance();
        host.showFragment(tab);
        // Waits for three pager pages and for page 1's list to hold exactly one exam. Each clause
        // guards the next, since getItem(1).getView() is null until that page's view exists, and
        // adapterOf needs a view to search.
        AreaSession.waitFor(() -> tab.pagerAdapter != null && tab.pagerAdapter.getCount() == 3
                && tab.pagerAdapter.getItem(1).getView() != null
                && adapterOf(tab.pagerAdapter.getItem(1).getView()).getItemCount() == 1);
        ExamAdapter adapter = (ExamAdapter) adapterOf(tab.pagerAdapter.getItem(1).getView());
        ExamListModel.DataBean.RowsBean exam = adapter.getData().get(0);
        assertEquals("期中考试", exam.name);
        assertEquals(3, exam.examSubmitCount);
        assertEquals(4, exam.examStudentCount);

        // The row is created and bound by hand against a throwaway FrameLayout parent, so the test
        // can read and click row 0 without waiting for the RecyclerView to lay out its children.
        ExamAdapter.ViewHolder row = adapter.createViewHolder(new FrameLayout(host), 0);
        adapter.bindViewHolder(row, 0);
        // Each class name is followed by two spaces, the last one included, so the expected text
        // for two classes ends in two spaces.
        assertEquals("班级：英语一班  英语二班  ", row.mClassesTextView.getText().toString());
        row.itemView.performClick();
        // getNextStartedActivity returns the intent the click asked to start, and EXAM_ID shows
        // that the row passes exam 401's id as a string.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ExamClassListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("401", next.getStringExtra("EXAM_ID"));
    }

    /**
     * Finds the list with id mRecyclerView under root and returns its adapter. A root without that
     * view makes this throw NullPointerException, which is why the waits check for the page or
     * view before asking for a count.
     */
    private static RecyclerView.Adapter<?> adapterOf(View root) {
        return ((RecyclerView) root.findViewById(R.id.mRecyclerView)).getAdapter();
    }

    /** The class list shows each class's stored scores and counts; a class with answers opens its statistics. */
    @Test
    public void classListShowsStoredNumbers() throws Exception {
        ExamClassListActivity screen = Robolectric.buildActivity(ExamClassListActivity.class,
                extras(ExamClassListActivity.class, "EXAM_ID", "401", "EXAM_NAME", "期中考试")).setup().get();
        // Waits on both the list view and a count of two classes, because the reply is handled on
        // the main looper after setup returns.
        AreaSession.waitFor(() -> screen.findViewById(R.id.mRecyclerView) != null
                && adapterOf(screen.getWindow().getDecorView()).getItemCount() == 2);
        ExamClassAdapter adapter = (ExamClassAdapter) adapterOf(screen.getWindow().getDecorView());
        ExamClassListModel.DataBean.ClassDataBean first = adapter.getData().get(0);
        assertEquals("英语一班", first.name);
        assertEquals(3, first.getSubmitStudentCount());
        assertEquals(3, first.getTotalStudentCount());
        // The average is 73.33 because (100 + 50 + 70) / 3 = 220 / 3 ≈ 73.33, checked within 0.01.
        assertEquals(73.33f, first.getAverageScore(), 0.01f);
        ExamClassListModel.DataBean.ClassDataBean second = adapter.getData().get(1);
        assertEquals(1, second.getSubmitStudentCount());
        assertEquals(2, second.getTotalStudentCount());

        ExamClassAdapter.ViewHolder row = adapter.createViewHolder(new FrameLayout(screen), 0);
        adapter.bindViewHolder(row, 0);
        // The bound row's score text carries both 100 and 50, the highest and the lowest of the
        // class's three scores.
        assertTrue(row.itemScore.getText().toString().contains("100"));
        assertTrue(row.itemScore.getText().toString().contains("50"));
        row.itemView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExamClassStatisticsActivity.class.getName(), next.getComponent().getClassName());
        // Clicking a class that has answers starts the statistics screen with CLASS_ID 101, the
        // first class's id.
        assertEquals("101", next.getStringExtra("CLASS_ID"));
    }

    /** A class where nobody has handed in shows the hint instead of statistics. */
    @Test
    public void classWithoutSubmissionsShowsHint() throws Exception {
        // Exam 403 also lists two classes, but its first has no submissions, so the row click must
        // start nothing and open a dialog instead.
        ExamClassListActivity screen = Robolectric.buildActivity(ExamClassListActivity.class,
                extras(ExamClassListActivity.class, "EXAM_ID", "403", "EXAM_NAME", "期末考试")).setup().get();
        AreaSession.waitFor(() -> screen.findViewById(R.id.mRecyclerView) != null
                && adapterOf(screen.getWindow().getDecorView()).getItemCount() == 2);
        ExamClassAdapter adapter = (ExamClassAdapter) adapterOf(screen.getWindow().getDecorView());
        ExamClassAdapter.ViewHolder row = adapter.createViewHolder(new FrameLayout(screen), 0);
        adapter.bindViewHolder(row, 0);
        row.itemView.performClick();
        // A null next intent shows that no screen was started, and the latest dialog must exist
        // and still be showing.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The charts show what the three seeded scores (100, 50, 70 of 100) give. */
    @Test
    public void statisticsEqualTheScores() throws Exception {
        ExamClassStatisticsActivity screen = Robolectric.buildActivity(ExamClassStatisticsActivity.class,
                extras(ExamClassStatisticsActivity.class, "EXAM_ID", "401", "CLASS_ID", "101",
                        "EXAM_NAME", "期中考试", "CLASS_NAME", "英语一班")).setup().get();
        ExamBarChart average = screen.findViewById(R.id.averageStatisticsChart);
        // Waits until the bar chart's private data field is set, which serves as the sign that the
        // statistics reply has been charted.
        AreaSession.waitFor(() -> field(average.getBarChart(), "data") != null);
        BarData data = (BarData) field(average.getBarChart(), "data");
        // Entry 0 is the class average, 220 / 3 ≈ 73.33, and entry 2 is 100, equal to the top
        // score among 100, 50 and 70.
        assertEquals(73.33f, data.getDataSets().get(0).getEntries().get(0).getY(), 0.01f);
        assertEquals(100f, data.getDataSets().get(0).getEntries().get(2).getY(), 0.01f);
        // the bars are drawn under the chart's title, across the width
        BarChart bars = average.getBarChart();
        assertTrue(bars.getWidth() > 0 && bars.getTop() >= average.descriptionView.getBottom());
        ExamPieChart passRate = screen.findViewById(R.id.classPassRatePieChart);
        // The centre text 66.7% is 2 of the 3 scores, 2 / 3 ≈ 0.667 shown with one decimal, so 100
        // and 70 count as passes and 50 does not.
        assertEquals("66.7%", String.valueOf(field(passRate.pieChart, "centerText")));
        ExamBarChart distribution = screen.findViewById(R.id.classDistributionChart);
        BarData bands = (BarData) field(distribution.getBarChart(), "data");
        // getEntryCount sums the entries over all data sets, so the distribution must hold five in
        // total.
        assertEquals(5, bands.getEntryCount());

        screen.findViewById(R.id.studentExamSubmitBtn).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExamClassSubmitListActivity.class.getName(), next.getComponent().getClassName());
        // The full score is passed on as an int extra, and the default of 0 makes a missing extra
        // fail the check rather than pass it.
        assertEquals(100, next.getIntExtra("QUESTION_FULL_SCORE", 0));
    }

    /** The submit list sorts by score up, then down, on each tap of the score tab. */
    @Test
    public void submitListSortsByScoreBothWays() throws Exception {
        ExamClassSubmitListActivity screen = Robolectric.buildActivity(ExamClassSubmitListActivity.class,
                extras(ExamClassSubmitListActivity.class, "EXAM_ID", "401", "CLASS_ID", "101",
                        "EXAM_NAME", "期中考试", "CLASS_NAME", "英语一班")).setup().get();
        // The adapter is read once, before loading finishes, so the sort checks below only see the
        // new orders if the activity keeps sorting this same adapter's data.
        ExamStudentSubmitAdapter adapter = screen.adapter;
        AreaSession.waitFor(() -> adapter.getItemCount() == 3);
        // The first tap sorts ascending to 50, 70, 100, and the second reverses this to 100, 70,
        // 50, so index 2 then holds the 50-point student.
        screen.findViewById(R.id.scoreTab).performClick();
        assertEquals(50f, adapter.getData().get(0).score, 0.01f);
        assertEquals(70f, adapter.getData().get(1).score, 0.01f);
        assertEquals(100f, adapter.getData().get(2).score, 0.01f);
        screen.findViewById(R.id.scoreTab).performClick();
        assertEquals(100f, adapter.getData().get(0).score, 0.01f);
        assertEquals(50f, adapter.getData().get(2).score, 0.01f);

        ExamStudentSubmitAdapter.ViewHolder row = adapter.createViewHolder(new FrameLayout(screen), 0);
        // Binding position 2 after the descending sort gives the 50-point row, whose click carries
        // answer sheet 502 and paper 301, the ids the report test opens.
        adapter.bindViewHolder(row, 2);
        row.itemView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExamStudentReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("502", next.getStringExtra("ANSWER_SHEET_ID"));
        assertEquals("301", next.getStringExtra("PAPER_ID"));
    }

    /** The report of the student with 50 points shows each section's got and lost score. */
    @Test
    public void reportShowsEachSectionsGotAndLostScore() throws Exception {
        ExamStudentReportActivity screen = Robolectric.buildActivity(ExamStudentReportActivity.class,
                extras(ExamStudentReportActivity.class, "PAPER_ID", "301", "ANSWER_SHEET_ID", "502",
                        "STUDENT_NAME", "王芳", "STUDENT_IDNUMBER", "S1002")).setup().get();
        // statisticsModel stays null until the report reply is parsed, so waiting on it puts every
        // check after loading.
        AreaSession.waitFor(() -> screen.statisticsModel != null);
        // values[0] is a section's got score and values[1] its lost score, checked with a slightly
        // wider tolerance: 20 and 20 for the first section, 30 and 30 for the second. The got
        // scores give 20 + 30 = 50, the student's points, and got plus lost gives 100.
        assertEquals("单项选择", screen.statisticsModel.chartList.get(0).getLabel());
        assertEquals(20f, screen.statisticsModel.chartList.get(0).values[0], 0.01f);
        assertEquals(20f, screen.statisticsModel.chartList.get(0).values[1], 0.02f);
        assertEquals("填空题", screen.statisticsModel.chartList.get(1).getLabel());
        assertEquals(30f, screen.statisticsModel.chartList.get(1).values[0], 0.01f);
        assertEquals(30f, screen.statisticsModel.chartList.get(1).values[1], 0.02f);
        // Section 1's question table has two questions, and the first of them scored 0.
        assertEquals(2, screen.statisticsModel.getQuestionScoreTable(1).size());
        assertEquals(0f, screen.statisticsModel.getQuestionScoreTable(1).get(0).score, 0.01f);
        // Only the first five characters, the label 提交时间：, are compared, so the check holds
        // whatever time follows the label.
        assertEquals("提交时间：" , ((TextView) screen.findViewById(R.id.submitTimeTv)).getText().toString().substring(0, 5));
        // The exam title must come from the loaded report, because the intent carries no exam
        // name.
        assertEquals("期中考试", ((TextView) screen.findViewById(R.id.examTitleTv)).getText().toString());
    }
}

/*
 * Walks a teacher's class screens under Robolectric: the class list with student and exam counts,
 * a class's student list and one student's task list. Without a class, it covers the teacher's
 * whole roster and one student's homework history. Each test starts the server and logs in teacher
 * T1001 at school 1 with courses on. It then builds a screen from the intent that the previous
 * click produced and waits for text to appear before asserting. Follow-on screens are opened
 * explicitly with the intent captured through nextStarted on the application. Two tests cover a
 * stopped server and a class with no students.
 */
package com.sysavan.smartmark.home;

import static com.sysavan.smartmark.home.AreaTestSupport.clickRow;
import static com.sysavan.smartmark.home.AreaTestSupport.login;
import static com.sysavan.smartmark.home.AreaTestSupport.nextStarted;
import static com.sysavan.smartmark.home.AreaTestSupport.stepUntil;
import static com.sysavan.smartmark.home.AreaTestSupport.texts;
import static com.sysavan.smartmark.home.AreaTestSupport.waitFor;
import static com.sysavan.smartmark.home.AreaTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.classstudent.activity.ClassStudentListActivity;
import com.sysavan.smartmark.classstudent.activity.ClassStudentTaskListActivity;
import com.sysavan.smartmark.classstudent.activity.StudentHomeWorkHistoryListActivity;
import com.sysavan.smartmark.classstudent.activity.TeacherClassListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** A teacher's classes, their students, one student's tasks and homework history. */
@RunWith(RobolectricTestRunner.class)
// A tall screen: the legacy graphics give every text line 41px, so a short one lays out two rows only.
@Config(application = Application.class, qualifiers = "h1000dp")
public class ClassStudentTest {

    /**
     * The application returned by start, used to build intents and to read the next started
     * activity.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AreaTestSupport.start();
        login(1, "T1001", "teacher1", true, false);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Builds the activity through setup, so it is created, started and resumed, and returns the
     * decor view so that text searches cover the whole window.
     */
    private static <T extends Activity> View open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get().getWindow().getDecorView();
    }

    /** The teacher's classes with their student counts; a class opens its students. */
    @Test
    public void classesWithCountsOpenTheirStudents() {
        View screen = open(TeacherClassListActivity.class, new Intent(app, TeacherClassListActivity.class));
        waitForText(screen, "英语一班");
        assertEquals("共创建了 3 个班级", ((android.widget.TextView) screen.findViewById(R.id.totalClassTextView)).getText().toString());
        // Texts are joined with | in layout order, so a pair like 英语一班|3名学生 only matches when the
        // count is the next visible text after the name.
        String all = String.join("|", texts(screen));
        assertTrue(all, all.contains("英语一班|3名学生") && all.contains("英语二班|2名学生") && all.contains("英语三班|0名学生"));
        assertTrue(all, all.contains("考试3次") && all.contains("考试2次") && all.contains("考试0次"));
        // clickRow climbs from the matching text up to the RecyclerView's child and clicks that
        // row view, not the text itself.
        clickRow(screen, "英语二班");
        Intent intent = nextStarted(app);
        assertEquals(ClassStudentListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("102", intent.getStringExtra("CLASS_ID"));

        View students = open(ClassStudentListActivity.class, intent);
        waitForText(students, "王芳");
        String rows = String.join("|", texts(students));
        assertTrue(rows, rows.contains("考试：2|完成：1") && rows.contains("考试：2|完成：0"));
        clickRow(students, "王芳");
        Intent tasks = nextStarted(app);
        assertEquals(ClassStudentTaskListActivity.class.getName(), tasks.getComponent().getClassName());
        // Both the student id 1003 and the class id 102 travel to the task screen, and the class
        // id is the one this student list was opened with.
        assertEquals("1003", tasks.getStringExtra("STUDENT_ID"));
        assertEquals("102", tasks.getStringExtra("CLASS_ID"));

        View taskScreen = open(ClassStudentTaskListActivity.class, tasks);
        waitForText(taskScreen, "A Letter to a Friend");
        assertFalse(texts(taskScreen).contains("My Family"));

        // 赵磊 has no account: the roster's number still finds the exam he sat
        View class101 = open(ClassStudentListActivity.class, new Intent(app, ClassStudentListActivity.class).putExtra("CLASS_ID", "101"));
        waitForText(class101, "赵磊");
        clickRow(class101, "赵磊");
        Intent his = nextStarted(app);
        // For a student without an account, the id passed on is the roster number S1003 rather
        // than a numeric user id.
        assertEquals("S1003", his.getStringExtra("STUDENT_ID"));
        View hisTasks = open(ClassStudentTaskListActivity.class, his);
        // Waits for a filled submit time, whose text continues past the label with a 2, rather
        // than an empty one.
        waitFor(() -> texts(hisTasks).stream().anyMatch(text -> text.startsWith("提交时间：2")));
        // and his class's homework, not submitted
        waitForText(hisTasks, "My Family");
        assertTrue(String.join("|", texts(hisTasks)).contains("My Family|短文朗读|提交0次"));
    }

    /** With the server down the class list's loading ends, so its retry view shows. */
    @Test
    public void failedLoadEndsLoading() throws Exception {
        StandInServer.stop();
        // Only create() runs, not the full setup, and the server is already stopped, so the first
        // load fails.
        TeacherClassListActivity screen = Robolectric.buildActivity(TeacherClassListActivity.class).create().get();
        // stepUntil gives up silently after 2000 steps, so the two asserts below are what fail if
        // loading never ends.
        stepUntil(() -> screen.loadingLayout.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, screen.loadingLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.errorLayout.getVisibility());
    }

    /** All the teacher's students; a student opens the homework history the server holds for them. */
    @Test
    public void allStudentsOpenTheirHomeworkHistory() {
        // Without a CLASS_ID extra the list covers every student of the teacher, and the student
        // without an account is absent, unlike in class 101's roster.
        View screen = open(ClassStudentListActivity.class, new Intent(app, ClassStudentListActivity.class));
        waitForText(screen, "李明");
        assertTrue(texts(screen).contains("王芳"));
        assertFalse(texts(screen).contains("赵磊"));
        clickRow(screen, "王芳");
        Intent intent = nextStarted(app);
        assertEquals(StudentHomeWorkHistoryListActivity.class.getName(), intent.getComponent().getClassName());

        View history = open(StudentHomeWorkHistoryListActivity.class, intent);
        waitForText(history, "A Letter to a Friend");
        String all = String.join("|", texts(history));
        assertTrue(all, all.contains("My Family") && all.contains("Protecting the Environment"));
    }

    /**
     * A class with no students: the list stays empty and no error shows (the class list leaves its
     * empty view to the base, which shows none).
     */
    @Test
    public void emptyClassShowsNoRows() {
        View screen = open(ClassStudentListActivity.class, new Intent(app, ClassStudentListActivity.class).putExtra("CLASS_ID", "103"));
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter() != null);
        // Advances the main looper's clock by one second and runs the tasks that fall due, so any
        // delayed empty or error handling has run before the checks.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(screen.findViewById(R.id.base_error_view).getVisibility() == View.VISIBLE);
    }
}

/*
 * Drives the homework screens under Robolectric against StandInServer. Tests log in as teacher or
 * student accounts through AreaTestSupport, then read the resulting views, started intents and
 * clipboard. The main test chains roles in order: the teacher assigns through
 * HomeworkHelperViewController, students list the task, one student answers through the submit
 * helper, and the teacher reads the submissions. Each step depends on the server state the
 * previous step left, so reordering the steps changes what the later asserts see. The helpers
 * pickTime and submit wrap the form's date dialog and the raw answer request.
 */
package com.sysavan.smartmark.home;

import static com.sysavan.smartmark.home.AreaTestSupport.clickRow;
import static com.sysavan.smartmark.home.AreaTestSupport.host;
import static com.sysavan.smartmark.home.AreaTestSupport.login;
import static com.sysavan.smartmark.home.AreaTestSupport.nextStarted;
import static com.sysavan.smartmark.home.AreaTestSupport.texts;
import static com.sysavan.smartmark.home.AreaTestSupport.viewWithText;
import static com.sysavan.smartmark.home.AreaTestSupport.waitFor;
import static com.sysavan.smartmark.home.AreaTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.SubmitReportResponse;
import com.sysavan.smartmark.user.utils.AccountManager;
import com.sysavan.smartmark.homework.activity.StudentHomeWorkSubmitListActivity;
import com.sysavan.smartmark.homework.fragment.StudentHomeWorkListFragment;
import com.sysavan.smartmark.homework.fragment.TeacherHomeWorkListFragment;
import com.sysavan.smartmark.homework.ui.HomeworkHelperViewController;
import com.sysavan.smartmark.question.activity.QuestionDetailActivity;
import com.sysavan.smartmark.reports.WritingReportWebViewActivity;
import com.sysavan.smartmark.speaking.activity.FreeTalkActivity;
import com.sysavan.smartmark.test.fragment.TabMyselfTestFragment;
import com.sysavan.smartmark.writting.activity.WritingMarkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;
import server.StandInServer;
import unnamed.HomeWorkTabFragment;
import unnamed.HttpClient;
import unnamed.ServerUrls;

/** Homework lists, the homework-ID search, self tests, submissions and the assign form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeworkTest {

    /**
     * Application returned by AreaTestSupport.start(); the tests read the activities started
     * through it with nextStarted(app).
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test gets its application from AreaTestSupport.start().
        app = AreaTestSupport.start();
    }

    @After
    public void tearDown() {
        // @After runs whether the test passed or failed, so the server is stopped after every test
        // either way.
        StandInServer.stop();
    }

    /** Picks a moment in the form's time picker and confirms it. */
    private static void pickTime(HomeworkHelperViewController form, View button, long offsetSeconds) {
        // Clicking first and then idling the main looper lets the button's handler show its dialog
        // before form.timePicker is set.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The offset is in seconds and is converted to milliseconds from now. For example, 3 *
        // 86400 gives a moment three days ahead, and 0 gives the current moment.
        form.timePicker.setDate(new Date(System.currentTimeMillis() + offsetSeconds * 1000));
        // The confirm control is taken as the last child of the dialog content's first child, so
        // this depends on that layout order; a view added after it would take the click instead.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) content.getChildAt(0);
        layout.getChildAt(layout.getChildCount() - 1).performClick();
        // Idling again lets the confirm handler update the form before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The student's answer to a homework, through the server's submit endpoint. */
    private static void submit(String taskCode, int score) {
        // Holds the parsed response and stays null until onSuccess runs, which is what waitFor
        // polls.
        AtomicReference<Object> done = new AtomicReference<>();
        // Posts straight to the area server's student task endpoint, bypassing the answering
        // screens. It sends the current account token, an empty answer list and report, the task
        // code as referId and the given score.
        HttpClient.post(ServerUrls.getAreaServerUrl() + "/api/student/task")
                .params("token", AccountManager.getAccountToken())
                .params("answer", "[]").params("report", "{}").params("status", 1).params("type", 1)
                .params("referId", taskCode).params("score", score).params("questionType", 2)
                .execute(new JsonCallback<SubmitReportResponse>(SubmitReportResponse.class) {
                    @Override
                    public void onSuccess(SubmitReportResponse response, Call call, Response raw) {
                        done.set(response);
                    }
                });
        // Only onSuccess sets done, so a failed request never satisfies this condition.
        waitFor(() -> done.get() != null);
    }

    /**
     * A teacher assigns question 2 to class 102 with the form; its student sees it under "not
     * done", a student of class 101 doesn't; after the answer it moves to "done" and the teacher's
     * submission list shows the student with the score.
     */
    @Test
    public void assignSubmitAndReadTheSubmissions() {
        // The teacher must be logged in before the form is built, since the form loads its class
        // list under that session (awaited below).
        login(1, "T1001", "teacher1", true, false);
        AreaTestSupport.HostActivity activity = Robolectric.buildActivity(AreaTestSupport.HostActivity.class).setup().get();
        FrameLayout root = activity.findViewById(R.id.container);
        HomeworkHelperViewController form = new HomeworkHelperViewController(activity, root);
        // Question id "2" is the same id passed later as QUESTION_ID to the teacher's submission
        // list.
        form.setTaskInfo(1, "2", 15);
        AtomicReference<String> code = new AtomicReference<>();
        // The listener flattens its three values into sendType:taskCode:error so one
        // AtomicReference can carry them. A success reads like 1:<code>:null, which the lines
        // below split and check.
        form.setOnSubmitCompletedListener((sendType, taskCode, error) -> code.set(sendType + ":" + taskCode + ":" + error));
        waitFor(() -> form.classList != null);
        // Submit stays disabled until both times and a class are chosen; it is checked again once
        // they are.
        assertFalse(form.submitBtn.isEnabled());

        // Start is now and end is three days later (3 * 86400 seconds), so the window contains the
        // moments the students read their lists.
        pickTime(form, form.startTimeBtn, 0);
        pickTime(form, form.endTimeBtn, 3 * 86400);
        root.findViewById(R.id.classHomeworkBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The class chooser shows its rows in a PopupWindow, so rows and the confirm button are
        // looked up in that popup's content view, not the activity's.
        PopupWindow popup = form.classDialog.popupWindow;
        View classRow = viewWithText(popup.getContentView(), "英语二班");
        classRow.performClick();
        popup.getContentView().findViewById(R.id.confirmBtn).performClick();
        // One chosen class makes the selected count read 1, and only then is submit enabled.
        assertEquals("1", form.tvSelectedNumber.getText().toString());
        assertTrue(form.submitBtn.isEnabled());
        form.submitBtn.performClick();
        waitFor(() -> code.get() != null);
        // Field 1 of the split is the task code the server assigned. It is reused as the answer's
        // referId and as REFER_ID for the teacher's list.
        String taskCode = code.get().split(":")[1];
        // A sendType of 1 and a literal null error mean the assignment went through; the whole
        // string is the failure message otherwise.
        assertTrue(code.get(), code.get().startsWith("1:") && code.get().endsWith(":null"));

        // The class-102 student sees the new essay among unfinished work, the list opened with
        // "2".
        login(1, "S1002", "student2", true, false);
        AreaTestSupport.HostActivity notDone = host(StudentHomeWorkListFragment.newInstance("2"));
        waitForText(notDone.getWindow().getDecorView(), "A Letter to a Friend");

        login(1, "S1001", "student1", true, false);
        AreaTestSupport.HostActivity other = host(StudentHomeWorkListFragment.newInstance("2"));
        // The class-101 student's own title is awaited first, so the absence check runs on a
        // loaded list rather than an empty one.
        waitForText(other.getWindow().getDecorView(), "My Family");
        assertFalse(texts(other.getWindow().getDecorView()).contains("A Letter to a Friend"));

        login(1, "S1002", "student2", true, false);
        // The score 13 sent here is the value the teacher's submission list must show at the end.
        submit(taskCode, 13);
        AreaTestSupport.HostActivity done = host(StudentHomeWorkListFragment.newInstance("1"));
        waitForText(done.getWindow().getDecorView(), "A Letter to a Friend");
        // The done list ("1") must carry no row with the unfinished label.
        assertFalse(texts(done.getWindow().getDecorView()).contains("未完成"));
        // the handed-in essay opens its report, not an empty editor
        clickRow(done.getWindow().getDecorView(), "A Letter to a Friend");
        // The row click started WritingMarkActivity. Building it from the captured intent shows
        // that it forwards to WritingReportWebViewActivity and finishes itself.
        WritingMarkActivity writing = Robolectric.buildActivity(WritingMarkActivity.class, nextStarted(app)).setup().get();
        assertEquals(WritingReportWebViewActivity.class.getName(), nextStarted(app).getComponent().getClassName());
        assertTrue(writing.isFinishing());
        AreaTestSupport.HostActivity stillNotDone = host(StudentHomeWorkListFragment.newInstance("2"));
        // The task must also have left the unfinished list. The check joins all view texts with
        // "|" and looks for the title anywhere in that string.
        waitFor(() -> !String.join("|", texts(stillNotDone.getWindow().getDecorView())).contains("A Letter to a Friend"));

        login(1, "T1001", "teacher1", true, false);
        // Opens the submission list with the extras it reads: the task code as REFER_ID and the
        // question id.
        Intent intent = new Intent(app, StudentHomeWorkSubmitListActivity.class)
                .putExtra("REFER_ID", taskCode).putExtra("QUESTION_ID", "2");
        StudentHomeWorkSubmitListActivity submits = Robolectric.buildActivity(StudentHomeWorkSubmitListActivity.class, intent).setup().get();
        View screen = submits.getWindow().getDecorView();
        // The student's name is awaited first, so the rows have loaded before the score and class
        // label are checked.
        waitForText(screen, "王芳");
        assertTrue(texts(screen).contains("13"));
        assertTrue(texts(screen).contains("班级：英语二班"));
    }

    /** The homework-ID dialog refuses an empty entry, shows the server's error, opens a found task and closes with its close view. */
    @Test
    public void homeworkIdDialogFindsTaskByCode() {
        login(1, "S1001", "student1", true, false);
        HomeWorkTabFragment tab = HomeWorkTabFragment.companion.newInstance();
        host(tab);
        // The homework tab's icon opens the ID dialog, and idling lets it show.
        tab.findViewCached(R.id.iconImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The button is the label's row (ll_dialog_button_*), which holds the click.
        View confirm = (View) viewWithText(tab.dialog.getWindow().getDecorView(), "开始答题").getParent();

        // With the input still empty, confirm leaves the dialog open and starts no activity.
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab.dialog.isShowing());
        assertNull(nextStarted(app));

        // Code 110002 brings the server's not-found message into tipView. The lookup is
        // asynchronous, hence the wait on non-empty text.
        tab.dialog.inputView.setText("110002");
        confirm.performClick();
        waitFor(() -> tab.dialog.tipView.getText().length() > 0);
        assertEquals("没有找到该作业", tab.dialog.tipView.getText().toString());

        // Code 110001 is found, so the dialog closes and QuestionDetailActivity opens for question
        // 1 with the code as REFER_ID.
        tab.dialog.inputView.setText("110001");
        confirm.performClick();
        waitFor(() -> !tab.dialog.isShowing());
        Intent intent = nextStarted(app);
        assertEquals(QuestionDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("QUESTION_ID"));
        assertEquals("110001", intent.getStringExtra("REFER_ID"));

        // the dialog's close view dismisses it
        tab.findViewCached(R.id.iconImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab.dialog.isShowing());
        tab.dialog.closeView.performClick();
        // The check follows the click without idling, so the dismissal happens within the click
        // itself.
        assertFalse(tab.dialog.isShowing());
    }

    /** The teacher's running homework: a long press copies its code, a tap opens its submissions. */
    @Test
    public void teacherListCopiesCodeAndOpensSubmissions() {
        login(1, "T1001", "teacher1", true, false);
        // List "1" for the teacher holds the running homework, and one other task's title must not
        // be in it.
        AreaTestSupport.HostActivity activity = host(TeacherHomeWorkListFragment.newInstance("1"));
        View screen = activity.getWindow().getDecorView();
        waitForText(screen, "My Family");
        assertFalse(texts(screen).contains("Protecting the Environment"));
        // A long press on the code text 110001 copies it, and the clipboard's first item is read
        // back through the system service.
        View code = viewWithText(screen, "110001");
        code.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("110001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A tap on the row opens the submission list for that same code.
        clickRow(screen, "My Family");
        Intent intent = nextStarted(app);
        assertEquals(StudentHomeWorkSubmitListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("110001", intent.getStringExtra("REFER_ID"));
    }

    /** A student's self tests list what they answered; a row opens its answers by the question's kind. */
    @Test
    public void selfTestsOpenTheirDetail() {
        login(1, "S1001", "student1", true, false);
        AreaTestSupport.HostActivity activity = host(new TabMyselfTestFragment());
        View screen = activity.getWindow().getDecorView();
        waitForText(screen, "Talk About Your Hobby");
        // The tapped answer's question kind picks the screen; this one opens FreeTalkActivity with
        // question id 3.
        clickRow(screen, "Talk About Your Hobby");
        Intent intent = nextStarted(app);
        assertEquals(FreeTalkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("QUESTION_ID"));
    }
}

/*
 * Exercises the question bank's choose, list, search and detail screens under Robolectric against
 * the StandInServer, and holds static helpers that PracticeScreensTest also uses. login performs a
 * real login request and stores the resulting user through AccountManager; waitFor polls a
 * condition while draining the main looper. The tag helpers find TagFlowLayout children by their
 * item text and click them. chooseAndOpenList chains three such choices, confirms, and builds the
 * list screen from the intent it started. Each test logs in first, since the screens load data for
 * the stored account, and a teacher login changes the detail screen's bottom panel.
 */
package com.sysavan.smartmark.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.LoginResponse;
import com.sysavan.smartmark.question.activity.ChooseQuestionActivity;
import com.sysavan.smartmark.question.activity.ChooseQuestionListActivity;
import com.sysavan.smartmark.question.activity.QuestionDetailActivity;
import com.sysavan.smartmark.question.activity.SearchQuestionActivity;
import com.sysavan.smartmark.question.model.QuestionsListModel;
import com.sysavan.smartmark.user.model.User;
import com.sysavan.smartmark.user.utils.AccountManager;
import com.sysavan.smartmark.writting.activity.WritingMarkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.Call;
import okhttp3.Response;
import server.StandInServer;
import unnamed.HttpClient;
import unnamed.PreferenceHelper2;
import unnamed.SearchQuestionFragment;
import unnamed.ServerUrls;
import unnamed.UserApi;
import zhouyou.flexbox.widget.BaseTagView;
import zhouyou.flexbox.widget.TagFlowLayout;

/** The question bank's screens as the home tab opens them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankScreensTest {

    @Before
    public void setUp() throws Exception {
        int port = StandInServer.start(0);
        System.setProperty(ServerUrls.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper2.init(app);
        HttpClient.init(app);
        ServerUrls.setAreaServerUrl(ServerUrls.getSlsServerUrl() + "/s/1");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Only onSuccess is overridden, so a failed login leaves the reference empty and ends in the
     * waitFor timeout assertion.
     */
    public static void login(String account, String password) throws InterruptedException {
        AtomicReference<LoginResponse> login = new AtomicReference<>();
        UserApi.login(account, password, new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse response, Call call, Response r) {
                login.set(response);
            }
        });
        waitFor(() -> login.get() != null);
        // The fields are copied from the response into a fresh User: the numeric id becomes a
        // string, and token, name and type are copied as they are. saveAccount then makes this the
        // account the screens use.
        User user = new User();
        user.token = login.get().data.token;
        user.userId = String.valueOf(login.get().data.id);
        user.userName = login.get().data.name;
        user.type = login.get().data.type;
        AccountManager.saveAccount(user);
    }

    /**
     * Runs up to 1000 rounds of idle plus a 10 ms sleep, so at least about 10 seconds before
     * giving up. Idling runs the callbacks posted to the main thread, and sleeping lets background
     * threads progress.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before each idle, so if it already holds, nothing is idled; if
        // it turns true after 3 rounds, the loop exits with i at 3.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more, so one that turns true during the last round still
        // passes; otherwise this fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The tag showing this text in the row, clicked. */
    static void tapTag(TagFlowLayout row, String text) {
        for (int i = 0; i < row.getChildCount(); i++) {
            if (text.equals(((BaseTagView<?>) row.getChildAt(i)).getItem())) {
                row.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing tag fails loudly with its text instead of leaving the choice silently unmade.
        throw new AssertionError("no tag " + text);
    }

    /** The tag showing this text chosen: tapped unless it already is (口语 starts chosen; a second tap unchooses). */
    static void chooseTag(TagFlowLayout row, String text) {
        // The method returns early only if a tag with this text is already selected; otherwise it
        // falls through to tapTag, so a chosen tag is never tapped into its unchosen state.
        for (int i = 0; i < row.getChildCount(); i++) {
            BaseTagView<?> tag = (BaseTagView<?>) row.getChildAt(i);
            if (text.equals(tag.getItem()) && tag.isItemSelected()) {
                return;
            }
        }
        tapTag(row, text);
    }

    /**
     * Names are kept in adapter order so tests can compare the whole list, order included.
     */
    static List<String> names(List<QuestionsListModel.QuestionListBean.Rows> rows) {
        List<String> names = new ArrayList<>();
        for (QuestionsListModel.QuestionListBean.Rows row : rows) {
            names.add(row.questionName);
        }
        return names;
    }

    /** Choose task, object and type as a student does, confirm, and open the list it starts. */
    static ChooseQuestionListActivity chooseAndOpenList(String task, String object, String type) throws Exception {
        // The object row fills from the server, so the choices wait for it; the task goes into
        // typeFlowLayout, the object into objectFlowLayout and the type into questionFlowLayout.
        ChooseQuestionActivity choose = Robolectric.buildActivity(ChooseQuestionActivity.class).setup().get();
        waitFor(() -> choose.chooseQuestionView.objectFlowLayout.getChildCount() > 0);
        chooseTag(choose.chooseQuestionView.typeFlowLayout, task);
        chooseTag(choose.chooseQuestionView.objectFlowLayout, object);
        chooseTag(choose.chooseQuestionView.questionFlowLayout, type);
        // Confirm must be enabled once all three rows have a choice, which this checks before
        // tapping it.
        assertTrue(choose.confirmBtn.isEnabled());
        choose.confirmBtn.performClick();
        // getNextStartedActivity consumes the intent, and the list screen is built from it so it
        // gets the chosen filters.
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(ChooseQuestionListActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ChooseQuestionListActivity> list =
                Robolectric.buildActivity(ChooseQuestionListActivity.class, next).setup();
        // setup() does not give the window focus, so it is delivered here by hand before the list
        // is returned.
        list.windowFocusChanged(true);
        return list.get();
    }

    @Test
    public void speakingObjectAndTypeListOnlyMatchingQuestions() throws Exception {
        login("S1001", "student1");
        ChooseQuestionListActivity list = chooseAndOpenList("口语", "四级", "短文朗读");
        // Speaking, level 四级 and type 短文朗读 together match only one question at the local server.
        waitFor(() -> list.questionListFragment.adapter.getData().size() > 0);
        assertEquals(List.of("My Family"), names(list.questionListFragment.adapter.getData()));
        // Tab 1 shows the chosen task's name.
        assertEquals("口语", list.tabLayout.getTabAt(1).getText().toString());
    }

    @Test
    public void popOverFilterReloadsList() throws Exception {
        login("S1001", "student1");
        ChooseQuestionListActivity list = chooseAndOpenList("口语", "四级", "短文朗读");
        waitFor(() -> list.questionListFragment.adapter.getData().size() == 1);
        // The tab container opens the filter pop-over, which must become visible before its tags
        // are tapped.
        list.findViewById(R.id.fl_tab_container).performClick();
        assertEquals(View.VISIBLE, list.switchQuestionPopWindow.getVisibility());
        // tapTag is used rather than chooseTag because the tag states inside the pop-over are not
        // known in advance.
        tapTag(list.switchQuestionPopWindow.chooseQuestionView.typeFlowLayout, "写作");
        tapTag(list.switchQuestionPopWindow.chooseQuestionView.objectFlowLayout, "四级");
        list.switchQuestionPopWindow.confirmBtn.performClick();
        // The list reloads asynchronously, so the test waits until the new task's questions appear
        // before comparing the full list.
        waitFor(() -> names(list.questionListFragment.adapter.getData()).contains("Chinese Tea"));
        // The three writing questions must appear in this order, replacing the single speaking
        // one.
        assertEquals(List.of("A Letter to a Friend", "Protecting the Environment", "Chinese Tea"),
                names(list.questionListFragment.adapter.getData()));
        // Confirming hides the pop-over and the tab takes the new task's name.
        assertEquals(View.GONE, list.switchQuestionPopWindow.getVisibility());
        assertEquals("写作", list.tabLayout.getTabAt(1).getText().toString());
    }

    /** Deselecting the chosen object (a second tap) hides the type row instead of failing. */
    @Test
    public void deselectedObjectHidesTypes() throws Exception {
        login("S1001", "student1");
        ChooseQuestionActivity choose = Robolectric.buildActivity(ChooseQuestionActivity.class).setup().get();
        waitFor(() -> choose.chooseQuestionView.objectFlowLayout.getChildCount() > 0);
        // The first tap chooses 四级 and shows the type row; the second tap on the same tag
        // unchooses it.
        tapTag(choose.chooseQuestionView.objectFlowLayout, "四级");
        assertEquals(View.VISIBLE, choose.chooseQuestionView.questionTypeLayout.getVisibility());
        tapTag(choose.chooseQuestionView.objectFlowLayout, "四级");
        assertEquals(View.GONE, choose.chooseQuestionView.questionTypeLayout.getVisibility());
    }

    @Test
    public void searchByPartOfNameAndEmptyClears() throws Exception {
        login("S1001", "student1");
        SearchQuestionActivity search = Robolectric.buildActivity(SearchQuestionActivity.class).setup().get();
        // Idling lets the search fragment finish attaching before its adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        SearchQuestionFragment fragment = search.searchPresenter;
        EditText input = search.findViewById(R.id.search_question_input);
        // Lowercase "tea" must find "Chinese Tea", so the search matches part of the name
        // regardless of case.
        input.setText("tea");
        waitFor(() -> fragment.adapter.getData().size() > 0);
        assertEquals(List.of("Chinese Tea"), names(fragment.adapter.getData()));
        // Clearing the input empties the results with only a looper idle, with no wait for the
        // server.
        input.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, fragment.adapter.getData().size());
    }

    /**
     * Searches the view tree depth first and returns on the first TextView whose text contains the
     * given substring; any other view type that is not a group counts as no match.
     */
    static boolean showsText(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The question id goes in as a string extra; the detail counts as loaded once any text
     * containing 试题要求 appears in the detail layout.
     */
    static QuestionDetailActivity openDetail(String questionId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class);
        intent.putExtra("QUESTION_ID", questionId);
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        View rows = detail.findViewById(R.id.detailLayout);
        waitFor(() -> showsText(rows, "试题要求"));
        return detail;
    }

    @Test
    public void writingDetailStartsWritingScreen() throws Exception {
        login("S1001", "student1");
        // Question 4 is a 四级 writing question, so its detail shows the heading and prompt checked
        // below.
        QuestionDetailActivity detail = openDetail("4");
        View rows = detail.findViewById(R.id.detailLayout);
        assertTrue(showsText(rows, "四级 议论文写作"));
        assertTrue(showsText(rows, "Write an essay on protecting the environment"));
        // the question's picture (served 320 by 200) loads: only then does a tap open it large
        ViewGroup pictures = rows.findViewById(R.id.recycler_view_pic);
        // The picture counts as loaded once its view has a click listener, which only then opens
        // it large.
        waitFor(() -> pictures.getChildCount() > 0 && pictures.getChildAt(0).hasOnClickListeners());
        Bitmap picture = ((BitmapDrawable) ((ImageView) pictures.getChildAt(0)).getDrawable()).getBitmap();
        // A 320 by 200 picture has ratio 1.6, accepted within 0.01, so the check survives any
        // scaling; the message gives the actual size, such as "320x200".
        assertEquals(picture.getWidth() + "x" + picture.getHeight(), 1.6f, picture.getWidth() / (float) picture.getHeight(), 0.01f);
        View bottom = detail.findViewById(R.id.questionBottomLayout);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        // Tapping the bottom bar must start the writing screen for the same question, passing on
        // its id "4".
        bottom.performClick();
        Intent next = shadowOf((Activity) detail).getNextStartedActivity();
        assertEquals(WritingMarkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("QUESTION_ID"));
    }

    /** A free talk question (kind 3) names its kind on the begin button. */
    @Test
    public void freeTalkDetailLabelsTheBeginButton() throws Exception {
        login("S1001", "student1");
        QuestionDetailActivity detail = openDetail("3");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.questionBottomLayout).getVisibility());
        // The begin label ends with the question's kind name, FreeTalk for question 3.
        assertEquals("开始答题FreeTalk", ((TextView) detail.findViewById(R.id.beginAnswerTextView)).getText().toString());
    }

    @Test
    public void teacherDetailShowsAssignPanel() throws Exception {
        login("T1001", "teacher1");
        QuestionDetailActivity detail = openDetail("4");
        // For a teacher the student's begin bar is hidden and the assign panel's submit button is
        // present instead.
        assertEquals(View.GONE, detail.findViewById(R.id.questionBottomLayout).getVisibility());
        assertNotNull(detail.findViewById(R.id.submit_btn));
    }
}

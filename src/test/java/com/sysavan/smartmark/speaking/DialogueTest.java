/*
 * Drives the free-talk and multi-role dialogue screens under Robolectric. Each test opens its
 * activities from intents built by question() and moves the main looper's clock forward by hand.
 * Microphone.speak sets how many seconds each recording hears, and Microphone.takes and heard tell
 * the tests when a take has started and has been read in full, so the record button is tapped a
 * second time only then. setUp starts a session and logs the student in before each test. tearDown
 * clears the recorder source and stops StandInServer, so no audio source or server carries over to
 * the next test.
 */
package com.sysavan.smartmark.speaking;

import static com.sysavan.smartmark.home.AreaTestSupport.contrast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysavan.smartmark.AreaSession;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.media.audio.WaveMp3Recorder;
import com.sysavan.smartmark.reports.FreeTalkWebViewActivity;
import com.sysavan.smartmark.reports.MultiTalkReportWebViewActivity;
import com.sysavan.smartmark.speaking.activity.ChooseMultiRolesActivity;
import com.sysavan.smartmark.speaking.activity.FreeTalkActivity;
import com.sysavan.smartmark.speaking.activity.MultiTalkActivity;
import com.sysavan.smartmark.speaking.activity.MultiTalkAnswerHistoryActivity;
import com.sysavan.smartmark.speaking.adapter.MultiTalkAdapter;
import com.sysavan.smartmark.speaking.adapter.MultiTalkAnswerHistoryAdapter;
import com.sysavan.smartmark.speaking.model.SpeakingMarkConversionData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import server.StandInServer;
import unnamed.FileUtils;

/** Free talk and multi-role dialogues against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DialogueTest {

    /** "What do you like doing in your free time?" */
    static final String FREE_TALK = "3";
    /** A dialogue of two lines, Waiter and Customer, with its reference audio. */
    static final String DIALOGUE = "5";

    /**
     * Runs before each test, so every screen is built with a session already started and the
     * student logged in.
     */
    @Before
    public void setUp() throws Exception {
        AreaSession.start();
        AreaSession.login("S1001", "student1");
    }

    /**
     * Clears the audio source provider that Microphone.speak installed and stops StandInServer, so
     * the next test starts with neither.
     */
    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        StandInServer.stop();
    }

    /** Lets the app's clock run (100 ms a step) until the condition holds, at most two minutes of it. */
    static void runUntil(Callable<Boolean> condition) throws Exception {
        // The loop stops early once the condition returns TRUE, and Boolean.TRUE.equals treats a
        // null result like false. 1200 steps of 100 ms make the two minutes of app time.
        for (int i = 0; i < 1200 && !Boolean.TRUE.equals(condition.call()); i++) {
            // Moving the main looper's clock forward runs the messages and delayed tasks that fall
            // due within those 100 ms, so timed UI steps happen without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // This short real sleep gives background threads, such as a recorder reading samples,
            // time to progress, since idleFor moves only the looper's clock.
            Thread.sleep(5);
        }
        // The condition is called once more here, so a run that used all 1200 steps fails with
        // "timed out". A condition with side effects, like the one in
        // dialogueRunsThroughChosenRoles, runs them again on this call.
        assertTrue("timed out", condition.call());
    }

    /**
     * Builds a screen's launch intent with the question id under the QUESTION_ID extra, which is
     * how every test here picks its question.
     */
    static Intent question(Class<?> screen, String questionId) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("QUESTION_ID", questionId);
    }

    /**
     * A free talk is recorded, played back and submitted: the marking page opens and the screen
     * closes. Opened again with the recording gone from the device, it is downloaded back with its grade.
     */
    @Test
    public void freeTalkSubmitsAndComesBack() throws Exception {
        // setup() takes the activity through create, start and resume, and get() returns it, so
        // its fields can be read at once.
        FreeTalkActivity talk = Robolectric.buildActivity(FreeTalkActivity.class, question(FreeTalkActivity.class, FREE_TALK)).setup().get();
        // The question description turning visible marks that the question has loaded, so the
        // checks below act on a filled screen.
        AreaSession.waitFor(() -> talk.questionDescription.getVisibility() == View.VISIBLE);
        // Submit starts disabled because nothing has been recorded yet.
        assertFalse(talk.submitBtn.isEnabled());
        // the question has room above the record button, and 提交 is on the screen
        assertTrue(talk.mScrollView.getHeight() > 0);
        Rect shown = new Rect();
        // getGlobalVisibleRect returning true with a visible height equal to the button's own
        // height means no part of submit is clipped off.
        assertTrue(talk.submitBtn.getGlobalVisibleRect(shown) && shown.height() == talk.submitBtn.getHeight());
        // Every recording from here on hears four seconds, that is 4 × 44100 = 176400 samples.
        Microphone.speak(4);
        // The count is taken before the tap, so the wait below can tell that this tap started a
        // new take rather than an earlier one.
        int takes = Microphone.takes();
        talk.mp3RecorderButton.getFab().performClick();
        // Waits until a new recording has begun and has read all its samples, so the next tap
        // stops a take that has heard its full four seconds.
        AreaSession.waitFor(() -> Microphone.takes() > takes && Microphone.heard());
        talk.mp3RecorderButton.getFab().performClick();
        // The take is handed on at the stop, and the encoder then writes what it still holds (here
        // all four seconds, which came at once) and closes the file: a user's tap on 提交 comes later.
        AreaSession.waitFor(() -> !talk.mp3RecorderButton.recorder.encodeThread.isAlive());
        // These pass only because the wait above let the encoder finish and close the file first.
        assertTrue(talk.submitBtn.isEnabled());
        assertEquals(View.VISIBLE, talk.myVoiceBtn.getVisibility());

        talk.submitBtn.performClick();
        AreaSession.waitFor(() -> shadowOf(talk).peekNextStartedActivity() != null);
        // The marking intent must target FreeTalkWebViewActivity in the MARKING state, and the
        // free-talk screen must be finishing once it has started.
        Intent marking = shadowOf(talk).getNextStartedActivity();
        assertEquals(FreeTalkWebViewActivity.class.getName(), marking.getComponent().getClassName());
        assertEquals(FreeTalkWebViewActivity.FreeTalkState.MARKING, marking.getSerializableExtra("FREE_TALK_STATE"));
        assertTrue(talk.isFinishing());
        // The intent is replayed into the marking page itself to check that its marking layout is
        // shown.
        FreeTalkWebViewActivity page = Robolectric.buildActivity(FreeTalkWebViewActivity.class, marking).setup().get();
        assertEquals(View.VISIBLE, page.markingRelativeLayout.getVisibility());

        // The path is kept from the first screen, and the file is deleted first, so the file found
        // later must have been downloaded again, not left over.
        String path = talk.recordFilePath;
        assertTrue(FileUtils.getFile(path).delete());
        FreeTalkActivity again = Robolectric.buildActivity(FreeTalkActivity.class, question(FreeTalkActivity.class, FREE_TALK)).setup().get();
        AreaSession.waitFor(() -> FileUtils.isLocalFileExists(path));
        // The reopened screen has to point at the very same path it downloaded the recording to.
        assertEquals(path, again.recordFilePath);
        // graded from the recording's length: four seconds of a minute
        assertEquals(6.7f, again.reportItems.get(0).score, 0.5f);
        assertEquals(View.VISIBLE, again.myVoiceBtn.getVisibility());
    }

    /**
     * Two roles are chosen ("done" is off until one is): the dialogue runs through both, the
     * user's lines recorded and graded and the others played, then the report page opens; its
     * "to-multi-detail" link shows the answer record with the chosen role's scores.
     */
    @Test
    public void dialogueRunsThroughChosenRoles() throws Exception {
        ChooseMultiRolesActivity choose = Robolectric.buildActivity(ChooseMultiRolesActivity.class,
                question(ChooseMultiRolesActivity.class, DIALOGUE)).setup().get();
        // rolesAdapter stays null until the dialogue's roles have loaded, so the avatars can only
        // be read after this wait.
        AreaSession.waitFor(() -> choose.rolesAdapter != null);
        Button done = choose.findViewById(R.id.chooseRoleCompleteBtn);
        List<View> avatars = new ArrayList<>();
        // The taps below go to each avatar's grandparent view rather than to the image itself.
        for (View avatar : choose.rolesAdapter.getTagAvatarImageViews()) {
            avatars.add((View) avatar.getParent().getParent());
        }
        assertEquals(2, avatars.size());
        assertFalse(done.isEnabled());
        // A second tap on the same avatar deselects it, so done is enabled only while at least one
        // role is chosen. The sequence ends with both roles selected.
        avatars.get(0).performClick();
        assertTrue(done.isEnabled());
        avatars.get(0).performClick();
        assertFalse(done.isEnabled());
        avatars.get(1).performClick();
        avatars.get(0).performClick();
        done.performClick();
        Intent toTalk = shadowOf(choose).getNextStartedActivity();
        // Both chosen roles are handed on under MULTI_SELECTED_ROLES.
        assertEquals(2, toTalk.getStringArrayListExtra("MULTI_SELECTED_ROLES").size());

        // Each take now hears 2.5 s, that is 110250 samples. It is set before the talk screen is
        // built, so the first recording already uses it.
        Microphone.speak(2.5);
        MultiTalkActivity talk = Robolectric.buildActivity(MultiTalkActivity.class, toTalk).setup().get();
        WaveMp3Recorder recorder = talk.findViewById(R.id.waveMp3Recorder);
        int before = Microphone.takes();
        // said holds the take count last stopped, in an array so the lambda can change it. Its
        // gain over before counts the user's lines that were recorded.
        int[] said = {before};
        RecyclerView shown = talk.findViewById(R.id.mMultiTalkRecycleView);
        // own is incremented on every poll that finds a user bubble, so the same bubble is counted
        // many times. Only own > 0 is checked.
        int[] own = {0};
        runUntil(() -> {
            for (int i = 0; i < shown.getChildCount(); i++) {
                // the user's own line can be read on its bubble
                if (shown.getChildViewHolder(shown.getChildAt(i)).getItemViewType() == MultiTalkAdapter.TALK_TYPE_RIGHT) {
                    TextView line = shown.getChildAt(i).findViewById(R.id.tv_talk_sentence);
                    // The bubble's fill colour against the text colour must reach a contrast of at
                    // least 4.5, the WCAG AA level for normal text.
                    int bubble = ((GradientDrawable) line.getBackground()).getColor().getDefaultColor();
                    assertTrue(contrast(line.getCurrentTextColor(), bubble) >= 4.5);
                    own[0]++;
                }
            }
            // A take is stopped only when all three hold: the recorder is running, a take newer
            // than the last one stopped has begun, and it has read all its samples. This gives
            // exactly one stop tap per take.
            if (recorder.isRecording() && Microphone.takes() > said[0] && Microphone.heard()) {
                said[0] = Microphone.takes();
                // Lets the screen's timers run a further 1.1 s of looper time before the stop tap.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
                recorder.performClick();
            }
            // The loop ends once the dialogue starts the report screen. peek leaves that intent in
            // place for getNextStartedActivity below.
            return shadowOf(talk).peekNextStartedActivity() != null;
        });
        // Exactly two takes, one per line of the two-line dialogue, since both roles were chosen.
        assertEquals(2, said[0] - before);
        assertTrue(own[0] > 0);
        Intent toReport = shadowOf(talk).getNextStartedActivity();
        assertEquals(MultiTalkReportWebViewActivity.class.getName(), toReport.getComponent().getClassName());
        // The report URL is fetched over HTTP with SpeakingMarkTest.get, and the page must name
        // both roles.
        String html = SpeakingMarkTest.get(toReport.getStringExtra("WEB_URL"));
        assertTrue(html, html.contains("Waiter") && html.contains("Customer"));

        MultiTalkReportWebViewActivity report = Robolectric.buildActivity(MultiTalkReportWebViewActivity.class, toReport).setup().get();
        WebView webView = report.getWebView();
        // Calling the WebView client directly acts as the page's tap on that link. It must return
        // true and start the answer history screen.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "app://to-multi-detail"));
        Intent toHistory = shadowOf(report).getNextStartedActivity();
        MultiTalkAnswerHistoryActivity history = Robolectric.buildActivity(MultiTalkAnswerHistoryActivity.class, toHistory).setup().get();
        RecyclerView lines = history.findViewById(R.id.multiTalkHistoryRecycleView);
        AreaSession.waitFor(() -> history.rolesAdapter != null && lines.findViewHolderForAdapterPosition(0) != null);
        // Only rows belonging to the role now selected in the history are checked against their
        // shown score.
        String role = history.answerAdapter.nowRole;
        for (int i = 0; i < history.answerAdapter.getItemCount(); i++) {
            int position = i;
            // Scrolling each position into view gets its holder bound, since the RecyclerView
            // binds only rows on screen. position is a copy because the lambda needs an
            // effectively final value.
            AreaSession.waitFor(() -> { lines.scrollToPosition(position); return lines.findViewHolderForAdapterPosition(position) != null; });
            MultiTalkAnswerHistoryAdapter.MultiTalkMarkViewHolder line =
                    (MultiTalkAnswerHistoryAdapter.MultiTalkMarkViewHolder) lines.findViewHolderForAdapterPosition(position);
            if (role.equals(history.answerAdapter.mData.get(i).role)) {
                // Scores are shown as rounded whole numbers, so a grade of 86.6 is expected as
                // "87".
                String score = String.valueOf(Math.round(history.answerAdapter.mData.get(i).holderState.getmGradeReport().score));
                assertEquals(score, line.scoreTextView.getText().toString());
            }
        }
        // The first answer row must carry a grade report whether or not it belongs to the selected
        // role.
        assertNotNull(history.answerAdapter.mData.get(0).holderState.getmGradeReport());
    }

    /** A one-line dialogue, paused and started again: its line is drawn anew, and the old row leaves without a crash. */
    @Test
    public void oneLineDialogueStartsAgain() throws Exception {
        // A one-line dialogue built by hand. Each list holds one entry per line, with the times
        // given both in milliseconds and in seconds.
        SpeakingMarkConversionData data = new SpeakingMarkConversionData();
        data.audioUrl = "dialogue.mp3";
        data.roles.add("Waiter");
        data.sentences.add("Good evening.");
        data.startTime.add(0);
        data.endTime.add(1000);
        data.startSencondTime.add(0f);
        data.endSencondTime.add(1f);
        // This screen gets its data and chosen role straight from the intent, without going
        // through the role chooser.
        Intent intent = question(MultiTalkActivity.class, DIALOGUE).putExtra("MULTI_QUESTION_DATA", data)
                .putStringArrayListExtra("MULTI_SELECTED_ROLES", new ArrayList<>(Arrays.asList("Waiter")));
        MultiTalkActivity talk = Robolectric.buildActivity(MultiTalkActivity.class, intent).setup().get();
        RecyclerView shown = talk.findViewById(R.id.mMultiTalkRecycleView);
        // Half a second of looper time lets the first line be drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, shown.getChildCount());
        // Pause then again restarts the dialogue. One row afterwards means the old row was removed
        // rather than kept beside the new one.
        talk.findViewById(R.id.pauseBtn).performClick();
        talk.findViewById(R.id.againBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, shown.getChildCount());
        // The single row on screen must be the restarted line, showing its sentence.
        assertEquals("Good evening.", ((TextView) shown.getChildAt(0).findViewById(R.id.tv_talk_sentence)).getText().toString());
    }
}

package com.sysavan.smartmark.speaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.sysavan.smartmark.AreaSession;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.course.model.SentencesModel;
import com.sysavan.smartmark.reports.SpeakingMarkReportWebViewActivity;
import com.sysavan.smartmark.speaking.activity.SpeakingMarkListActivity;
import com.sysavan.smartmark.speaking.adapter.SpeakingMarkRecycleAdapter;
import com.sysavan.smartmark.speaking.model.GradeSpeakingReportModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.StandInServer;
import unnamed.AudioPlayer;
import unnamed.FileUtils;

/** Speaking marking against the stand-in: record and grade sentences, submit, report, restore. */
@RunWith(RobolectricTestRunner.class)
public class SpeakingMarkTest {

    /** Follow-reading: "Campus life is colorful." and "We learn a lot every day." with reference audio. */
    static final String READ_ALOUD = "6";
    /** A passage the server cuts into sentences. */
    static final String PASSAGE = "1";

    @Before
    public void setUp() throws Exception {
        AreaSession.start();
        AreaSession.login("S1001", "student1");
    }

    @After
    public void tearDown() {
        AudioPlayer.getInstance().clear();
        ShadowAudioRecord.clearSource();
        StandInServer.stop();
    }

    static SpeakingMarkListActivity open(String questionId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeakingMarkListActivity.class)
                .putExtra("QUESTION_ID", questionId);
        SpeakingMarkListActivity list = Robolectric.buildActivity(SpeakingMarkListActivity.class, intent).setup().get();
        AreaSession.waitFor(() -> list.adapter.getData().size() > 0 && list.mXRecyclerView.getChildCount() > 0);
        return list;
    }

    static SpeakingMarkRecycleAdapter.SpeakingMarkViewHolder row(SpeakingMarkListActivity list, int position) throws Exception {
        AreaSession.waitFor(() -> {
            list.mXRecyclerView.scrollToPosition(position);
            return list.mXRecyclerView.findViewHolderForAdapterPosition(position) != null;
        });
        return (SpeakingMarkRecycleAdapter.SpeakingMarkViewHolder) list.mXRecyclerView.findViewHolderForAdapterPosition(position);
    }

    /** Records the row's sentence for this long (row 0 is open; others are opened by a tap) and waits for its grade. */
    static float grade(SpeakingMarkListActivity list, int position, double seconds) throws Exception {
        if (position > 0) {
            row(list, position).markBaseView.performClick();
        }
        assertEquals(View.VISIBLE, row(list, position).markExpandView.getVisibility());
        Microphone.speak(seconds);
        int takes = Microphone.takes();
        row(list, position).recordBtn.getFab().performClick();
        AreaSession.waitFor(() -> Microphone.takes() > takes && Microphone.heard());
        row(list, position).recordBtn.getFab().performClick();
        AreaSession.waitFor(() -> list.adapter.getItemData(position).holderState.getMark() == 1);
        return list.adapter.getItemData(position).holderState.getmGradeReport().score;
    }

    /** Taps the footer's submit button. */
    static void submit(SpeakingMarkListActivity list) throws Exception {
        int footer = list.adapter.getData().size();
        AreaSession.waitFor(() -> {
            list.mXRecyclerView.scrollToPosition(footer);
            return list.mXRecyclerView.findViewHolderForAdapterPosition(footer) != null;
        });
        list.mXRecyclerView.findViewHolderForAdapterPosition(footer).itemView.findViewById(R.id.submit_btn).performClick();
    }

    public static String get(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    /** The whole number shown as the page's score. */
    public static int pageScore(String html) {
        Matcher matcher = Pattern.compile("id=\"score\">([0-9.]+)<").matcher(html);
        assertTrue(html, matcher.find());
        return (int) Float.parseFloat(matcher.group(1));
    }

    /**
     * Two sentences recorded and graded, the answer submitted: the report page opens with the
     * average; "return-app-list" closes it and the list. Reopened, the rows come back graded with
     * their recordings, and submitting them unchanged opens the same report; one graded anew is
     * submitted as a new report, which a further unchanged submit opens.
     */
    @Test
    public void gradeSubmitReportAndRestore() throws Exception {
        SpeakingMarkListActivity list = open(READ_ALOUD);
        assertEquals(2, list.adapter.getData().size());
        // the open row's reference and record buttons both fit in it
        SpeakingMarkRecycleAdapter.SpeakingMarkViewHolder open = row(list, 0);
        for (View button : new View[]{open.standardBtn, open.recordBtn}) {
            assertTrue(button.getWidth() > 0 && button.getRight() <= open.markExpandView.getWidth());
        }
        float first = grade(list, 0, 1.6);
        float second = grade(list, 1, 3.0);
        assertTrue(first > 90 && second < 85 && second > 70);

        submit(list);
        AreaSession.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent toReport = shadowOf(list).getNextStartedActivity();
        assertEquals(SpeakingMarkReportWebViewActivity.class.getName(), toReport.getComponent().getClassName());
        String url = toReport.getStringExtra("WEB_URL");
        String page = get(url);
        assertTrue(first + " " + second + " " + page, Math.abs(pageScore(page) - (first + second) / 2) <= 1);

        SpeakingMarkReportWebViewActivity report = Robolectric.buildActivity(SpeakingMarkReportWebViewActivity.class, toReport).setup().get();
        WebView webView = report.getWebView();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "app://load-success"));
        assertEquals(View.INVISIBLE, report.progressLayout.getVisibility());
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "app://return-app-list"));
        assertTrue(report.isFinishing() && list.isFinishing());

        SpeakingMarkListActivity again = open(READ_ALOUD);
        AreaSession.waitFor(() -> again.adapter.getItemData(1).holderState.getmGradeReport() != null);
        GradeSpeakingReportModel.Report restored = again.adapter.getItemData(1).holderState.getmGradeReport();
        assertEquals(second, restored.score, 0.01);
        assertEquals(first, again.adapter.getItemData(0).holderState.getmGradeReport().score, 0.01);
        AreaSession.waitFor(() -> FileUtils.isLocalFileExists(restored.path));
        submit(again);
        assertEquals(url, shadowOf(again).getNextStartedActivity().getStringExtra("WEB_URL"));
        // a row graded anew is uploaded as a new report; submitting again unchanged opens that one
        grade(again, 1, 1.6);
        AreaSession.waitFor(() -> again.adapter.getItemData(1).holderState.isChanged());
        submit(again);
        AreaSession.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        String newUrl = shadowOf(again).getNextStartedActivity().getStringExtra("WEB_URL");
        assertNotEquals(url, newUrl);
        submit(again);
        assertEquals(newUrl, shadowOf(again).getNextStartedActivity().getStringExtra("WEB_URL"));
    }

    /** A passage comes as one row per sentence; submitting with a row not graded only says so. */
    @Test
    public void submitNeedsEverySentenceGraded() throws Exception {
        SpeakingMarkListActivity list = open(PASSAGE);
        assertTrue(list.adapter.getData().size() > 1);
        grade(list, 0, 2.0);
        submit(list);
        assertEquals(list.getString(R.string.str_speaking_mark_all), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    /**
     * Said too slowly, the long words come out wrong: they are listed under the sentence, and a
     * word's sound is downloaded, kept and played.
     */
    @Test
    public void mispronouncedWordPlaysItsSound() throws Exception {
        SpeakingMarkListActivity list = open(READ_ALOUD);
        grade(list, 0, 3.2);
        SpeakingMarkRecycleAdapter.SpeakingMarkViewHolder row = row(list, 0);
        assertEquals(View.VISIBLE, row.markCorrectView.getVisibility());
        assertEquals(2, row.markCorrectView.adapter.getData().size());
        AreaSession.waitFor(() -> row.markCorrectView.correctListView.findViewHolderForAdapterPosition(0) != null);
        View play = row.markCorrectView.correctListView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.play);
        AreaSession.waitFor(() -> play.getVisibility() == View.VISIBLE);
        assertTrue(FileUtils.fileExists("campus1.mp3"));
        play.performClick();
        AreaSession.waitFor(() -> AudioPlayer.getInstance().isPlaying());
        assertTrue(play.isSelected());
    }

    /** A word left out of the reading doesn't hide the next word's mistake from the list. */
    @Test
    public void wordAfterASkippedOneIsStillListed() {
        GradeSpeakingReportModel.Report report = new GradeSpeakingReportModel.Report();
        report.analysis = new GradeSpeakingReportModel.Report.Analysis();
        report.analysis.transcribedWords = Arrays.asList("I", "like", "tea");
        report.analysis.phoneStats = new ArrayList<>();
        for (String word : new String[] {"I", "tea"}) {
            GradeSpeakingReportModel.Report.PhoneStats phone = new GradeSpeakingReportModel.Report.PhoneStats();
            phone.word = word;
            phone.name = word;
            phone.position = 3;
            phone.isRejected = word.equals("tea");
            report.analysis.phoneStats.add(phone);
        }
        SentencesModel.SentenceBean sentence = new SentencesModel.SentenceBean();
        sentence.setSpeakingWordModel(report);
        assertEquals(1, sentence.getSpeakingWordModel().symbolPartsList.size());
        assertEquals("tea", sentence.getSpeakingWordModel().symbolPartsList.get(0).word);
    }
}

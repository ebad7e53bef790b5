/*
 * Robolectric tests of WritingMarkActivity for the essay question ESSAY, logged in as S1001
 * through AreaSession, with the server stopped after each test. open builds the screen with the
 * question's id and name, words builds essays of an exact word count, and tapDialog presses a
 * dialog button by its text. The tests cover saving and reloading a draft, a save that fails, the
 * length check and grading behind report generation, text taken from an album photo, and the
 * 1200-word limit. Asynchronous results are awaited with AreaSession.waitFor, while toasts and
 * dialogs are checked right after the tap.
 */
package com.sysavan.smartmark.writting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.luck.picture.lib.PictureSelectorActivity;
import com.sysavan.smartmark.AreaSession;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.reports.WritingReportWebViewActivity;
import com.sysavan.smartmark.speaking.Microphone;
import com.sysavan.smartmark.speaking.SpeakingMarkTest;
import com.sysavan.smartmark.writting.activity.WritingMarkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import server.StandInServer;
import unnamed.TextMeasure;

/** Writing marking against the stand-in: drafts, reports, handwriting, the word limit. */
@RunWith(RobolectricTestRunner.class)
public class WritingMarkTest {

    /** "Online Learning": write an essay. */
    static final String ESSAY = "8";

    @Before
    public void setUp() throws Exception {
        AreaSession.start();
        // Every test writes as S1001, so a draft saved by one open is found again by the next.
        AreaSession.login("S1001", "student1");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    static WritingMarkActivity open() {
        // QUESTION_ID selects the question on the server; QUESTION_NAME is the title passed
        // alongside.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WritingMarkActivity.class)
                .putExtra("QUESTION_ID", ESSAY).putExtra("QUESTION_NAME", "Online Learning");
        return Robolectric.buildActivity(WritingMarkActivity.class, intent).setup().get();
    }

    /**
     * Repeats the 11-word sentence cyclically and ends it with ". " after each eleventh word; for
     * example words(13) gives the full sentence, a period, then "Online learning", with the last
     * space trimmed.
     */
    static String words(int count) {
        StringBuilder essay = new StringBuilder();
        String[] sentence = "Online learning lets students study at home with teachers far away".split(" ");
        for (int i = 0; i < count; i++) {
            essay.append(sentence[i % sentence.length]).append(i % sentence.length == sentence.length - 1 ? ". " : " ");
        }
        return essay.toString().trim();
    }

    /** Taps the button of the dialog on screen that shows this text. */
    static void tapDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Microphone.findText searches the dialog's view tree for that text.
        View view = Microphone.findText(dialog.getWindow().getDecorView(), text);
        // The text view is climbed to its first ancestor that takes clicks, which is the actual
        // button.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        // Clicked directly without idling the looper first, unlike UserTestSupport.click.
        view.performClick();
    }

    /** A saved draft is there again when the essay is opened later; a failed save leaves no dialog up. */
    @Test
    public void draftIsKeptAndLoaded() throws Exception {
        WritingMarkActivity writing = open();
        writing.writingEdit.setText("My first thoughts about online learning");
        // The bottom submit button saves the text as a draft.
        writing.findViewById(R.id.tv_bottom_submit).performClick();
        // The loading dialog's message switches to the save-success string once the server
        // confirms.
        AreaSession.waitFor(() -> writing.getString(R.string.save_writing_success).contentEquals(writing.loadingDialog.messageView.getText()));
        writing.finish();

        WritingMarkActivity again = open();
        // The draft arrives asynchronously, so the wait is for any text in the editor.
        AreaSession.waitFor(() -> again.writingEdit.length() > 0);
        assertEquals("My first thoughts about online learning", again.writingEdit.getText().toString());

        // a save that fails takes the "saving" dialog down again
        StandInServer.stop();
        again.findViewById(R.id.tv_bottom_submit).performClick();
        // The saving dialog is already up straight after the tap, before any reply.
        assertTrue(again.loadingDialog.dialog.isShowing());
        // It must be dismissed again when the save fails.
        AreaSession.waitFor(() -> !again.loadingDialog.dialog.isShowing());
    }

    /**
     * A short essay can't generate a report; a long one, confirmed, is graded: the report page
     * opens with its score and the writing screen closes.
     */
    @Test
    public void generateReportNeedsMoreThanHundredCharacters() throws Exception {
        WritingMarkActivity writing = open();
        // The first 50 characters, under the 100-character threshold, so generation is refused.
        writing.writingEdit.setText("Online learning is useful for many students today, I think so.".substring(0, 50));
        writing.findViewById(R.id.tv_bottom_generate).performClick();
        // The toast is checked straight after the tap: the check runs synchronously, before any
        // request.
        assertEquals(writing.getString(R.string.writing_words_not_enough), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling the looper, no report screen has been started.
        assertNull(shadowOf(writing).getNextStartedActivity());

        // 150 words of the repeated sentence are far beyond 100 characters.
        String essay = words(150);
        writing.writingEdit.setText(essay);
        writing.findViewById(R.id.tv_bottom_generate).performClick();
        // Generation asks for confirmation first; only this tap sends the essay for grading.
        tapDialog(writing.getString(R.string.confirm));
        // peek leaves the intent in place, so the next line can still take it.
        AreaSession.waitFor(() -> shadowOf(writing).peekNextStartedActivity() != null);
        Intent toReport = shadowOf(writing).getNextStartedActivity();
        assertEquals(WritingReportWebViewActivity.class.getName(), toReport.getComponent().getClassName());
        assertTrue(writing.isFinishing());
        // The report page's HTML is fetched from the URL the writing screen passes in WEB_URL.
        String html = SpeakingMarkTest.get(toReport.getStringExtra("WEB_URL"));
        // graded out of the question's 20
        assertTrue(html, SpeakingMarkTest.pageScore(html) > 0 && SpeakingMarkTest.pageScore(html) <= 20);
        // The report must quote the essay; its first 60 characters are checked.
        assertTrue(html.contains(essay.substring(0, 60)));
    }

    /** A photo of printed text picked from the album goes into the editor as text. */
    @Test
    public void photoTextGoesIntoEditor() throws Exception {
        // A white 900 by 120 image with one line of black 40-point serif text, so the photo holds
        // printed text to read.
        BufferedImage image = new BufferedImage(900, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 900, 120);
        graphics.setColor(Color.BLACK);
        graphics.setFont(new Font(Font.SERIF, Font.PLAIN, 40));
        graphics.drawString("Reading opens the mind", 20, 75);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        ImageIO.write(image, "png", photo);

        WritingMarkActivity writing = open();
        writing.writingEdit.setText("Books matter. ");
        // The handwriting button first shows a notice, which tapDialog dismisses with its i_know
        // button.
        writing.findViewById(R.id.tv_handwriting_button).performClick();
        tapDialog(writing.getString(R.string.i_know));
        // The action-sheet entry is found by its text and tapped, which starts the picture
        // selector.
        Microphone.findText(writing.actionSheet.container, "从相册中选择").performClick();
        Intent toPicker = shadowOf(writing).getNextStartedActivity();
        // The selector is built from the intent the writing screen started; it then makes its own
        // request for a result.
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, toPicker).setup().get();
        Intent request = shadowOf(picker).getNextStartedActivityForResult().intent;
        // Answering that request with the PNG's file Uri acts as the user picking the photo.
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        AreaSession.waitFor(() -> writing.writingEdit.getText().toString().contains("mind"));
        // The recognised text is appended after the existing "Books matter. ", which is kept as it
        // was.
        assertEquals("Books matter. Reading opens the mind", writing.writingEdit.getText().toString());
    }

    /** Past 1200 words the text is cut back to 1200 and the counter says so. */
    @Test
    public void wordLimitStopsFurtherInput() throws Exception {
        WritingMarkActivity writing = open();
        // 1250 words, 50 over the limit, set in one go.
        writing.writingEdit.setText(words(1250));
        // The editor cuts the text back to exactly 1200 words as counted by
        // TextMeasure.countWords.
        assertEquals(1200, TextMeasure.countWords(writing.writingEdit.getText().toString()));
        assertEquals(writing.getString(R.string.writing_word_limit), ShadowToast.getTextOfLatestToast());
        // The counter reads the current count over the limit.
        assertTrue(writing.wordCountTv.getText().toString().startsWith("1200/1200"));
        writing.writingEdit.append(" more words");
        // Once at the limit, appended words are dropped and the count stays 1200.
        assertEquals(1200, TextMeasure.countWords(writing.writingEdit.getText().toString()));
    }
}

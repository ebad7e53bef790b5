/*
 * Tests the online practice requests and models against StandInServer, without the answering
 * screens. setUp starts the server on a free port, points ServerUrls and HttpClient at it and
 * saves a logged-in student account, so every request carries that student's token. The question
 * helper converts a question's detail the way PracticeQuestionDetailUtilModel hands it to the
 * page, and answerCreator builds the answer payload from that converted data. The tests then check
 * the converted practice types and the graded payload.
 */
package com.sysavan.smartmark.practice;

import static com.sysavan.smartmark.common.network.JsonCallbackTest.await;
import static com.sysavan.smartmark.common.network.JsonCallbackTest.callback;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.LoginResponse;
import com.sysavan.smartmark.practice.model.PracticeAnswerModel;
import com.sysavan.smartmark.practice.model.PracticeDetailConversionData;
import com.sysavan.smartmark.practice.model.PracticeExerciseModel;
import com.sysavan.smartmark.practice.model.PracticeHistoryModel;
import com.sysavan.smartmark.practice.model.PracticeQuestionDetailUtilModel;
import com.sysavan.smartmark.practice.model.PracticeReportModel;
import com.sysavan.smartmark.practice.model.SubmitPracticeAnswerResult;
import com.sysavan.smartmark.user.model.User;
import com.sysavan.smartmark.user.utils.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;
import server.StandInServer;
import unnamed.HttpClient;
import unnamed.HttpRequester;
import unnamed.PreferenceHelper2;
import unnamed.ServerUrls;
import unnamed.UserApi;

/**
 * Online practice through its requests and models against the stand-in: a question's detail as
 * the answering page converts it, the answers as the page builds them, saved, restored, submitted
 * and reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PracticeRequestsTest {

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port; the returned port then goes into the server
        // property.
        int port = StandInServer.start(0);
        // The property is set before PreferenceHelper2 and HttpClient are initialised. The area
        // URL is the SLS URL with "/s/1" appended.
        System.setProperty(ServerUrls.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper2.init(app);
        HttpClient.init(app);
        ServerUrls.setAreaServerUrl(ServerUrls.getSlsServerUrl() + "/s/1");
        AtomicReference<Object> login = new AtomicReference<>();
        // Logs in as S1001 and copies the token, id, name and type into a User saved by
        // AccountManager, so later requests carry that account.
        UserApi.login("S1001", "student1", callback(LoginResponse.class, login));
        LoginResponse.Result result = ((LoginResponse) await(login)).data;
        User user = new User();
        user.token = result.token;
        user.userId = String.valueOf(result.id);
        user.userName = result.name;
        user.type = result.type;
        AccountManager.saveAccount(user);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Awaits the converted detail. onError stores the string "error", so the cast on return fails
     * with ClassCastException instead of the test waiting on.
     */
    private static PracticeDetailConversionData question(String id) throws InterruptedException {
        AtomicReference<Object> data = new AtomicReference<>();
        PracticeQuestionDetailUtilModel model = new PracticeQuestionDetailUtilModel();
        model.setOnCompleteListener(new PracticeQuestionDetailUtilModel.OnCompleteListener() {
            @Override
            public void onComplete(PracticeDetailConversionData practiceDetailData) {
                data.set(practiceDetailData);
            }

            @Override
            public void onError() {
                data.set("error");
            }
        });
        model.fetchData(id);
        return (PracticeDetailConversionData) await(data);
    }

    private static void submit(String exerciseId, PracticeDetailConversionData data, String[] answers, long seconds,
                               int isSubmit) throws InterruptedException {
        AtomicReference<Object> saved = new AtomicReference<>();
        // Sends the payload built by answerCreator together with the elapsed seconds and the
        // isSubmit flag. The response must echo the same exercise id.
        HttpRequester.submitPracticeAnswer("5001", exerciseId, seconds, PracticeAnswerModel.answerCreator(data, answers),
                isSubmit, callback(SubmitPracticeAnswerResult.class, saved));
        assertEquals(exerciseId, ((SubmitPracticeAnswerResult) await(saved)).data.exerciseId);
    }


    /** Material audio makes a listening question (13), and a choice question named 词汇 a vocabulary one (12). */
    @Test
    public void listeningAndVocabularyTypes() throws Exception {
        // Question 9003 converts to type 13, with its material audio under the SLS server's
        // /cdn/question path and two sub-questions; 9006 converts to type 12.
        PracticeDetailConversionData listening = question("9003");
        assertEquals(13, listening.practiceType);
        assertEquals(ServerUrls.getSlsServerUrl() + "/cdn/question/p9003.wav", listening.materialAudioList.get(0));
        assertEquals(2, listening.questions.size());
        assertEquals(12, question("9006").practiceType);
    }

    /** Blanks are compared with each blank's first content, ignoring case, in one answer group. */
    @Test
    public void blankAnswersGradedIgnoringCase() throws Exception {
        // 9004 converts to type 3. Answers "is" and "AM" make one group keyed by the question id,
        // inside a nested array; the first is marked correct and the second false.
        PracticeDetailConversionData blanks = question("9004");
        assertEquals(3, blanks.practiceType);
        String payload = PracticeAnswerModel.answerCreator(blanks, new String[]{"is", "AM"});
        assertTrue(payload, payload.startsWith("{\"9004\":[[{"));
        assertTrue(payload, payload.contains("\"isCorrect\":true,\"answer\":\"is\""));
        assertTrue(payload, payload.contains("\"isCorrect\":false,\"answer\":\"AM\""));
    }
}

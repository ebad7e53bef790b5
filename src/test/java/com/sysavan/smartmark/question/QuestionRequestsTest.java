/*
 * Tests two pieces of model logic directly, with no screens: QuestionDetailUtilModel's conversion
 * of a fetched question into role and material text, and SelectedQuestionTypeInfo's reading of
 * cached filter choices. setUp logs in as S1001 and stores only the token, which detail() sends as
 * a request parameter along with the same options the detail request uses. The Config runs the
 * tests with the platform Application class rather than one declared for the app.
 */
package com.sysavan.smartmark.question;

import static com.sysavan.smartmark.common.network.JsonCallbackTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.LoginResponse;
import com.sysavan.smartmark.question.model.QuestionDetailConversionData;
import com.sysavan.smartmark.question.model.QuestionDetailModel;
import com.sysavan.smartmark.question.model.QuestionDetailUtilModel;
import com.sysavan.smartmark.question.model.QuestionTypesModel;
import com.sysavan.smartmark.question.model.SelectedQuestionTypeInfo;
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
import unnamed.PreferenceHelper2;
import unnamed.ScrollHelper;
import unnamed.ServerUrls;
import unnamed.UserApi;

/**
 * The question bank's detail as the detail screen converts it (the request ExamApi2 sends), and
 * the chosen filters as the list reads them back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuestionRequestsTest {

    /**
     * The application is kept for the SelectedQuestionTypeInfo and ScrollHelper calls, which both
     * take it as their context.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        int port = StandInServer.start(0);
        System.setProperty(ServerUrls.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        app = RuntimeEnvironment.getApplication();
        PreferenceHelper2.init(app);
        HttpClient.init(app);
        ServerUrls.setAreaServerUrl(ServerUrls.getSlsServerUrl() + "/s/1");
        // The reference is typed Object, so the response read back through await is cast to
        // LoginResponse before its token is saved.
        AtomicReference<Object> login = new AtomicReference<>();
        UserApi.login("S1001", "student1", new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse response, Call call, Response r) {
                login.set(response);
            }
        });
        AccountManager.saveAccountToken(((LoginResponse) await(login)).data.token);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Fetches question id from the area server with the token, includeJpFields 1 and parserName
     * mdToJpHtml, then runs the result through QuestionDetailUtilModel.
     */
    private static QuestionDetailConversionData detail(int id) throws InterruptedException {
        AtomicReference<QuestionDetailModel> model = new AtomicReference<>();
        HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/libQuestion/" + id)
                .params("token", AccountManager.getAccountToken())
                .params("includeJpFields", 1)
                .params("parserName", "mdToJpHtml")
                .execute(new JsonCallback<QuestionDetailModel>(QuestionDetailModel.class) {
                    @Override
                    public void onSuccess(QuestionDetailModel m, Call call, Response response) {
                        model.set(m);
                    }
                });
        AtomicReference<QuestionDetailConversionData> data = new AtomicReference<>();
        QuestionDetailUtilModel utilModel = new QuestionDetailUtilModel();
        // The listener is set before initData, so the result is caught even if the conversion
        // completes during that call.
        utilModel.setOnCompleteListener(data::set);
        utilModel.initData(await(model).data, true);
        // Returns once the model has handed the converted data to the listener.
        return await(data);
    }


    /** A multi-role dialogue lists each role once and shows the material turn by turn. */
    @Test
    public void multiTalkRolesAndMaterial() throws Exception {
        QuestionDetailConversionData data = detail(5);
        // Roles are listed once each in order of first appearance, as given in the literal: Waiter
        // first, then Customer.
        assertEquals("Waiter \nCustomer", data.roles);
        // Each turn is written as the speaker's name, " :" and a line break, then the line; turns
        // are separated by a blank line.
        assertEquals("Waiter :\nWhat would you like to order?\n\nCustomer :\nA cup of tea, please.", data.material);
    }

    /** With nothing chosen the list's tabs read 全部; a chosen level without a name reads 全部 too. */
    @Test
    public void unchosenFiltersReadAll() {
        assertEquals("全部", SelectedQuestionTypeInfo.getDetailType(app, SelectedQuestionTypeInfo.INFO_OBJECT).name);
        SelectedQuestionTypeInfo info = new SelectedQuestionTypeInfo();
        // Only the task level is chosen; the object level is left without an id or a name.
        info.taskType.id = "speaking";
        info.taskType.name = "口语";
        // Choices are read back from ScrollHelper under CACHE_QUESTION_SELECTED_INFO_KEY, so
        // putting info there acts as the student's saved selection.
        ScrollHelper.getInstance(app).put("CACHE_QUESTION_SELECTED_INFO_KEY", info);
        assertEquals("口语", SelectedQuestionTypeInfo.getDetailType(app, SelectedQuestionTypeInfo.INFO_TYPE).name);
        QuestionTypesModel.QuestionBean.Children object =
                SelectedQuestionTypeInfo.getDetailType(app, SelectedQuestionTypeInfo.INFO_OBJECT);
        // The object level has no name, so it reads 全部, and its id stays null rather than being
        // filled in.
        assertEquals("全部", object.name);
        assertNull(object.id);
    }
}

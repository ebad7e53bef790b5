package com.sysavan.smartmark.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sysavan.smartmark.classstudent.model.StudentHomeWorkListModel;
import com.sysavan.smartmark.classstudent.model.TeacherClassModel;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.LoginResponse;
import com.sysavan.smartmark.common.network.responses.SubmitReportResponse;
import com.sysavan.smartmark.home.model.CourseRecommendModel;
import com.sysavan.smartmark.home.model.QuestionRecommendModel;
import com.sysavan.smartmark.homework.model.AssignHomeworkResult;
import com.sysavan.smartmark.homework.model.HomeWorkDetailModel;
import com.sysavan.smartmark.homework.model.HomeWorkSubmitListModel;
import com.sysavan.smartmark.test.model.MyTestListModel;
import com.sysavan.smartmark.user.utils.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;
import server.StandInServer;
import unnamed.ApiClient;
import unnamed.HomeWorkApi;
import unnamed.HttpClient;
import unnamed.PreferenceHelper2;
import unnamed.RecommendApi;
import unnamed.ServerUrls;
import unnamed.UserApi;

/**
 * The requests of the home tab, homework and class screens against the stand-in server (the
 * screens' own tests, in the home package, run once the base screens are in the build).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeworkApiTest {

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

    private static <T> T await(AtomicReference<Object> result) {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("no callback", result.get());
        @SuppressWarnings("unchecked")
        T value = (T) result.get();
        return value;
    }

    private static <T> JsonCallback<T> into(Class<T> clazz, AtomicReference<Object> result) {
        return new JsonCallback<T>(clazz) {
            @Override
            public void onSuccess(T model, Call call, Response response) {
                result.set(model);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                result.set(e);
            }
        };
    }

    private static void login(String account, String password) {
        AtomicReference<Object> login = new AtomicReference<>();
        UserApi.login(account, password, into(LoginResponse.class, login));
        AccountManager.saveAccountToken(((LoginResponse) await(login)).data.token);
    }

    private static List<String> names(StudentHomeWorkListModel model) {
        List<String> names = new ArrayList<>();
        for (StudentHomeWorkListModel.DataBean.RowsBean row : model.data.rows) {
            names.add(row.taskCode + " " + row.taskName);
        }
        return names;
    }

    private static StudentHomeWorkListModel studentList(String status) {
        AtomicReference<Object> list = new AtomicReference<>();
        ApiClient.fetchStudentHomeworkList(status, 1, 10, into(StudentHomeWorkListModel.class, list));
        return await(list);
    }

    /**
     * A task set to class 102 reaches its student under "not done" and is found by its code, not
     * by a student of class 101; the answer moves it to "done" and into the teacher's submissions.
     */
    @Test
    public void assignedTaskReachesItsClassAndItsSubmissions() {
        login("T1001", "teacher1");
        long now = System.currentTimeMillis() / 1000;
        AtomicReference<Object> created = new AtomicReference<>();
        HttpClient.post(ServerUrls.getAreaServerUrl() + "/api/task")
                .params("token", AccountManager.getAccountToken()).params("questionId", "2")
                .params("startTime", now - 30).params("endTime", now + 86400).params("enableHelper", 1)
                .params("lowestScore", 0).params("highestScore", 15).params("classIds", "102")
                .execute(into(AssignHomeworkResult.class, created));
        AssignHomeworkResult result = await(created);
        assertEquals(2, result.data.taskType);
        String code = result.data.taskCode;

        login("S1001", "student1");
        assertTrue(!names(studentList("2")).contains(code + " A Letter to a Friend"));
        AtomicReference<Object> notMine = new AtomicReference<>();
        HomeWorkApi.getHomeWorkDetail(code, into(HomeWorkDetailModel.class, notMine));
        assertEquals("没有找到该作业", ((Exception) await(notMine)).getMessage());

        login("S1002", "student2");
        assertTrue(names(studentList("2")).contains(code + " A Letter to a Friend"));
        AtomicReference<Object> found = new AtomicReference<>();
        HomeWorkApi.getHomeWorkDetail(code, into(HomeWorkDetailModel.class, found));
        assertEquals(2, ((HomeWorkDetailModel) await(found)).data.questionId);
        AtomicReference<Object> submitted = new AtomicReference<>();
        HttpClient.post(ServerUrls.getAreaServerUrl() + "/api/student/task")
                .params("token", AccountManager.getAccountToken()).params("type", 1).params("referId", code)
                .params("score", 13).params("answer", "essay").params("status", 1)
                .execute(into(SubmitReportResponse.class, submitted));
        await(submitted);
        assertTrue(!names(studentList("2")).contains(code + " A Letter to a Friend"));
        assertTrue(names(studentList("1")).contains(code + " A Letter to a Friend"));

        login("T1001", "teacher1");
        AtomicReference<Object> submits = new AtomicReference<>();
        HomeWorkApi.fetchSubmitList(1, code, into(HomeWorkSubmitListModel.class, submits));
        HomeWorkSubmitListModel list = await(submits);
        assertEquals(2, list.data.studentAmount);
        assertEquals(1, list.data.submitAmount);
        assertEquals("王芳", list.data.rows.get(0).studentName);
        assertEquals(13f, list.data.rows.get(0).score, 0.01f);
    }

    /** Recommendations by kind: speaking questions (type 2), teachers' courses (type 1). */
    @Test
    public void recommendationsByKind() {
        login("S1001", "student1");
        AtomicReference<Object> questions = new AtomicReference<>();
        ApiClient.get(2, into(QuestionRecommendModel.class, questions));
        List<String> names = new ArrayList<>();
        for (QuestionRecommendModel.Rows row : ((QuestionRecommendModel) await(questions)).data) {
            names.add(row.questionName);
        }
        assertEquals("[My Family, Talk About Your Hobby]", names.toString());
        AtomicReference<Object> courses = new AtomicReference<>();
        RecommendApi.fetchCourseRecommend(2, into(CourseRecommendModel.class, courses));
        assertEquals("四级阅读真题逐题精讲", ((CourseRecommendModel) await(courses)).data.get(0).name);
    }

    /** The teacher's classes with their student counts; a student's homework history and self tests. */
    @Test
    public void classesHistoryAndSelfTests() {
        login("T1001", "teacher1");
        AtomicReference<Object> classes = new AtomicReference<>();
        ApiClient.execute(into(TeacherClassModel.class, classes));
        List<String> rows = new ArrayList<>();
        for (TeacherClassModel.DataBean.TeacherClassBean row : ((TeacherClassModel) await(classes)).data.rows) {
            rows.add(row.className + ":" + row.studentsCount);
        }
        assertEquals("[英语一班:3, 英语二班:2, 英语三班:0]", rows.toString());
        AtomicReference<Object> history = new AtomicReference<>();
        ApiClient.getStudentHomeWorkList(1, "1003", "102", into(StudentHomeWorkListModel.class, history));
        StudentHomeWorkListModel model = await(history);
        assertEquals("[110002 A Letter to a Friend]", names(model).toString());
        assertEquals(1, model.data.rows.get(0).times);

        login("S1001", "student1");
        AtomicReference<Object> tests = new AtomicReference<>();
        ApiClient.fetchMyTestList(1, 10, null, null, null, into(MyTestListModel.class, tests));
        MyTestListModel.Data.Rows test = ((MyTestListModel) await(tests)).data.rows.get(0);
        assertEquals("Talk About Your Hobby", test.questionName);
        assertEquals(3, test.questionKind);
    }
}

/*
 * Opens each screen of the app by building an explicit Intent, attaching the values that screen
 * needs as extras under fixed string keys, and passing it to the caller's Context through
 * startActivity. Every method is static and returns nothing, and each builder creates a fresh
 * Intent, so extras never carry over from one call to the next. The only shared state is
 * TabState.selectedIndex, which openActionPage writes before starting the main screen. The short
 * methods at the end forward their arguments unchanged to one of the builders, so each screen's
 * keys and target class are set in one place.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysavan.smartmark.classstudent.activity.ClassStudentListActivity;
import com.sysavan.smartmark.classstudent.activity.ClassStudentTaskListActivity;
import com.sysavan.smartmark.classstudent.activity.StudentClassListActivity;
import com.sysavan.smartmark.classstudent.activity.StudentHomeWorkHistoryListActivity;
import com.sysavan.smartmark.classstudent.activity.TeacherClassListActivity;
import com.sysavan.smartmark.common.activity.DebugActivity;
import com.sysavan.smartmark.common.activity.MainActivity;
import com.sysavan.smartmark.common.media.video.LocalVideoActivity;
import com.sysavan.smartmark.course.activity.ChooseCourseListActivity;
import com.sysavan.smartmark.course.activity.CourseDetailActivity;
import com.sysavan.smartmark.course.activity.CourseDownloadActivity;
import com.sysavan.smartmark.course.activity.CourseLearnHistoryActivity;
import com.sysavan.smartmark.exam.activity.ExamClassListActivity;
import com.sysavan.smartmark.exam.activity.ExamClassStatisticsActivity;
import com.sysavan.smartmark.exam.activity.ExamClassSubmitListActivity;
import com.sysavan.smartmark.exam.activity.ExamStudentReportActivity;
import com.sysavan.smartmark.guide.GuideActivity;
import com.sysavan.smartmark.homework.activity.StudentHomeWorkSubmitListActivity;
import com.sysavan.smartmark.message.activity.MessageReadListActivity;
import com.sysavan.smartmark.message.activity.NoticeDetailActivity;
import com.sysavan.smartmark.message.activity.PublishMessageActivity;
import com.sysavan.smartmark.practice.activity.MyPracticeActivity;
import com.sysavan.smartmark.practice.activity.PracticeDoAnswerActivity;
import com.sysavan.smartmark.practice.activity.PracticePackageActivity;
import com.sysavan.smartmark.practice.activity.PracticePackageQuestionListActivity;
import com.sysavan.smartmark.practice.activity.PracticeQuestionDetailActivity;
import com.sysavan.smartmark.practice.activity.PracticeSeeArticleAndAnswerActivity;
import com.sysavan.smartmark.question.activity.ChooseQuestionActivity;
import com.sysavan.smartmark.question.activity.ChooseQuestionListActivity;
import com.sysavan.smartmark.question.activity.QuestionDetailActivity;
import com.sysavan.smartmark.question.activity.SearchQuestionActivity;
import com.sysavan.smartmark.reports.FreeTalkWebViewActivity;
import com.sysavan.smartmark.reports.MultiTalkReportWebViewActivity;
import com.sysavan.smartmark.reports.PracticeReportActivity;
import com.sysavan.smartmark.reports.SpeakingMarkReportWebViewActivity;
import com.sysavan.smartmark.reports.WritingReportWebViewActivity;
import com.sysavan.smartmark.speaking.activity.ChooseMultiRolesActivity;
import com.sysavan.smartmark.speaking.activity.FreeTalkActivity;
import com.sysavan.smartmark.speaking.activity.MultiTalkActivity;
import com.sysavan.smartmark.speaking.activity.MultiTalkAnswerHistoryActivity;
import com.sysavan.smartmark.speaking.activity.SpeakingMarkListActivity;
import com.sysavan.smartmark.speaking.model.SpeakingMarkConversionData;
import com.sysavan.smartmark.user.activity.AboutActivity;
import com.sysavan.smartmark.user.activity.ChooseAreaActivity;
import com.sysavan.smartmark.user.activity.FindPasswordActivity;
import com.sysavan.smartmark.user.activity.LoginActivity;
import com.sysavan.smartmark.user.activity.RegisterActivity;
import com.sysavan.smartmark.user.activity.SettingActivity;
import com.sysavan.smartmark.user.activity.UpdateUserInfoActivity;
import com.sysavan.smartmark.user.activity.UserInfoActivity;
import com.sysavan.smartmark.user.activity.UserProfileActivity;
import com.sysavan.smartmark.writting.activity.WritingMarkActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面跳转管理类
 *
 */
public class Navigator {

    /**
     * 打开选择题型页面
     */
    public static void openChooseQuestion(Context context, int questionType) {
        // An empty Intent combined with setClass is an explicit intent: Android resolves the
        // target from the context's package and the activity class, not from intent filters.
        // questionType is stored as an int, so the receiving side must read QUESTION_TYPE with
        // getIntExtra; getStringExtra on that key returns null.
        Intent intent = new Intent();
        intent.putExtra("QUESTION_TYPE", questionType);
        intent.setClass(context, ChooseQuestionActivity.class);
        // No FLAG_ACTIVITY_NEW_TASK is added here or in any other builder, so the context passed
        // in must be an Activity. Android will not start an activity from a plain application
        // context unless that flag is set.
        context.startActivity(intent);
    }

    /**
     * 打开选择地区页面
     */
    public static void openChooseArea(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChooseAreaActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开选择题型列表页面
     */
    public static void openChooseQuestionList(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChooseQuestionListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开查看多人对话web版本报告页面
     */
    public static void openMultiTalkReportWebView(Context context, String webUrl, String questionId, String referId, String studentId) {
        // Each of the four strings goes in as its own extra. A null argument is still put, so the
        // key exists with a null value, and getStringExtra returns null whether the value was null
        // or the key was never set.
        Intent intent = new Intent();
        intent.putExtra("WEB_URL", webUrl);//链接
        intent.putExtra("QUESTION_ID", questionId);//questionId
        intent.putExtra("REFER_ID", referId);//referId
        intent.putExtra("STUDENT_ID", studentId);//studentId
        intent.setClass(context, MultiTalkReportWebViewActivity.class);
        context.startActivity(intent);
    }


    /**
     * 打开写作批阅页面
     *
     * @param questionName 试题名称
     */
    public static void openWritingMark(Context context, String questionId, String referId, String questionName, String reportId) {
        // Same target and keys as openWritingMarkWithName, plus REPORT_ID. Because one activity
        // class receives both routes, QUESTION_ID, REFER_ID and QUESTION_NAME must be spelled the
        // same in both.
        Intent intent = new Intent();
        intent.putExtra("QUESTION_ID", questionId);
        intent.putExtra("REFER_ID", referId);
        intent.putExtra("REPORT_ID", reportId);
        intent.putExtra("QUESTION_NAME", questionName);
        intent.setClass(context, WritingMarkActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开查看写作web版本报告页面
     */
    public static void openWritingReportWebView(Context context, String webUrl, String questionId, String referId, String questionName) {
        // Shares WritingReportWebViewActivity with openWritingReportWebViewWithTheme, but this
        // route sends ids and a name and never THEME_COLOR_ID, so the reader's getIntExtra default
        // applies when the screen is reached from here.
        Intent intent = new Intent();
        intent.putExtra("WEB_URL", webUrl);//链接
        intent.putExtra("QUESTION_ID", questionId);//questionId
        intent.putExtra("REFER_ID", referId);//referId
        intent.putExtra("QUESTION_NAME", questionName);//questionName
        intent.setClass(context, WritingReportWebViewActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开调试页面
     */
    public static void openDebug(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DebugActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开忘记密码页面
     */
    public static void openFindPassword(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FindPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开引导页面
     */
    public static void openGuide(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GuideActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开登录页面
     */
    public static void openLogin(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开主页面
     */
    public static void openMain(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开我的练习页面
     */
    public static void openMyPractice(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyPracticeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开发送通知页面
     */
    public static void openPublishMessage(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PublishMessageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开注册页面
     */
    public static void openRegister(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开搜索题目页面
     */
    public static void openSearchQuestion(Context context) {
        // openSearch forwards here, so both names open the same screen with no extras.
        Intent intent = new Intent();
        intent.setClass(context, SearchQuestionActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开设置页面
     */
    public static void openSetting(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开班级学生列表页面
     */
    public static void openClassStudentList(Context context) {
        // Starts ClassStudentListActivity without CLASS_ID or CLASS_NAME. openClassStudentsByClass
        // and openTeacherEntry reach the same activity, and only openClassStudentsByClass sends
        // those keys, so the screen reads null for them on the other routes.
        Intent intent = new Intent();
        intent.setClass(context, ClassStudentListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开教师班级列表页面
     */
    public static void openTeacherClassList(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TeacherClassListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开个人中心页面
     */
    public static void openUserProfile(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UserProfileActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开多人口语问题的答题历史页面
     */
    public static void openMultiTalkAnswerHistory(Context context, String questionId, String referId, String studentId) {
        Intent intent = new Intent();
        // The values are collected in a Bundle, and putExtras merges its mappings into the
        // intent's extras. The receiver therefore reads them under the same keys as if putExtra
        // had been used, so the two styles in this class are interchangeable.
        Bundle mBundle = new Bundle();
        mBundle.putString("QUESTION_ID", questionId);
        mBundle.putString("REFER_ID", referId);
        mBundle.putString("STUDENT_ID", studentId);
        intent.putExtras(mBundle);
        intent.setClass(context, MultiTalkAnswerHistoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开查看口语报告页面
     */
    public static void openSpeakingMarkReportWebView(Context context, String webUrl) {
        // Only the address goes along; unlike the multi-talk and writing report routes, no
        // question, refer or student id is sent.
        Intent intent = new Intent();
        intent.putExtra("WEB_URL", webUrl);//链接
        intent.setClass(context, SpeakingMarkReportWebViewActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开查看练习报告页面
     *
     * @param practiceExerciseId 练习答案Id
     * @param questionName       试题名称
     */
    public static void openPracticeReport(Context context, String practiceExerciseId, String questionName) {
        Intent intent = new Intent();
        // Calling setClass before the extras only changes the order of the build. What matters is
        // that every extra is set before startActivity, since that call is where the intent is
        // handed off.
        intent.setClass(context, PracticeReportActivity.class);
        intent.putExtra("PRACTICE_EXERCISE_ID", practiceExerciseId);
        intent.putExtra("PRACTICE_QUESTION_NAME", questionName);
        context.startActivity(intent);
    }

    /**
     * 打开查看试题详情的页面，可以查看原文
     *
     * @param questionId 试题的唯一Id
     * @param referId    试题的唯一Id，用于关联批改信息
     */
    public static void openQuestionDetail(Context context, String questionId, String referId) {
        // openHomeWorkDetail and openQuestion both forward here, so renaming these keys or
        // changing the target changes all three routes at once.
        Intent intent = new Intent();
        intent.putExtra("QUESTION_ID", questionId);
        intent.putExtra("REFER_ID", referId);
        intent.setClass(context, QuestionDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开学生作业历史列表页面
     *
     * @param studentId   学生Id
     * @param studentName 学生名字
     */
    public static void openStudentHomeWorkHistoryList(Context context, String studentId, String studentName) {
        // openStudentHomework forwards here with the same (studentId, studentName) order. Swapping
        // the two strings at a call site still compiles but puts the name under STUDENT_ID.
        Intent intent = new Intent();
        intent.putExtra("STUDENT_ID", studentId);
        intent.putExtra("STUDENT_NAME", studentName);
        intent.setClass(context, StudentHomeWorkHistoryListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开选择学生学生列表页面
     *
     * @param classId   班级Id
     * @param className 班级名字
     */
    public static void openClassStudentsByClass(Context context, String classId, String className) {
        // Reuses the activity from openClassStudentList, this time passing the class's id and name
        // under CLASS_ID and CLASS_NAME.
        Intent intent = new Intent();
        intent.putExtra("CLASS_ID", classId);
        intent.putExtra("CLASS_NAME", className);
        intent.setClass(context, ClassStudentListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开学生信息页面
     *
     * @param studentId   用户编号
     * @param studentName 学生名字
     */
    public static void openUserInfo(Context context, String studentId, String studentName) {
        // The student id is stored under USER_NUMBER, the key openUserInfoAsTeacher uses for its
        // userNumber, so UserInfoActivity gets one key from both routes. IS_TEACHER is not set
        // here, so the reader's getBooleanExtra default applies.
        Intent intent = new Intent();
        intent.putExtra("USER_NUMBER", studentId);
        intent.putExtra("STUDENT_NAME", studentName);
        intent.setClass(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开成绩列表页面（带报告Id）
     *
     * @param listType   成绩列表类型
     * @param questionId 题目Id
     * @param referId    批改参数
     * @param studentId  学生Id
     * @param reportId   报告Id
     */
    public static void openSpeakingMarkListWithReport(Context context, int listType, String questionId, String referId, String studentId, String reportId) {
        // The list type is an int under SPEAKING_MARK_LIST_TYPE. openSpeakingMarkListByQuestion
        // sends the same keys without REPORT_ID, which then reads back as null.
        Intent intent = new Intent();
        intent.putExtra("QUESTION_ID", questionId);
        intent.putExtra("REFER_ID", referId);
        intent.putExtra("STUDENT_ID", studentId);
        intent.putExtra("REPORT_ID", reportId);
        intent.putExtra("SPEAKING_MARK_LIST_TYPE", listType);
        intent.setClass(context, SpeakingMarkListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开写作批阅页面
     *
     * @param questionId   试题Id
     * @param referId      唯一Id参数
     * @param questionName 试题名字
     */
    public static void openWritingMarkWithName(Context context, String questionId, String referId, String questionName) {
        // No REPORT_ID is put, so getStringExtra for that key returns null on this route, unlike
        // openWritingMark.
        Intent intent = new Intent();
        intent.putExtra("QUESTION_ID", questionId);
        intent.putExtra("REFER_ID", referId);
        intent.putExtra("QUESTION_NAME", questionName);
        intent.setClass(context, WritingMarkActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开查看全班未读人列表信息页面
     *
     * @param messageType     消息类型
     * @param messageTargetId 消息Id
     */
    public static void openMessageReadList(Context context, String messageType, String messageTargetId) {
        // Both values are strings, so the reader must use getStringExtra even for the message
        // type.
        Intent intent = new Intent();
        intent.putExtra("MESSAGE_TYPE", messageType);
        intent.putExtra("MESSAGE_TARGET_ID", messageTargetId);
        intent.setClass(context, MessageReadListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开课程学习记录页面
     */
    public static void openCourseLearnHistory(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CourseLearnHistoryActivity.class);
        context.startActivity(intent);
    }


    /**
     * 打开选择课程列表页面
     */
    public static void openChooseCourseList(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChooseCourseListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开练习试卷页面，就是选择题库的页面
     */
    public static void openPracticePackage(Context context, String examExerciseId, String examExerciseBookId) {
        // The extra keys do not match the parameter names: examExerciseId goes under
        // PRACTICE_EXAM_ID and examExerciseBookId under PRACTICE_EXAM_BOOK_ID. openPracticeBook
        // forwards here with the same order.
        Intent intent = new Intent();
        intent.putExtra("PRACTICE_EXAM_ID", examExerciseId);
        intent.putExtra("PRACTICE_EXAM_BOOK_ID", examExerciseBookId);
        intent.setClass(context, PracticePackageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开查看题包下题目页面，只是展示题目，不能做题
     */
    public static void openPracticePackageQuestionList(Context context, String tabName, String examPackageId) {
        // tabName is stored under PRACTICE_PACKAGE_NAME and examPackageId under
        // PRACTICE_PACKAGE_ID. openPracticeQuestionDetail uses these same keys for its package
        // name and exam id.
        Intent intent = new Intent();
        intent.putExtra("PRACTICE_PACKAGE_NAME", tabName);
        intent.putExtra("PRACTICE_PACKAGE_ID", examPackageId);

        intent.setClass(context, PracticePackageQuestionListActivity.class);
        context.startActivity(intent);
    }


    /**
     * 打开查看通知详情页面
     *
     * @param messageId 通知Id
     */
    public static void openNoticeDetail(Context context, String messageId) {
        // The message id goes under NOTICE_ID, not under MESSAGE_TARGET_ID as in
        // openMessageReadList.
        Intent intent = new Intent();
        intent.putExtra("NOTICE_ID", messageId);
        intent.setClass(context, NoticeDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开成绩列表页面
     *
     * @param listType   成绩列表类型
     * @param questionId 题目Id
     * @param referId    批改参数
     * @param studentId  学生Id
     */
    public static void openSpeakingMarkListByQuestion(Context context, int listType, String questionId, String referId, String studentId) {
        // Shares every key with openSpeakingMarkListWithReport except REPORT_ID. Keep the two in
        // step when the list screen gets a new key.
        Intent intent = new Intent();
        intent.putExtra("QUESTION_ID", questionId);
        intent.putExtra("REFER_ID", referId);
        intent.putExtra("STUDENT_ID", studentId);
        intent.putExtra("SPEAKING_MARK_LIST_TYPE", listType);
        intent.setClass(context, SpeakingMarkListActivity.class);
        context.startActivity(intent);
    }


    /**
     * 打开课件下载页面
     */
    public static void openCourseDownload(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CourseDownloadActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开本地视频播放页面
     *
     * @param sectionId 视频ID
     */
    public static void openLocalVideo(Context context, String productId, String sectionId) {
        // openSection forwards here with (productId, sectionId) in the same order. The order of
        // the putExtra calls does not matter to the reader, which looks extras up by key.
        Intent intent = new Intent();
        intent.putExtra("SECTION_ID", sectionId);
        intent.putExtra("PRODUCT_ID", productId);
        intent.setClass(context, LocalVideoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 根据TaskId打开课程详情页面
     *
     * @param productId    产品Id(课程Id)
     * @param courseTaskId 任务Id
     */
    public static void openCourseDetailByTask(Context context, String productId, String courseTaskId) {
        // Same target as openCourseDetail, plus COURSE_TASK_ID. When the screen is reached through
        // openCourseDetail, openCourse or openProduct, that key is not set.
        Intent intent = new Intent();
        intent.putExtra("PRODUCT_ID", productId);
        intent.putExtra("COURSE_TASK_ID", courseTaskId);
        intent.setClass(context, CourseDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 根据学生信息打开学生的考试报告
     *
     * @param studentName         学生名字
     * @param studentIDNumber     学生准考证号
     * @param examPaperId         考试的试卷Id
     * @param examPaperAnswerId   考试的答案Id
     *
     */
    public static void openExamStudentReport(Context context, String studentName, String studentIDNumber, String examPaperId, String examPaperAnswerId) {
        // The paper and answer ids go under PAPER_ID and ANSWER_SHEET_ID rather than keys named
        // after the parameters. openExamReport forwards here unchanged.
        Intent intent = new Intent();
        intent.setClass(context, ExamStudentReportActivity.class);
        intent.putExtra("STUDENT_NAME", studentName);
        intent.putExtra("STUDENT_IDNUMBER", studentIDNumber);
        intent.putExtra("PAPER_ID", examPaperId);
        intent.putExtra("ANSWER_SHEET_ID", examPaperAnswerId);
        context.startActivity(intent);
    }

    /**
     * 打开复述答题页面
     *
     * @param referId    题目的唯一Id，用于批改等信息
     * @param questionId 试题的唯一Id,用于关联原文信息
     * @param studentId  学生Id
     */
    public static void openFreeTalk(Context context, String questionId, String referId, String studentId) {
        // The arguments arrive as (questionId, referId, studentId) while the puts run in a
        // different order. Only the keys matter to the receiver, but callers must still pass
        // questionId before referId.
        Intent intent = new Intent();
        intent.putExtra("QUESTION_ID", questionId);
        intent.putExtra("STUDENT_ID", studentId);
        intent.putExtra("REFER_ID", referId);
        intent.setClass(context, FreeTalkActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开班级统计页面
     *
     * @param examId        考试Id
     * @param examName      考试名字
     * @param examClassId   班级Id
     * @param examClassName 班级名字
     */
    public static void openExamClassStatistics(Context context, String examId, String examName, String examClassId, String examClassName) {
        // examClassId and examClassName go under the shared CLASS_ID and CLASS_NAME keys, which
        // openExamClassSubmitList and openClassStudentTaskList also use. openExamClassDetail
        // forwards here.
        Intent intent = new Intent();
        intent.setClass(context, ExamClassStatisticsActivity.class);
        intent.putExtra("EXAM_ID", examId);
        intent.putExtra("EXAM_NAME", examName);
        intent.putExtra("CLASS_ID", examClassId);
        intent.putExtra("CLASS_NAME", examClassName);

        context.startActivity(intent);
    }

    /**
     * 打开选择多人对话角色页面
     */
    public static void openChooseMultiRoles(Context context, String questionId, String referId) {
        Intent intent = new Intent();
        // Uses the Bundle style, like openMultiTalkAnswerHistory; after putExtras the values are
        // ordinary intent extras under these keys.
        Bundle mBundle = new Bundle();
        mBundle.putString("QUESTION_ID", questionId);
        mBundle.putString("REFER_ID", referId);
        mBundle.putString("QUESTION_ID", questionId);
        intent.putExtras(mBundle);
        intent.setClass(context, ChooseMultiRolesActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开多人口语页面
     */
    public static void openMultiTalk(Context context, String questionId, String referId, ArrayList<String> selectedRoles, SpeakingMarkConversionData markConversionData) {
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putString("QUESTION_ID", questionId);
        mBundle.putString("REFER_ID", referId);
        // putSerializable only compiles because SpeakingMarkConversionData is Serializable. The
        // receiver reads it back with getSerializable and a cast, and a null argument is stored as
        // a null value under MULTI_QUESTION_DATA.
        mBundle.putSerializable("MULTI_QUESTION_DATA", markConversionData);
        // putStringArrayList requires an ArrayList, which is why selectedRoles is typed
        // ArrayList<String> and not List.
        mBundle.putStringArrayList("MULTI_SELECTED_ROLES", selectedRoles);
        intent.putExtras(mBundle);
        intent.setClass(context, MultiTalkActivity.class);
        context.startActivity(intent);
    }


    /**
     * 打开查看写作web版本批改报告页面
     *
     * @param webUrl     链接
     * @param themeColor 主题颜色Id
     */
    public static void openWritingReportWebViewWithTheme(Context context, String webUrl, int themeColor) {
        // themeColor is an int under THEME_COLOR_ID. This route sends no QUESTION_ID, REFER_ID or
        // QUESTION_NAME, so those read back as null in WritingReportWebViewActivity.
        Intent intent = new Intent();
        intent.putExtra("WEB_URL", webUrl);//链接
        intent.putExtra("THEME_COLOR_ID", themeColor);//主题颜色
        intent.setClass(context, WritingReportWebViewActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开复述批改报告页面
     *
     * @param freeTalkState  批改类型（已批改，未批改）
     * @param webUrl         链接
     * @param questionId     试题的唯一ID
     * @param referId        批改参数
     * @param questionName   试题名字
     */
    public static void openFreeTalkWebView(Context context, FreeTalkWebViewActivity.FreeTalkState freeTalkState, String webUrl, String questionId, String referId, String questionName) {
        Intent intent = new Intent();
        intent.putExtra("WEB_URL", webUrl);
        intent.putExtra("QUESTION_ID", questionId);
        intent.putExtra("REFER_ID", referId);
        intent.putExtra("QUESTION_NAME", questionName);
        // FreeTalkState is an enum, and enums are Serializable, so this call binds to
        // putExtra(String, Serializable). The reader must use getSerializableExtra and cast the
        // result back to FreeTalkState.
        intent.putExtra("FREE_TALK_STATE", freeTalkState);
        intent.setClass(context, FreeTalkWebViewActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开修改个人信息页面
     *
     * @param type      修改类型
     * @param collegeId 学院Id
     */
    public static void openUpdateUserInfoWithIds(Context context, UpdateUserInfoActivity.UpdateType type, long collegeId, long departmentId) {
        Intent intent = new Intent();
        // UpdateType is stored the same Serializable way. collegeId and departmentId are longs, so
        // the reader must use getLongExtra; getIntExtra on these keys returns its default, not the
        // stored value.
        intent.putExtra("UPDATE_USER_INFO_TYPE", type);//更新的信息的类型
        intent.putExtra("UPDATE_USER_COLLEGE_ID", collegeId);//学院的ID
        intent.putExtra("UPDATE_USER_DEPARTMENT_ID", departmentId);//院系的ID
        intent.setClass(context, UpdateUserInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开修改个人信息页面(更新普通类型的信息)
     *
     * @param type 更新的信息的类型
     */
    public static void openUpdateUserInfoByType(Context context, UpdateUserInfoActivity.UpdateType type) {
        Intent intent = new Intent();
        // Only the type is sent. UPDATE_USER_COLLEGE_ID and UPDATE_USER_DEPARTMENT_ID are not set,
        // so getLongExtra returns whatever default the reader supplies.
        intent.putExtra("UPDATE_USER_INFO_TYPE", type);//更新的信息的类型
        intent.setClass(context, UpdateUserInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开关于页面
     */
    public static void openAbout(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开学生作业列表页面
     */
    public static void openStudentHomeWorkSubmitList(Context context, String referId, int questionFullScore, int questionId) {
        Intent intent = new Intent();
        intent.putExtra("REFER_ID", referId);
        intent.putExtra("QUESTION_FULL_SCORE", questionFullScore);
        // questionId arrives as an int but is stored as a String, so 42 becomes "42" and the
        // reader uses getStringExtra, as on every other QUESTION_ID route. QUESTION_FULL_SCORE
        // stays an int.
        intent.putExtra("QUESTION_ID", "" + questionId);
        intent.setClass(context, StudentHomeWorkSubmitListActivity.class);
        context.startActivity(intent);
    }


    /**
     * 打开学生个人信息页面(用于老师身份中)
     *
     * @param userNumber 用户编号
     * @param name       学生名字
     * @param isTeacher  是否为老师身份
     */
    public static void openUserInfoAsTeacher(Context context, String userNumber, String name, boolean isTeacher) {
        Intent intent = new Intent();
        intent.putExtra("USER_NUMBER", userNumber);
        intent.putExtra("STUDENT_NAME", name);
        intent.putExtra("IS_TEACHER", isTeacher);
        intent.setClass(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开学生班级列表页面
     *
     * @param classList 学生班级列表
     */
    public static void openStudentClassList(Context context, ArrayList<String> classList) {
        // putStringArrayListExtra accepts only an ArrayList, which is why the parameter is not a
        // plain List.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("CLASSES", classList);
        intent.setClass(context, StudentClassListActivity.class);
        context.startActivity(intent);
    }


    /**
     * 打开课程详情页面
     *
     * @param productId 产品id(课程Id)
     */
    public static void openCourseDetail(Context context, String productId) {
        Intent intent = new Intent();
        intent.putExtra("PRODUCT_ID", productId);
        intent.setClass(context, CourseDetailActivity.class);
        context.startActivity(intent);
    }


    /**
     * 打开练习题目详情页面
     *
     * @param practicePackageName 试卷名字
     * @param practiceExamId      试卷Id
     * @param practiceQuestionIds 当前试卷的所有题目Id
     */
    public static void openPracticeQuestionDetail(Context context, String practicePackageName, String practiceExamId, List<Integer> practiceQuestionIds) {
        // putIntegerArrayListExtra accepts only ArrayList<Integer>, so the incoming List is copied
        // into a new one. If EmptyUtils reports the list as empty, nothing is added, but the empty
        // list is still attached, so the extra is always present.
        ArrayList<Integer> practiceQuestionIdsList = new ArrayList<>();
        if (!EmptyUtils.isEmptyList(practiceQuestionIds)) {
            practiceQuestionIdsList.addAll(practiceQuestionIds);
        }
        Intent intent = new Intent();
        intent.putExtra("PRACTICE_PACKAGE_NAME", practicePackageName);
        intent.putExtra("PRACTICE_PACKAGE_ID", practiceExamId);
        intent.putIntegerArrayListExtra("PRACTICE_PACKAGE_QUESTION_IDS", practiceQuestionIdsList);
        intent.setClass(context, PracticeQuestionDetailActivity.class);
        context.startActivity(intent);
    }


    /**
     * 打开练习答题页面
     *
     * @param practiceExamId       试卷Id
     * @param practiceExamBookId   练习Id
     * @param practiceQuestionName 题目名字
     * @param practiceQuestionIds  题目Id列表
     */
    public static void openPracticeDoAnswer(Context context, String practiceExamId, String practiceExamBookId, String practiceQuestionName, List<Integer> practiceQuestionIds) {
        // Same copy as in openPracticeQuestionDetail: for example [3, 7] becomes a new ArrayList
        // [3, 7]. An empty result is still attached rather than left out.
        ArrayList<Integer> practiceQuestionIdsList = new ArrayList<>();
        if (!EmptyUtils.isEmptyList(practiceQuestionIds)) {
            practiceQuestionIdsList.addAll(practiceQuestionIds);
        }
        Intent intent = new Intent();
        intent.putExtra("PRACTICE_PACKAGE_ID", practiceExamId);
        intent.putExtra("PRACTICE_EXERCISE_ID", practiceExamBookId);
        intent.putExtra("PRACTICE_QUESTION_NAME", practiceQuestionName);
        intent.putIntegerArrayListExtra("PRACTICE_PACKAGE_QUESTION_IDS", practiceQuestionIdsList);
        intent.setClass(context, PracticeDoAnswerActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开题目详情答题页面
     *
     * @param practiceExamId       试卷Id
     * @param practiceExamBookId   练习Id
     * @param practiceQuestionName 题目名字
     * @param practiceTimeCost     题目耗时
     */
    public static void openPracticeDoAnswerWithTime(Context context, String practiceExamId, String practiceExamBookId, String practiceQuestionName, long practiceTimeCost) {
        // Targets the same activity as openPracticeDoAnswer but sends PRACTICE_TIME_COST as a long
        // and no PRACTICE_PACKAGE_QUESTION_IDS, so getIntegerArrayListExtra returns null when the
        // screen is reached this way.
        Intent intent = new Intent();
        intent.putExtra("PRACTICE_PACKAGE_ID", practiceExamId);
        intent.putExtra("PRACTICE_EXERCISE_ID", practiceExamBookId);
        intent.putExtra("PRACTICE_QUESTION_NAME", practiceQuestionName);
        intent.putExtra("PRACTICE_TIME_COST", practiceTimeCost);
        intent.setClass(context, PracticeDoAnswerActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开查看文章以及正确答案页面
     *
     * @param questionId        试题Id
     * @param practiceActionsId 练习操作类型
     * @param practiceAnswers   试题中的子问题的用户答案
     */
    public static void openPracticeSeeArticleAndAnswer(Context context, String questionId, int practiceActionsId, String[] practiceAnswers) {
        // The answers array goes in through putExtra(String, String[]) and is read back with
        // getStringArrayExtra. practiceActionsId is stored as an int under PRACTICE_ACTIONS_TYPE.
        Intent intent = new Intent();
        intent.putExtra("QUESTION_ID", questionId);
        intent.putExtra("PRACTICE_ACTIONS_TYPE", practiceActionsId);
        intent.putExtra("PRACTICE_USER_ANSWERS", practiceAnswers);
        intent.setClass(context, PracticeSeeArticleAndAnswerActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开考试班级列表页面
     *
     * @param examId               考试Id
     * @param examName             考试名字
     * @param examQuestionFullScore 考试总分数
     */
    public static void openExamClassList(Context context, String examId, String examName, int examQuestionFullScore) {
        // The full score is an int under QUESTION_FULL_SCORE, the same key
        // openStudentHomeWorkSubmitList uses. openExamPaper forwards here unchanged.
        Intent intent = new Intent();
        intent.setClass(context, ExamClassListActivity.class);
        intent.putExtra("EXAM_ID", examId);
        intent.putExtra("EXAM_NAME", examName);
        intent.putExtra("QUESTION_FULL_SCORE", examQuestionFullScore);
        context.startActivity(intent);
    }

    /**
     * 打开多班级考试列表页面
     *
     * @param examId               考试Id
     * @param examName             考试名字
     * @param examClassId          班级Id
     * @param examClassName        班级名字
     * @param examQuestionFullScore 考试总分数
     */
    public static void openExamClassSubmitList(Context context, String examId, String examName, String examClassId, String examClassName, int examQuestionFullScore) {
        // Carries the three values openExamClassList sends, plus the class id and name under
        // CLASS_ID and CLASS_NAME.
        Intent intent = new Intent();
        intent.setClass(context, ExamClassSubmitListActivity.class);
        intent.putExtra("EXAM_ID", examId);
        intent.putExtra("EXAM_NAME", examName);
        intent.putExtra("CLASS_ID", examClassId);
        intent.putExtra("CLASS_NAME", examClassName);
        intent.putExtra("QUESTION_FULL_SCORE", examQuestionFullScore);
        context.startActivity(intent);
    }

    /**
     * 打开学生在班级中提交试题列表页面
     *
     * @param studentName     学生名字
     * @param studentIDNumber 学生准考证号
     * @param studentId       学生Id
     * @param classId         班级Id
     */
    public static void openClassStudentTaskList(Context context, String studentName, String studentIDNumber, String studentId, String classId) {
        // studentIDNumber goes under STUDENT_IDNUMBER, separate from STUDENT_ID. Both are strings
        // and sit next to each other in the signature, so swapping them at a call site compiles
        // without complaint.
        Intent intent = new Intent();
        intent.setClass(context, ClassStudentTaskListActivity.class);
        intent.putExtra("STUDENT_NAME", studentName);
        intent.putExtra("STUDENT_ID", studentId);
        intent.putExtra("STUDENT_IDNUMBER", studentIDNumber);
        intent.putExtra("CLASS_ID", classId);
        context.startActivity(intent);
    }

    /*
     * The same pages under the names that IntentNavigator and Router callers use.
     */

    public static void openHomeWorkDetail(Context context, String questionId, String referId) {
        // Forwards unchanged to openQuestionDetail. openQuestion does the same, so both names open
        // QuestionDetailActivity with identical extras.
        openQuestionDetail(context, questionId, referId);
    }

    public static void openQuestion(Context context, String questionId, String referId) {
        openQuestionDetail(context, questionId, referId);
    }

    /**
     * openCourse and openProduct both go to openCourseDetail, which sends only PRODUCT_ID and no
     * COURSE_TASK_ID.
     */
    public static void openCourse(Context context, String productId) {
        openCourseDetail(context, productId);
    }

    public static void openProduct(Context context, String productId) {
        openCourseDetail(context, productId);
    }

    public static void openSection(Context context, String productId, String sectionId) {
        openLocalVideo(context, productId, sectionId);
    }

    public static void openCourseFilter(Context context) {
        openChooseCourseList(context);
    }

    public static void openSearch(Context context) {
        openSearchQuestion(context);
    }

    /**
     * openHomework and openPage both pass the type to openChooseQuestion, where it becomes the int
     * QUESTION_TYPE extra.
     */
    public static void openHomework(Context context, int questionType) {
        openChooseQuestion(context, questionType);
    }

    public static void openPage(Context context, int questionType) {
        openChooseQuestion(context, questionType);
    }

    /**
     * Opens the class student list with no class extras, exactly as openClassStudentList does.
     */
    public static void openTeacherEntry(Context context) {
        openClassStudentList(context);
    }

    /**
     * Forwards to openPracticeReport, where practiceExerciseId becomes PRACTICE_EXERCISE_ID and
     * questionName becomes PRACTICE_QUESTION_NAME.
     */
    public static void openExercise(Context context, String practiceExerciseId, String questionName) {
        openPracticeReport(context, practiceExerciseId, questionName);
    }

    public static void openPracticeBook(Context context, String examExerciseId, String examExerciseBookId) {
        openPracticePackage(context, examExerciseId, examExerciseBookId);
    }

    /**
     * openPractice and the long overload of openPracticeHistory both go to
     * openPracticeDoAnswerWithTime. On these routes the time cost is sent and no question id list
     * is.
     */
    public static void openPractice(Context context, String practiceExamId, String practiceExamBookId, String practiceQuestionName, long practiceTimeCost) {
        openPracticeDoAnswerWithTime(context, practiceExamId, practiceExamBookId, practiceQuestionName, practiceTimeCost);
    }

    /**
     * openPracticeHistory is overloaded on its last parameter. A long, or an int literal such as 0
     * that widens to long, selects this version, while a List selects the one below. A null last
     * argument can only match the List version.
     */
    public static void openPracticeHistory(Context context, String practiceExamId, String practiceExamBookId, String practiceQuestionName, long practiceTimeCost) {
        openPracticeDoAnswerWithTime(context, practiceExamId, practiceExamBookId, practiceQuestionName, practiceTimeCost);
    }

    /**
     * openPracticeRecord and the List overload of openPracticeHistory go to openPracticeDoAnswer,
     * which copies the ids into a new ArrayList before attaching them.
     */
    public static void openPracticeRecord(Context context, String practiceExamId, String practiceExamBookId, String practiceQuestionName, List<Integer> practiceQuestionIds) {
        openPracticeDoAnswer(context, practiceExamId, practiceExamBookId, practiceQuestionName, practiceQuestionIds);
    }

    public static void openPracticeHistory(Context context, String practiceExamId, String practiceExamBookId, String practiceQuestionName, List<Integer> practiceQuestionIds) {
        openPracticeDoAnswer(context, practiceExamId, practiceExamBookId, practiceQuestionName, practiceQuestionIds);
    }

    public static void openExamPaper(Context context, String examId, String examName, int examQuestionFullScore) {
        openExamClassList(context, examId, examName, examQuestionFullScore);
    }

    public static void openExamReport(Context context, String studentName, String studentIDNumber, String examPaperId, String examPaperAnswerId) {
        openExamStudentReport(context, studentName, studentIDNumber, examPaperId, examPaperAnswerId);
    }

    /**
     * Forwards to openExamClassStatistics, which puts the class id and name under CLASS_ID and
     * CLASS_NAME.
     */
    public static void openExamClassDetail(Context context, String examId, String examName, String examClassId, String examClassName) {
        openExamClassStatistics(context, examId, examName, examClassId, examClassName);
    }

    /**
     * Forwards to openClassStudentTaskList with the same argument order, studentIDNumber before
     * studentId.
     */
    public static void openStudentDetail(Context context, String studentName, String studentIDNumber, String studentId, String classId) {
        openClassStudentTaskList(context, studentName, studentIDNumber, studentId, classId);
    }

    public static void openStudentHomework(Context context, String studentId, String studentName) {
        openStudentHomeWorkHistoryList(context, studentId, studentName);
    }

    /**
     * The main screen's header action: the main screen on the given tab (TabState applies it on
     * resume).
     */
    public static void openActionPage(Context context, int tabIndex) {
        // Written before openMain so the value is already set when the main screen starts. The
        // field is static, so a second call before then overwrites the first. tabIndex is stored
        // with no range check.
        TabState.selectedIndex = tabIndex;
        openMain(context);
    }
}

/*
 * Static helpers that each build one HTTP request against the area server URL and hand it to a
 * JsonCallback for the parsed result. The list, detail and type queries send the account token as
 * a parameter, while the upload, grading and segmentation calls send none; getReportUrl sends
 * nothing and only builds a URL that carries the token. Most requests carry the tag COMMON, while
 * the type query is tagged with its own path.
 */
package unnamed;

import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.course.model.SentencesModel;
import com.sysavan.smartmark.question.model.QuestionDetailModel;
import com.sysavan.smartmark.question.model.QuestionTypesModel;
import com.sysavan.smartmark.question.model.QuestionsListModel;
import com.sysavan.smartmark.speaking.model.FreeTalkReportModel;
import com.sysavan.smartmark.speaking.model.GradeSpeakingReportModel;
import com.sysavan.smartmark.user.utils.AccountManager;
import com.sysavan.smartmark.writting.model.HandWritingModel;

import java.io.File;
import java.net.URLEncoder;

/**
 * 考试相关接口
 */
public class ExamApi2 {

    public static void getQuestionTypes(JsonCallback<QuestionTypesModel> callback) {
        // Tagged with its own path rather than COMMON, so it can be told apart from the other
        // requests by tag.
        HttpRequest request = HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/question/types")
                .tag("/api/question/types")
                .params("token", AccountManager.getAccountToken());
        request.execute(callback);
    }


    /**
     * 对句子进行分割
     */
    public static void segmentSentences(String sentences, JsonCallback<SentencesModel> callBack) {
        // A null text is sent as an empty passage; otherwise leading and trailing whitespace is
        // trimmed before posting.
        if (sentences == null) {
            sentences = "";
        }
        HttpRequest request = HttpClient.post(ServerUrls.getAreaServerUrl() + "/api/segmentation")
                .tag("COMMON")
                .params("passage", sentences.trim());

        request.execute(callBack);
    }


    public static void getQuestionDetail(String qid, JsonCallback<QuestionDetailModel> callback) {
        // The qid is appended to the path as given, so it must already be a valid path segment;
        // includeJpFields 1 and parserName mdToJpHtml are the same on every call.
        HttpRequest request = HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/libQuestion/" + qid)
                .tag("COMMON")
                .params("token", AccountManager.getAccountToken())
                .params("includeJpFields", 1)
                .params("parserName", "mdToJpHtml");
        request.execute(callback);
    }

    /***
     * 上传freeTalk 录音
     * return FreeTalkReportModel
     */
    public static void uploadFreeTalk(File audioFile, JsonCallback<FreeTalkReportModel> callback) {
        PostRequest request = HttpClient.post(ServerUrls.getAreaServerUrl() + "/api/speaking/freeTalk/")
                .tag("COMMON");

        // The audio is attached under the field name Filedata, the same field
        // gradeSpeakingWithQuestion uses.
        request.addFile("Filedata", audioFile)
                .execute(callback);
    }

    /**
     * 获取题目列表
     */
    public static void getQuestions(String source, String name, String taskType, String exam, String typeId, int page, int pageSize, JsonCallback<QuestionsListModel> callback) {
        // page and pageSize are always sent; each text filter is added only when
        // EmptyUtils.isEmptyString does not report it empty, and exam is sent under the name
        // examinationId.
        HttpRequest request = HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/questions")
                .tag("COMMON")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("token", AccountManager.getAccountToken())
                .params("page", page)
                .params("pageSize", pageSize);
        if (!EmptyUtils.isEmptyString(source)) {
            request.params("source", source);
        }
        if (!EmptyUtils.isEmptyString(name)) {
            request.params("name", name);
        }
        if (!EmptyUtils.isEmptyString(taskType)) {
            request.params("taskType", taskType);
        }
        if (!EmptyUtils.isEmptyString(typeId)) {
            request.params("typeId", typeId);
        }
        if (!EmptyUtils.isEmptyString(exam)) {
            request.params("examinationId", exam);
        }
        request.execute(callback);
    }

    /**
     * 批改口语
     */
    public static void gradeSpeaking(String question, File audioFile, JsonCallback<GradeSpeakingReportModel> callback) {
        // Passes a null tag, which the callee turns into COMMON.
        gradeSpeakingWithQuestion(null, question, audioFile, callback);
    }

    public static void gradeSpeakingWithQuestion(String tag, String question, File audioFile, JsonCallback<GradeSpeakingReportModel> callback) {
        // The question rides in the query string rather than the body: null becomes an empty
        // value, and other text goes through the one-argument URLEncoder.encode, so for example
        // How are you? becomes How+are+you%3F.
        if (question == null) {
            question = "";
        } else {
            question = URLEncoder.encode(question);
        }
        PostRequest request = HttpClient.post(ServerUrls.getAreaServerUrl() + "/api/speaking/grade/?question=" + question)
                .tag(tag == null ? "COMMON" : tag);

        request.addFile("Filedata", audioFile)
                .execute(callback);
    }

    public static void uploadHandWriting(File pictureFile, JsonCallback<HandWritingModel> callback) {
        PostRequest request = HttpClient.post(ServerUrls.getAreaServerUrl() + "/api/writing/handWriting")
                .tag("COMMON");

        // Unlike the audio uploads, the picture is attached under the field name file.
        request.addFile("file", pictureFile)
                .execute(callback);
    }

    /**
     * 获取report Url
     */
    public static String getReportUrl(String reportId) {
        // reportId is appended to the path as given, and the token is appended as a query
        // parameter without encoding.
        String reportPath = ServerUrls.getAreaServerUrl() + "/mobile-app/report/" + reportId;
        String reportURL = reportPath + "?token=" + AccountManager.getAccountToken();
        // the token is left out of the log
        LogUtils.logDebugMessage("report Url :" + reportPath);
        return reportURL;
    }
}

/*
 * submitRecord posts each line to the main thread, where grade counts it as pending and calls the
 * grading service. Each reply lowers pending and either stores a report or records the line as
 * failed, then asks submitWhenGraded to try. submitWhenGraded submits only after commitMark has
 * run, nothing is pending and no submit is in flight. reset bumps the run number and cancels
 * requests by tag, which cuts off replies from earlier runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.SubmitReportResponse;
import com.sysavan.smartmark.speaking.model.GradeSpeakingReportModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 多人对话评分: each recorded line is graded as it comes (its role and start time set on the report);
 * once the dialogue is over (commitMark) and every line is graded, the reports are submitted as one
 * answer and the report id is handed on. A line whose grading failed is sent again by the next
 * commitMark. A lost connection interrupts the dialogue; any other failure is a failed mark.
 */
public class MultiTalkMarkTask {

    public interface OnMarkTaskListener {
        void onReportReady(String reportId);

        void onInterrupted();

        void onMarkFailed();
    }

    private static final String TAG = "MULTI_TALK_MARK";

    private final int expectedLines;
    private final String questionId;
    private final String referId;
    /**
     * Keyed by line index in a TreeMap, so values() yields the reports in dialogue order whatever
     * order the replies came in.
     */
    private final Map<Integer, GradeSpeakingReportModel.Report> reports = new TreeMap<>();
    /**
     * Each entry holds the arguments of grade in order: index, sentence, startSec, role, file.
     * commitMark casts them back in that order.
     */
    private final List<Object[]> failedLines = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnMarkTaskListener listener;
    /**
     * Lines sent for grading whose reply has not come back; submission waits until this is zero.
     */
    private int pending;
    private boolean committed;
    private boolean submitting;
    /**
     * Bumped by reset, so replies to an earlier run are dropped.
     */
    private int run;

    public MultiTalkMarkTask(int expectedLines, String questionId, String referId) {
        this.expectedLines = expectedLines;
        this.questionId = questionId;
        this.referId = referId;
    }

    public void setOnMarkTaskListener(OnMarkTaskListener listener) {
        this.listener = listener;
    }

    /**
     * Called from any thread; the grading starts on the main thread.
     */
    public void submitRecord(final int index, final String sentence, final float startSec, final String role, final File file) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                grade(index, sentence, startSec, role, file);
            }
        });
    }

    private void grade(final int index, final String sentence, final float startSec, final String role, final File file) {
        final int thisRun = run;
        pending++;
        ExamApi2.gradeSpeakingWithQuestion(TAG, sentence, file, new JsonCallback<GradeSpeakingReportModel>(GradeSpeakingReportModel.class) {
            @Override
            public void onSuccess(GradeSpeakingReportModel model, Call call, Response response) {
                // A stale reply returns before touching pending, because reset already zeroed it
                // for the new run.
                if (thisRun != run) {
                    return;
                }
                pending--;
                GradeSpeakingReportModel.Report report = model.data;
                report.role = role;
                report.start = startSec;
                reports.put(index, report);
                submitWhenGraded();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (thisRun != run) {
                    return;
                }
                pending--;
                // The line is kept whatever the error, so the next commitMark grades it again.
                failedLines.add(new Object[]{index, sentence, startSec, role, file});
                // A lost connection stops here without trying to submit; the line waits in
                // failedLines for a retry.
                if (e instanceof IOException) {
                    interrupt();
                } else {
                    submitWhenGraded();
                }
            }
        });
    }

    /**
     * The dialogue is over: submit once every line is graded; lines that failed are graded again.
     */
    public void commitMark() {
        committed = true;
        // The list is copied and cleared first, so lines that fail again are collected afresh by
        // their own callbacks.
        List<Object[]> retry = new ArrayList<>(failedLines);
        failedLines.clear();
        for (Object[] line : retry) {
            grade((Integer) line[0], (String) line[1], (Float) line[2], (String) line[3], (File) line[4]);
        }
        // After any retries, pending is above zero, so this returns at once and the last grading
        // reply triggers the submit.
        submitWhenGraded();
    }

    public void reset() {
        run++;
        HttpClient.getInstance().cancelTag(TAG);
        reports.clear();
        failedLines.clear();
        // Replies of the old run are dropped before they decrement, so pending must be cleared
        // here or it would never reach zero.
        pending = 0;
        committed = false;
        submitting = false;
    }

    private void interrupt() {
        if (listener != null) {
            listener.onInterrupted();
        }
    }

    private void submitWhenGraded() {
        if (!committed || pending > 0 || submitting) {
            return;
        }
        // A failed line or a missing report ends in onMarkFailed; for example, 3 reports out of 4
        // expected with no failures still fails.
        if (!failedLines.isEmpty() || reports.size() < expectedLines) {
            if (listener != null) {
                listener.onMarkFailed();
            }
            return;
        }
        List<GradeSpeakingReportModel.Report> list = new ArrayList<>(reports.values());
        List<String> paths = new ArrayList<>();
        float total = 0;
        for (GradeSpeakingReportModel.Report report : list) {
            paths.add(report.path);
            total += report.score;
        }
        // Average score, truncated: scores 80, 90 and 75 give 245 / 3 = 81.67, which is sent as
        // 81.
        int score = list.isEmpty() ? 0 : (int) (total / list.size());
        final int thisRun = run;
        submitting = true;
        Gson gson = new Gson();
        // With no referId, type 2 is sent together with questionId; otherwise type 1 is sent with
        // referId.
        ApiClient.submitReport(gson.toJson(paths), gson.toJson(list), 1, referId == null ? 2 : 1, score,
                referId == null ? questionId : referId, 1)
                .tag(TAG)
                .execute(new JsonCallback<SubmitReportResponse>(SubmitReportResponse.class) {
                    @Override
                    public void onSuccess(SubmitReportResponse result, Call call, Response response) {
                        if (thisRun != run) {
                            return;
                        }
                        submitting = false;
                        if (listener != null) {
                            listener.onReportReady(result.data != null ? result.data.reportId : null);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (thisRun != run) {
                            return;
                        }
                        submitting = false;
                        if (e instanceof IOException) {
                            interrupt();
                        } else if (listener != null) {
                            listener.onMarkFailed();
                        }
                    }
                });
    }
}

/*
 * Builds a SpeakingMarkConversionData for one question on a background thread and hands it to the
 * completion listener. The question text is parsed into lines. Kinds 4 and 5 add a sentence, a
 * translation and millisecond times for each line, and kind 5 also adds roles. Kind 2 joins the
 * raw text into material, sends it to a segmentation service and fills sentences from the reply.
 * Every path that succeeds then fetches the saved report list and parses its JSON into reports.
 * The listener must be set before initData; it gets null if a request or the segmentation step
 * fails, but still gets the partly filled data if the report fails to parse.
 */
package com.sysavan.smartmark.speaking.model;

import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.course.model.SentencesModel;
import com.sysavan.smartmark.question.model.QuestionDetailModel;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiClient;
import unnamed.EmptyUtils;
import unnamed.ExamApi2;
import com.google.gson.Gson;
import unnamed.HtmlHelper;
import unnamed.LogUtils;
import unnamed.ToastUtil;
import com.google.gson.reflect.TypeToken;

public class SpeakingMarkDataUtilModel {

    /**
     * Filled in place by the thread and the network callbacks. The lists are never reset here, so
     * a second initData call on the same instance appends to them.
     */
    public SpeakingMarkConversionData resultData = new SpeakingMarkConversionData();
    /**
     * When set, it is used as the report id instead of the question id.
     */
    public String referId;
    public String studentId;

    /**
     * Read at every completion point; while it is null no one is told that the work is done.
     */
    public OnCompleteListener mCompleteListener;


    /**
     * 获得测试数据
     */
    public void initData(final QuestionDetailModel.QuestionBean data, final String referId, final String studentId) {
        // With no question, the listener gets the still-empty resultData at once, on the calling
        // thread.
        if (data == null || resultData == null) {
            if (mCompleteListener != null) {
                mCompleteListener.onComplete(resultData);
            }
            return;
        }

        this.referId = referId;
        this.studentId = studentId;

        // Parsing runs here, off the calling thread; the network requests are also started from
        // this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (data.name != null) {
                    resultData.title = data.name; // 获取question标题
                }

                resultData.questionKind = data.questionKind;
                //  获得 material和audio
                if (data.content != null && data.content.material != null) {
                    QuestionDetailModel.QuestionObject questionObject = data.content.material;

                    if (questionObject.text != null && questionObject.text.length() > 0) {
                        List<QuestionDetailModel.TextObject> mData = QuestionDetailModel.stringJsonToTextObjectList(questionObject.text);

                        if (mData != null) {
                            String material = "";
                            // 获取句子集合和句子角色集合
                            for (int i = 0; i < mData.size(); i++) {
                                // Kinds other than 2, 4 and 5 add nothing, so such questions reach
                                // the report fetch with no sentences.
                                switch (data.questionKind) {
                                    case 2:
                                        // Kind 2 only joins the raw text; splitting it into
                                        // sentences happens later through the segmentation
                                        // service.
                                        if (mData.get(i) != null && mData.get(i).raw != null) {
                                            material += mData.get(i).raw;
                                        }
                                        break;
                                    case 4:
                                        resultData.sentences.add(HtmlHelper.cleanHtml(mData.get(i).raw));
                                        resultData.sentencesTrans.add(HtmlHelper.cleanHtml(mData.get(i).trans));
                                        // Seconds to truncated milliseconds, so a start of 1.25
                                        // becomes 1250; report starts are converted the same way
                                        // when matched.
                                        resultData.startTime.add((int) (mData.get(i).start * 1000));
                                        resultData.endTime.add((int) (mData.get(i).end * 1000));

                                        // Set again on every line, always from the same material,
                                        // so it ends up holding that material's audio URL.
                                        resultData.audioUrl = questionObject.audio;
                                        break;
                                    case 5:
                                        // A line without a role keeps an empty one, so roles
                                        // stays as long as sentences.
                                        resultData.roles.add(EmptyUtils.isEmptyString(mData.get(i).role) ? "" : mData.get(i).role);

                                        // Kind 5 also keeps the original second values next to the
                                        // millisecond ones.
                                        resultData.startSencondTime.add(mData.get(i).start);
                                        resultData.endSencondTime.add(mData.get(i).end);

                                        resultData.sentences.add(HtmlHelper.cleanHtml(mData.get(i).raw));
                                        resultData.sentencesTrans.add(HtmlHelper.cleanHtml(mData.get(i).trans));
                                        resultData.startTime.add((int) (mData.get(i).start * 1000));
                                        resultData.endTime.add((int) (mData.get(i).end * 1000));

                                        resultData.audioUrl = questionObject.audio;
                                        break;
                                }
                            }

                            // Empty material leaves resultData.material unset, and
                            // segmentateSentences then reports failure.
                            if (material.length() > 0) {
                                resultData.material = HtmlHelper.cleanHtml(material);
                            }

                            // Collects distinct roles in first-seen order, so [A, B, A, ""] gives
                            // [A, B, ""]. Clearing first stops a repeat run from adding the same
                            // role twice.
                            resultData.totalRoles.clear();
                            for (String role : resultData.roles) {
                                if (!resultData.totalRoles.contains(role)) {
                                    resultData.totalRoles.add(role);
                                }
                            }
                        }
                    }
                }

                if (data.questionKind == 2) {
                    segmentateSentences(data.id + "", resultData.material);
                } else {
                    fetchReportData(referId == null ? data.id + "" : referId);
                }
            }
        }).start();
    }

    /**
     * 先将题目文本切分成句子，再获取报告数据
     */
    private void segmentateSentences(final String id, String material) {
        //对句子进行提取
        if (material != null && !material.equals("")) {
            ExamApi2.segmentSentences(material, new JsonCallback<SentencesModel>(SentencesModel.class) {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    ToastUtil.getInstance().show("访问切割服务器失败");
                    if (mCompleteListener != null) {
                        mCompleteListener.onComplete(null);
                    }
                }

                @Override
                public void onSuccess(SentencesModel model, Call call, Response response) {
                    try {
                        // A null model, data or Sentences list throws NullPointerException here.
                        // Only that exception is caught, and it is turned into a null result.
                        for (SentencesModel.SentenceBean sentence : model.data.Sentences) {
                            resultData.sentences.add(sentence.Sentence);
                        }
                        // referId here is the field set by initData, since the callback reads it
                        // from the enclosing instance.
                        fetchReportData(referId == null ? "" + id : referId);
                    } catch (NullPointerException e) {
                        LogUtils.logThrowable(e);
                        if (mCompleteListener != null) {
                            mCompleteListener.onComplete(null);
                        }
                    }
                }
            });
        } else {
            ToastUtil.getInstance().show("获取题目失败,请换个题目试试");
            if (mCompleteListener != null) {
                mCompleteListener.onComplete(null);
            }
        }
    }

    /**
     * 获取评测报告数据
     */
    private void fetchReportData(String reportId) {
        ApiClient.getReportList(reportId, studentId, new JsonCallback<GradeSpeakingReportListModel>(GradeSpeakingReportListModel.class) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.getInstance().show("获取题目历史数据失败！");
                if (mCompleteListener != null) {
                    mCompleteListener.onComplete(null);
                }
            }

            @Override
            public void onSuccess(GradeSpeakingReportListModel model, Call call, Response response) {
                // Any exception from a null model or data or from Gson is caught. The finally
                // block still sends resultData, so the listener gets partly filled data, not null.
                // A null report string makes Gson return null, which leaves reports null.
                try {
                    resultData.reportId = model.data.reportId;
                    resultData.reports = new Gson().fromJson(model.data.report, new TypeToken<List<GradeSpeakingReportModel.Report>>() {
                    }.getType());
                } catch (Exception e) {
                    LogUtils.logThrowable(e);
                    ToastUtil.getInstance().show("报告解析错误");
                } finally {
                    if (mCompleteListener != null) {
                        mCompleteListener.onComplete(resultData);
                    }
                }
            }
        });
    }

    /**
     * A null argument is ignored, so this method cannot clear a listener that is already set.
     */
    public void setOnCompleteListener(OnCompleteListener listener) {
        if (listener != null) {
            mCompleteListener = listener;
        }
    }

    public interface OnCompleteListener {
        /**
         * 完成数据请求和加工
         */
        void onComplete(SpeakingMarkConversionData resultData);
    }
}

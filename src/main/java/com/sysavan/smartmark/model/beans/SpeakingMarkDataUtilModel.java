/*
 * Prepares data for marking a speaking question on a new thread, copying title and kind from the
 * bean, gathering material by kind, and chaining network calls that end with the report fetch. For
 * kind 2 the material text is sent to a sentence-splitting service, and the returned sentences are
 * stored before the report request. For kind 4, sentences, translations, scaled start and end
 * times and the audio URL come straight from the bean; other kinds go directly to the report. The
 * listener gets the filled result on report success or on a report parse failure, and gets null on
 * empty material, a split failure or a request error.
 */
package com.sysavan.smartmark.model.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sysavan.smartmark.network.api.ExamApi;
import com.sysavan.smartmark.network.api.QuestionApi;
import com.sysavan.smartmark.network.callback.ResponseCallback;
import com.sysavan.smartmark.util.MessageUtil;
import com.sysavan.smartmark.util.TextUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SpeakingMarkDataUtilModel {
    private SpeakingMarkConversionData resultData = new SpeakingMarkConversionData();
    /**
     * Kept in fields because the split and report callbacks read them after initData has returned.
     */
    private String referId;
    private String studentId;
    private OnCompleteListener mCompleteListener;
    public void setOnCompleteListener(OnCompleteListener listener) {
        if (listener != null) {
            this.mCompleteListener = listener;
        }
    }
    /**
     * A non-null referId replaces the question id as the report key, and studentId is passed to
     * every report request.
     */
    public void initData(final QuestionDetailModel.QuestionBean mData, final String referId, final String studentId) {
        if (mData == null || resultData == null) {
            if (mCompleteListener != null) {
                mCompleteListener.onComplete(resultData);
            }
            return;
        }
        this.referId = referId;
        this.studentId = studentId;

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mData.name != null) {
                    resultData.title = mData.name;
                }
                resultData.questionKind = mData.questionKind;

                if (mData.content != null) {
                    // 素材模块
                    QuestionDetailModel.QuestionContent mContent = mData.content;
                    if (mContent.material != null) {
                        QuestionDetailModel.QuestionObject mQuestionObject = mContent.material;
                        String materialDataStr = "";
                        if (mQuestionObject.text != null && mQuestionObject.text.length() > 0) {
                            List<QuestionDetailModel.TextObject> contentObjects = QuestionDetailModel.stringJsonToTextObjectList(mQuestionObject.text);
                            if (contentObjects != null) {
                                for (int i = 0; i < contentObjects.size(); i++) {
                                    // Kind 2 joins all raw pieces into one string for splitting.
                                    if (mData.questionKind == 2) {
                                        if (contentObjects.get(i) != null && contentObjects.get(i).raw != null) {
                                            materialDataStr += contentObjects.get(i).raw;
                                        }
                                    } else if (mData.questionKind == 4) {
                                        // The four lists grow together, one element per text
                                        // piece, so index i in each describes the same sentence.
                                        resultData.sentences.add(TextUtil.clean(contentObjects.get(i).raw));
                                        resultData.sentencesTrans.add(TextUtil.clean(contentObjects.get(i).trans));
                                        // Start and end are scaled by 1000 and cast to int, so 2.5
                                        // becomes 2500 and 1.0004 becomes 1000.
                                        resultData.startTime.add((int) (contentObjects.get(i).start * 1000));
                                        resultData.endTime.add((int) (contentObjects.get(i).end * 1000));
                                        // The audio URL is stored as given, and only when at least
                                        // one piece exists.
                                        resultData.audioUrl = mQuestionObject.audio;
                                    }
                                }
                                // Only kind 2 appends to materialDataStr, so material is set only
                                // for that kind.
                                if (materialDataStr.length() > 0) {
                                    resultData.material = TextUtil.clean(materialDataStr);
                                }
                            }
                        }
                    }
                }
                if (mData.questionKind == 2) {
                    segmentateSentences("" + mData.id, resultData.material);
                } else {
                    // Kinds other than 2 skip splitting; the report key is referId or, when that
                    // is null, the question id as text.
                    fetchReportData(referId == null ? ("" + mData.id) : referId);
                }
            }
        }).start();
    }

    /**
     * On success the report id is copied and the report JSON string is parsed by Gson into a list.
     * Any exception there is shown to the user, yet the finally block still delivers resultData
     * with whatever fields were set.
     */
    private void fetchReportData(String id) {
        ExamApi.getReportData(id, studentId, new ResponseCallback<GradeSpeakingReportListModel>(GradeSpeakingReportListModel.class) {
            @Override
            public void onSuccess(GradeSpeakingReportListModel mData, Call call, Response response) {
                try {
                    resultData.reportId = mData.data.reportId;
                    resultData.reports = new Gson().fromJson(mData.data.report, new TypeToken<List<GradeSpeakingReportModel.Report>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    MessageUtil.show("报告解析错误");
                } finally {
                    if (mCompleteListener != null) {
                        mCompleteListener.onComplete(resultData);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                MessageUtil.show("获取题目历史数据失败！");
                if (mCompleteListener != null) {
                    // A failed request delivers null rather than the partly filled result.
                    mCompleteListener.onComplete(null);
                }
            }
        });
    }

    public interface OnCompleteListener {
        void onComplete(SpeakingMarkConversionData mData);
    }

    //对短文切割句子
    private void segmentateSentences(final String id, String material) {
        // Empty material leaves nothing to split, so a message is shown and null is delivered
        // without any request.
        if (material == null || material.equals("")) {
            MessageUtil.show("获取题目失败,请换个题目试试");
            if (mCompleteListener != null) {
                mCompleteListener.onComplete(null);
            }
            return;
        }

        QuestionApi.splitSentences(material, new ResponseCallback<SentencesModel>(SentencesModel.class) {
            @Override
            public void onSuccess(SentencesModel mData, Call call, Response response) {
                try {
                    // A missing data or Sentences field throws NullPointerException, which is
                    // caught below to deliver null; sentences appended before that stay in
                    // resultData.
                    for (SentencesModel.SentenceBean sentence : mData.data.Sentences) {
                        resultData.sentences.add(sentence.Sentence);
                    }
                    // The report is fetched only after splitting succeeds, so the two requests run
                    // in sequence.
                    fetchReportData(referId == null ? ("" + id) : referId);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    if (mCompleteListener != null) {
                        mCompleteListener.onComplete(null);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                MessageUtil.show("访问切割服务器失败");
                if (mCompleteListener != null) {
                    mCompleteListener.onComplete(null);
                }
            }

        });
    }
}

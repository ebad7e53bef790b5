/*
 * Turns a QuestionDetailModel.QuestionBean into display-ready QuestionDetailConversionData on a
 * new background thread. It fills the title, a type label, the score, and the material, question
 * and answer-analysis text. When media is requested, it also fills picture and audio URL lists
 * taken from the HTML with Jsoup. The result object is a single field created with the instance
 * and filled in place, so a second initData call keeps any values the first call set and the
 * second skips. The listener must be registered before initData; it is then called on the worker
 * thread, or directly on the calling thread when the bean is null.
 */
package com.sysavan.smartmark.model.beans;

import com.sysavan.smartmark.network.api.AudioUrlUtil;
import com.sysavan.smartmark.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class QuestionDetailUtilModel {
    private QuestionDetailConversionData resultData = new QuestionDetailConversionData();
    private OnCompleteListener mCompleteListener;

    /**
     * isShowMedia only controls extraction from the HTML; URLs from the objects' own audio fields
     * are added either way.
     */
    public void initData(final QuestionDetailModel.QuestionBean mData, final boolean isShowMedia) {
        // A null bean ends early by handing back the result unchanged, with no thread started.
        if (mData == null || resultData == null) {
            if (mCompleteListener != null) {
                mCompleteListener.onComplete(resultData);
            }
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> materialAudioList;
                List<String> materialPicsList;
                List<String> questionAudioList;
                List<String> questionPicsList;
                List<String> analysisAudioList;
                List<String> analysisPicsList;

                if (mData.name != null) {
                    resultData.title = mData.name;
                }
                // The label is built only when type, subject and examination are all present,
                // although the subject is not used in the text.
                if (mData.questionType != null && mData.subject != null && mData.examination != null) {
                    resultData.type = "试题类型:" + mData.examination.name + " " + mData.questionType.name;
                }
                resultData.score = mData.score;

                if (mData.content != null) {
                    // 素材模块
                    QuestionDetailModel.QuestionContent mContent = mData.content;
                    if (mContent.material != null) {
                        materialAudioList = new ArrayList<>();
                        materialPicsList = new ArrayList<>();

                        QuestionDetailModel.QuestionObject mQuestionObject = mContent.material;
                        String materialDataStr = "";
                        String materialEnglishDataStr = "";
                        String materialTransDataStr = "";

                        // Every non-null text piece is concatenated in order, and materialDataStr
                        // always collects the raw HTML so that media can later be found in it.
                        if (mQuestionObject.text != null && mQuestionObject.text.length() > 0) {
                            List<QuestionDetailModel.TextObject> contentObjects;
                            contentObjects = QuestionDetailModel.stringJsonToTextObjectList(mQuestionObject.text);
                            if (contentObjects != null) {
                                for (int i = 0; i < contentObjects.size(); i++) {
                                    if (contentObjects.get(i) != null && contentObjects.get(i).raw != null) {
                                        // For kind 4 each raw piece is also cleaned and ended with
                                        // a newline to form an English block, while translations
                                        // are joined with no separator; pieces A and B with
                                        // translations a and b give clean(A)\nclean(B)\n and ab.
                                        if (mData.questionKind == 4) {
                                            materialEnglishDataStr += TextUtil.clean(contentObjects.get(i).raw) + "\n";
                                            materialDataStr += contentObjects.get(i).raw;
                                            if (contentObjects.get(i).trans != null) {
                                                materialTransDataStr += contentObjects.get(i).trans;
                                            }
                                        } else {
                                            materialDataStr += contentObjects.get(i).raw;
                                        }
                                    }
                                }
                            }
                        }
                        // Material is set when there is text or an audio field; with audio only,
                        // the kind-4 branch yields just the separator newline and the other branch
                        // cleans an empty string.
                        if (materialDataStr.length() > 0 || (mQuestionObject.audio != null && mQuestionObject.audio.length() > 0)) {
                            materialPicsList.clear();
                            materialAudioList.clear();
                            if (isShowMedia) {
                                getAudioAndPicsList(materialDataStr, materialAudioList, materialPicsList);
                            }
                            if (mData.questionKind == 4) {
                                // The English block, one more newline, then the translations, so
                                // the example above becomes clean(A)\nclean(B)\n\nab.
                                resultData.material = materialEnglishDataStr + "\n" + materialTransDataStr;
                            } else {
                                resultData.material = TextUtil.clean(materialDataStr);
                            }
                        }
                        // The audio field is skipped when it is the literal text null; otherwise
                        // it is converted by AudioUrlUtil and placed after any audio found in the
                        // HTML.
                        if (mQuestionObject.audio != null && mQuestionObject.audio.length() > 0 && !mQuestionObject.audio.equals("null")) {//如果题目中包含音频信息，则添加到音频列表
                            materialAudioList.add(AudioUrlUtil.getUrl(mQuestionObject.audio));
                        }
                        // Both lists are stored whenever a material object exists, even when they
                        // are empty.
                        resultData.materialPicsList = materialPicsList;
                        resultData.materialAudioList = materialAudioList;
                    }
                    // 试题模块
                    if (mContent.question_detail != null && mContent.question_detail.size() > 0) {
                        // Only the first detail entry is read; any further entries are ignored.
                        QuestionDetailModel.DetailObject mDetailObject = mContent.question_detail.get(0);
                        QuestionDetailModel.QuestionObject mQuestionObject = mDetailObject.question;
                        QuestionDetailModel.QuestionObject mAnalysisObject = mDetailObject.answer_analysis;
                        List<QuestionDetailModel.TextObject> contentObjects;

                        // 试题
                        if (mQuestionObject != null) {
                            if (mQuestionObject.text != null && mQuestionObject.text.length() > 0) {
                                questionAudioList = new ArrayList<>();
                                questionPicsList = new ArrayList<>();
                                contentObjects = QuestionDetailModel.stringJsonToTextObjectList(mQuestionObject.text);
                                // Only the first text piece supplies the question text and its
                                // media.
                                if (contentObjects != null && contentObjects.size() > 0 && contentObjects.get(0) != null && contentObjects.get(0).raw != null && contentObjects.get(0).raw.length() > 0) {
                                    resultData.question = TextUtil.clean(contentObjects.get(0).raw);
                                    questionPicsList.clear();
                                    questionAudioList.clear();
                                    if (isShowMedia) {
                                        getAudioAndPicsList(contentObjects.get(0).raw, questionAudioList, questionPicsList);
                                    }
                                }
                                if (mQuestionObject.audio != null && mQuestionObject.audio.trim().length() > 0 && !mQuestionObject.audio.equals("null")) {//如果题目中包含音频信息，则添加到音频列表
                                    questionAudioList.add(AudioUrlUtil.getUrl(mQuestionObject.audio));
                                }
                                // These lists are stored whenever the question text is non-empty,
                                // so they may hold only the audio URL if parsing produced no
                                // usable piece.
                                resultData.questionPicsList = questionPicsList;
                                resultData.questionAudioList = questionAudioList;
                            }
                        }
                        // 答案解析
                        if (mAnalysisObject != null) {
                            if (mAnalysisObject.text != null && mAnalysisObject.text.length() > 0) {
                                analysisAudioList = new ArrayList<>();
                                analysisPicsList = new ArrayList<>();
                                contentObjects = QuestionDetailModel.stringJsonToTextObjectList(mAnalysisObject.text);
                                // Same pattern as the question: the first text piece only, media
                                // extracted on request, and the audio field appended last.
                                if (contentObjects != null && contentObjects.size() > 0 && contentObjects.get(0) != null && contentObjects.get(0).raw.length() > 0) {
                                    resultData.analysis = TextUtil.clean(contentObjects.get(0).raw);
                                    analysisPicsList.clear();
                                    analysisAudioList.clear();
                                    if (isShowMedia) {
                                        getAudioAndPicsList(contentObjects.get(0).raw, analysisAudioList, analysisPicsList);
                                    }
                                }
                                if (mAnalysisObject.audio != null && mAnalysisObject.audio.length() > 0 && !mAnalysisObject.audio.equals("null")) {//如果答案解析中包含音频信息，则添加到音频列表
                                    analysisAudioList.add(AudioUrlUtil.getUrl(mAnalysisObject.audio));
                                }
                                resultData.analysisPicsList = analysisPicsList;
                                resultData.analysisAudioList = analysisAudioList;
                            }
                        }
                    }
                }
                // The callback runs on the worker thread, not on the thread that called initData.
                if (mCompleteListener != null) {
                    mCompleteListener.onComplete(resultData);
                }
            }
        }).start();
    }

    /**
     * Parses the HTML fragment and appends to the given lists without clearing them: every img's
     * src goes to picsList, and every param whose value contains .mp3, .wav, .ogg or .midi in any
     * letter case goes to audioList.
     */
    private void getAudioAndPicsList(String content, List<String> audioList, List<String> picsList) {
        Document doc = Jsoup.parse(content);
        Elements greaterImgs = doc.body().select("img");
        Elements greaterValues = doc.body().select("param[value~=(?i)\\.(MP3|wav|ogg|midi)]");
        if (greaterImgs != null) {
            for (Element img : greaterImgs) {
                // An img with no src contributes an empty string, since Jsoup's attr returns ""
                // for a missing attribute.
                picsList.add(img.attr("src"));
            }
        }
        if (greaterValues != null) {
            for (Element val : greaterValues) {
                String value = val.attr("value");
                // Drops the first five characters of the value, so a 12-character value yields its
                // last 7.
                audioList.add(value.substring(5, value.length()));
            }
        }
    }

    /**
     * A null listener is ignored, so once a listener is set it cannot be cleared through this
     * method.
     */
    public void setOnCompleteListener(OnCompleteListener listener) {
        if (listener != null) {
            this.mCompleteListener = listener;
        }
    }

    /**
     * Receives the shared result object, which is the same instance on every call made on this
     * model.
     */
    public interface OnCompleteListener {
        void onComplete(QuestionDetailConversionData mData);
    }
}

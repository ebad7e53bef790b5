/*
 * Converts a QuestionBean into the shared QuestionDetailConversionData on a new thread and hands
 * the result to the OnCompleteListener. initData fills the title, type label and score. It then
 * builds the material from content.material, and the question and analysis from the first
 * question_detail entry only. Each text field is decoded with stringJsonToTextObjectList and
 * reduced from HTML to plain text. When media is wanted, Jsoup pulls image src values and audio
 * param values out of that HTML. Server audio paths become CDN URLs. The listener must be set
 * before initData runs, or the result is dropped.
 */
package com.sysavan.smartmark.question.model;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import unnamed.EmptyUtils;
import unnamed.HtmlHelper;
import unnamed.ServerUrls;

public class QuestionDetailUtilModel {
    public OnCompleteListener mCompleteListener;
    public QuestionDetailConversionData resultData = new QuestionDetailConversionData();

    /**
     * 解析字符串获取音频和图片url
     *
     * @param html   待解析的字符串
     * @param audios 存放音频url的列表
     * @param pics   存放图片url的列表
     */
    private void getAudioAndPicsList(String html, List<String> audios, List<String> pics) {
        // Jsoup wraps a bare fragment in a full document, so body() is present even for plain text
        // or an empty string.
        Document doc = Jsoup.parse(html);
        ArrayList<Element> imgs = doc.body().select("img");
        // Matches param elements whose value contains .mp3, .wav, .ogg or .midi, in any letter
        // case.
        ArrayList<Element> audiosElement = doc.body().select("param[value~=(?i)\\.(MP3|wav|ogg|midi)]");
        if (imgs != null) for (Element e : imgs) pics.add(e.attr("src"));
        if (audiosElement != null) for (Element e : audiosElement) {
            String tempString = e.attr("value");
            // The first five characters of each value are dropped; for example, a value of
            // 12345clip.mp3 yields clip.mp3.
            audios.add(tempString.substring(5, tempString.length()));
        }
    }

    /**
     * 初始化数据
     *
     * @param mData       题目数据
     * @param isShowMedia 是否显示音频和图片
     */
    public void initData(final QuestionDetailModel.QuestionBean mData, final boolean isShowMedia) {

        // A null mData reports the unchanged resultData straight away on the calling thread. Every
        // other path reports from the worker thread.
        if (mData == null || resultData == null) {
            if (mCompleteListener != null)
                mCompleteListener.onComplete(resultData);
            return;
        }
        // Everything below, including the listener call, runs off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mData.name != null)
                    resultData.title = mData.name;

                if (mData.questionType != null && mData.examination != null)
                    resultData.type = "试题类型:" + mData.examination.name + " " + mData.questionType.name;

                resultData.score = mData.score;

                //取回试题内容
                QuestionDetailModel.QuestionContent content = mData.content;

                if (content != null) {
                    //材料
                    if (content.material != null) {
                        List<String> materialsPicsList = new ArrayList<>();
                        List<String> materialsAudioList = new ArrayList<>();
                        QuestionDetailModel.QuestionObject tempMaterial = content.material;
                        // Collects the raw of every segment, joined with no separator; this is the
                        // HTML later scanned for media.
                        String text = "";
                        if (tempMaterial.text != null && tempMaterial.text.length() > 0) {
                            List<QuestionDetailModel.TextObject> textObjects = QuestionDetailModel.stringJsonToTextObjectList(tempMaterial.text);
                            if (!EmptyUtils.isEmptyList(textObjects)) {
                                // Clearing first keeps roles from an earlier call on the same
                                // instance out of the list. Roles keep the order of their first
                                // appearance; for example, speakers A, B, A give [A, B].
                                resultData.roleList.clear();
                                for (int i = 0; i < textObjects.size(); i++) {
                                    QuestionDetailModel.TextObject textObject = textObjects.get(i);
                                    if (textObject != null) {
                                        if (!EmptyUtils.isEmptyString(textObjects.get(i).raw))
                                            text += textObjects.get(i).raw;

                                        if (!EmptyUtils.isEmptyString(textObjects.get(i).role)) {
                                            if (!resultData.roleList.contains(textObjects.get(i).role)) {
                                                resultData.roleList.add(textObjects.get(i).role);
                                            }
                                        }
                                    }
                                }
                                // questionKind 4: speaking follow-reading, 5: multi-person dialogue
                                switch (mData.questionKind) {
                                    case 4:
                                        resultData.material = QuestionDetailMaterialDataModelKt.makeSpeakingFollowMaterial(textObjects);
                                        break;
                                    case 5:
                                        resultData.material = QuestionDetailMaterialDataModelKt.makeMultiTalkMaterial(textObjects);
                                        resultData.roles = QuestionDetailMaterialDataModelKt.makeMultiTalkRoles(resultData.roleList);
                                        break;
                                    default:
                                        resultData.material = QuestionDetailMaterialDataModelKt.makeOtherMaterial(textObjects);
                                }

                            }
                        }
                        // Also true when only audio exists. In that case text is empty and the
                        // scan adds nothing.
                        if (text.length() > 0 || (tempMaterial.audio != null && tempMaterial.audio.length() > 0)) {
                            materialsAudioList.clear();
                            materialsPicsList.clear();
                            if (isShowMedia) getAudioAndPicsList(text, materialsAudioList, materialsPicsList);
                        }
                        // An audio value equal to the string "null" counts as absent. When
                        // present, the CDN URL lands after any audio found in the text.
                        if (tempMaterial.audio != null && tempMaterial.audio.length() > 0 && !tempMaterial.audio.equals("null"))
                            materialsAudioList.add(ServerUrls.getApiCdnUrl(tempMaterial.audio));
                        // The material lists are replaced only when content.material exists;
                        // otherwise the previous lists remain.
                        resultData.materialPicsList = materialsPicsList;
                        resultData.materialAudioList = materialsAudioList;
                    }
                    //试题内容
                    List<QuestionDetailModel.DetailObject> details = content.question_detail;
                    if (details != null && details.size() > 0) {
                        // Only the first question_detail entry is read; any further entries are
                        // ignored.
                        QuestionDetailModel.DetailObject detail = details.get(0);
                        QuestionDetailModel.QuestionObject question = detail.question;
                        QuestionDetailModel.QuestionObject analysis = detail.answer_analysis;

                        //取得问题
                        if (question != null && question.text != null && question.text.length() > 0) {
                            List<String> questionPicsList = new ArrayList<>();
                            List<String> questionAudioList = new ArrayList<>();
                            List<QuestionDetailModel.TextObject> texts = QuestionDetailModel.stringJsonToTextObjectList(question.text);
                            // Only the first TextObject's raw counts as the question; its HTML is
                            // converted to text and trimmed.
                            if (texts != null && texts.size() > 0 && texts.get(0) != null && texts.get(0).raw != null && texts.get(0).raw.length() > 0) {
                                resultData.question = HtmlHelper.htmlToText(texts.get(0).raw).trim();
                                questionAudioList.clear();
                                questionPicsList.clear();
                                if (isShowMedia) getAudioAndPicsList(texts.get(0).raw, questionAudioList, questionPicsList);
                            }
                            // Trimming means whitespace-only audio is ignored. The audio is added
                            // even when no question text was decoded.
                            if (question.audio != null && question.audio.trim().length() > 0 && !question.audio.equals("null")) {
                                questionAudioList.add(ServerUrls.getApiCdnUrl(question.audio));
                            }
                            resultData.questionPicsList = questionPicsList;
                            resultData.questionAudioList = questionAudioList;
                        }

                        if (analysis != null && analysis.text != null && analysis.text.length() > 0) {
                            List<String> analysisPicsList = new ArrayList<>();
                            List<String> analysisAudioList = new ArrayList<>();
                            List<QuestionDetailModel.TextObject> resultTexts = QuestionDetailModel.stringJsonToTextObjectList(analysis.text);
                            // As with the question, only the first TextObject supplies the
                            // analysis text and media.
                            if (resultTexts != null && resultTexts.size() > 0 && resultTexts.get(0) != null && resultTexts.get(0).raw.length() > 0) {
                                resultData.analysis = HtmlHelper.htmlToText(resultTexts.get(0).raw).trim();
                                analysisAudioList.clear();
                                analysisPicsList.clear();
                                if (isShowMedia)
                                    getAudioAndPicsList(resultTexts.get(0).raw, analysisAudioList, analysisPicsList);
                            }
                            // Like the material and question audio, this check excludes the
                            // string "null".
                            if (!EmptyUtils.isEmptyString(analysis.audio) && !analysis.audio.equals("null")) {
                                analysisAudioList.add(ServerUrls.getApiCdnUrl(analysis.audio));
                            }
                            resultData.analysisPicsList = analysisPicsList;
                            resultData.analysisAudioList = analysisAudioList;
                        }
                    }
                }
                // The listener always receives the same resultData instance, which later calls
                // overwrite.
                if (mCompleteListener != null) {
                    mCompleteListener.onComplete(resultData);
                }
            }
        }).start();

    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        // A null listener is ignored, so an existing listener cannot be removed through this
        // method.
        if (listener != null) mCompleteListener = listener;
    }

    public interface OnCompleteListener {
        void onComplete(QuestionDetailConversionData resultData);
    }
}

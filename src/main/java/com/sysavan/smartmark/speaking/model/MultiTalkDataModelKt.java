/*
 * Turns prepared question data and its saved reports into history data for a dialogue with several
 * roles. It first builds one sentence bean per line, carrying the role, start and end times and
 * the standard audio URL. It then attaches each report to the first sentence whose start time
 * equals the report's start in milliseconds. Along the way it collects the recording paths of
 * matched reports in report order and the distinct roles of those reports.
 */
package com.sysavan.smartmark.speaking.model;

import com.sysavan.smartmark.course.model.SentencesModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmptyUtils;
import unnamed.FileUtils;

public final class MultiTalkDataModelKt {

    public static final MultiTalkHistoryData convertToMultiTalkHistoryData(SpeakingMarkConversionData resultData) {
        ArrayList<String> mVoiceUrlsList = new ArrayList<>();
        ArrayList<String> mRoles = new ArrayList<>();
        ArrayList<SentencesModel.SentenceBean> mData = new ArrayList<>();


        // roles, startTime and endTime are read at the same index as sentences, so each must be at
        // least as long as sentences.
        if (!EmptyUtils.isEmptyList(resultData.sentences)) {
            int sentenceQuestions = resultData.sentences.size();

            for (int i = 0; i < sentenceQuestions; i++) {
                SentencesModel.SentenceBean sentence = new SentencesModel.SentenceBean();
                sentence.Sentence = resultData.sentences.get(i);
                sentence.role = resultData.roles.get(i);

                sentence.holderState.setStandardStartTime(resultData.startTime.get(i));
                sentence.holderState.setStandardEndTime(resultData.endTime.get(i));
                sentence.holderState.setmStandardUrls(resultData.audioUrl);

                // Lines with a null sentence are dropped, so positions in mData can lag behind
                // positions in the input lists.
                if (sentence.Sentence != null) {
                    mData.add(sentence);
                }
            }
        }


        // 按开始时间把评测报告匹配到对应的句子
        if (!EmptyUtils.isEmptyList(resultData.reports)) {
            int lists = resultData.reports.size();

            for (int i = 0; i < lists; i++) {
                for (int j = 0, mDataSize = mData.size(); j < mDataSize; j++) {
                    // Seconds to truncated milliseconds, so a start of 2.5 gives 2500, compared
                    // with the sentence's stored start.
                    int startTime = (int) (resultData.reports.get(i).start * 1000);
                    if (startTime != mData.get(j).holderState.getStandardStartTime()) {
                        continue;
                    }

                    // A path is added only for a matched report, so this list can be shorter than
                    // reports.
                    mVoiceUrlsList.add(resultData.reports.get(i).path);

                    mData.get(j).holderState.setmGradeReport(resultData.reports.get(i)); //设置评测原始数据
                    mData.get(j).holderState.setMark(1);
                    mData.get(j).holderState.setHasCorrect(true);

                    mData.get(j).setSpeakingWordModel(resultData.reports.get(i));

                    mData.get(j).holderState.setmVoiceUrls(FileUtils.formatUrl(resultData.reports.get(i).path));
                    String role = resultData.reports.get(i).role;
                    if (!mRoles.contains(role)) {
                        mRoles.add(role);
                    }

                    // Stops at the first match, so one report is never attached to two sentences
                    // that share a start time.
                    break;
                }
            }


        } else {
            // Without reports the result is null, even when sentences were built.
            return null;
        }

        return new MultiTalkHistoryData(mData, mVoiceUrlsList, mRoles);
    }

    /**
     * For an empty role, or one not in the list, this returns 0; role "B" in [A, B] gives 1.
     */
    public static final int findRoleIndex(String role, List<String> totalRoles) {
        if (EmptyUtils.isEmptyString(role)) {
            return 0;
        }

        int index = totalRoles.indexOf(role);
        return index == -1 ? 0 : index;
    }
}

/*
 * Mirrors the question detail response: data holds a QuestionBean whose content splits into
 * material, additional material, an introduction and a list of DetailObject entries. The text
 * fields of QuestionObject themselves carry a JSON array of TextObject. stringJsonToTextObjectList
 * decodes that array with Gson.
 */
package com.sysavan.smartmark.question.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import unnamed.LogUtils;

public class QuestionDetailModel extends BaseModel implements Serializable {
    public QuestionBean data;

    public static class QuestionBean implements Serializable {
        public int id;
        public int ctqaId;
        public TypeObject subject;
        public TypeObject examination;
        public TypeObject questionType;
        public String name;
        public int score;
        public QuestionContent content;
        public int source;
        public int questionKind;
        public int category;
        public String createdAt;
        public String updatedAt;


    }

    public static class TypeObject implements Serializable {
        public int id;
        public String name;
    }


    public static class QuestionObject implements Serializable {
        public String text;
        public String picture;
        public String descriptionText;
        public String audio;
    }

    /**
     * One segment of a text field: raw is the segment's HTML or text, and role is the speaker.
     * initData concatenates raw and collects the distinct roles into roleList.
     */
    public static class TextObject implements Serializable {
        public String raw;
        public String trans;
        public float start;
        public float end;
        public String role;
    }


    public static class QuestionContent implements Serializable {
        public QuestionObject material;
        public QuestionObject addition_material;
        public QuestionObject introduction;
        public List<DetailObject> question_detail;
    }

    public static class DetailObject implements Serializable {
        public QuestionObject question;
        public QuestionObject answer_analysis;
        public int type;
    }

    /**
     * Returns null when Gson rejects the JSON, after logging the exception. It also returns null
     * when msg is null or is the JSON literal null, so callers must check for null as well as for
     * an empty list.
     */
    public static List<TextObject> stringJsonToTextObjectList(String msg) {
        List<TextObject> textList = null;
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<TextObject> type, which
            // erasure would otherwise lose.
            textList = gson.fromJson(msg, new TypeToken<List<TextObject>>() {
            }.getType());
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
        return textList;
    }
}

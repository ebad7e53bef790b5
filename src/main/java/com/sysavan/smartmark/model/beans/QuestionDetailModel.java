/*
 * Question detail response parsed into nested Serializable beans. A question has subject,
 * examination and type references, and content made of an introduction, material, additional
 * material and a list of detail items. Each of those parts holds text, audio, picture and
 * description strings. stringJsonToTextObjectList separately parses a JSON array into TextObject
 * entries with raw text, float start and end values, and a translation.
 */
package com.sysavan.smartmark.model.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class QuestionDetailModel implements Serializable {

    //写作
    public static final int WRITING = 1;
    //口述
    public static final int SPEAKING = 2;
    public static final int FREETALK = 3;
    //跟读
    public static final int SPEAKING_FOLLOW = 4;

    public int code;
    public QuestionBean data;

    public static class QuestionBean implements Serializable {

        public int id;
        public String name;
        public int ctqaId;
        public int category;
        public String createdAt;
        public String updatedAt;
        public TypeObject subject;
        public TypeObject examination;
        public TypeObject questionType;
        public int score;
        public int source;
        public int questionKind;
        public QuestionContent content;
    }

    public static class QuestionContent implements Serializable {

        public QuestionObject introduction;
        public QuestionObject material;
        public List<DetailObject> question_detail;
        public QuestionObject addition_material;

    }

    public static class DetailObject implements Serializable {

        public String answer;
        public QuestionObject question;
        public QuestionObject answer_analysis;
        public int type;

    }

    public static class QuestionObject  implements Serializable {

        public String text;
        public String audio;
        public String picture;
        public String descriptionText;
    }

    public static class TypeObject implements Serializable {

        public int id;
        public String name;
    }

    public static class TextObject implements Serializable {

        public String raw;
        public float start;
        public float end;
        public String trans;
    }

    /**
     * Returns null, not an empty list, when json is null or parsing throws; the exception is only
     * printed. For example, [{"raw":"hi","start":0.5,"end":1.2}] gives one entry with raw "hi",
     * start 0.5, end 1.2 and trans null.
     */
    public static List<TextObject> stringJsonToTextObjectList(String json) {

        List<TextObject> list = null;
        try {
            list = new Gson().fromJson(json, new TypeToken<List<TextObject>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }
}

/*
 * Turns a JSON object into an AnswerDataBean whose answer list mixes two shapes: each nested array
 * in "answer" becomes a List of BlankAnswerBean, and each object becomes one ChoiceAnswerBean,
 * kept in source order.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sysavan.smartmark.practice.model.PracticeAnswerModel;
import com.sysavan.smartmark.practice.model.PracticeAnswerModel.AnswerDataBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Des:题目答案Json解析器
 */
public class PracticeAnswerDeserializer implements JsonDeserializer<PracticeAnswerModel.AnswerDataBean> {
    @Override
    public PracticeAnswerModel.AnswerDataBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A plain Gson without this deserializer registered parses the bean, so the fromJson below
        // cannot call back into this method.
        Gson gson = new Gson();
        JsonObject jsonObject = json.getAsJsonObject();
        AnswerDataBean answerDataBean = gson.fromJson(json.toString(), AnswerDataBean.class);
        // The object must have an "answer" array; if it is missing, get returns null and this call
        // throws.
        JsonArray jsonArray = jsonObject.get("answer").getAsJsonArray();
        List answerList = new ArrayList();
        for (JsonElement jsonElement : jsonArray) {
            //判断 不同类型的答案
            if (jsonElement.isJsonArray()) {
                List blanks = new ArrayList();//填空题
                for (JsonElement element : jsonElement.getAsJsonArray()) {
                    AnswerDataBean.BlankAnswerBean tempBlankAnswerParser = gson.fromJson(element, AnswerDataBean.BlankAnswerBean.class);
                    blanks.add(tempBlankAnswerParser);
                }
                answerList.add(blanks);
            } else if (jsonElement.isJsonObject()) {
                AnswerDataBean.ChoiceAnswerBean tempChoiceAnswerParser = gson.fromJson(jsonElement, AnswerDataBean.ChoiceAnswerBean.class);
                answerList.add(tempChoiceAnswerParser);//选择题
            }
        }
        // Primitive or null elements match neither branch and are dropped, so [{..},[{..},{..}],1]
        // yields [Choice, [Blank, Blank]], which replaces the list Gson filled earlier.
        answerDataBean.answer = answerList;
        return answerDataBean;
    }
}

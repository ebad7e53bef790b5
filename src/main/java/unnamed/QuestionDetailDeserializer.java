/*
 * Gson deserializer for a question detail whose "answer" may arrive as a JSON array of strings or
 * as a single value. It first parses the whole object reflectively, then replaces the answer field
 * with a List<String> or a String, depending on the shape it actually finds.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sysavan.smartmark.exam.model.ExamReportModel;

import java.lang.reflect.Type;
import java.util.List;

public class QuestionDetailDeserializer implements JsonDeserializer<ExamReportModel.QuestionDataBean.ContentBean.QuestionDetailBean> {

    @Override
    public ExamReportModel.QuestionDataBean.ContentBean.QuestionDetailBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A plain Gson with no adapters registered, so parsing the same type here does not call
        // back into this deserializer.
        Gson gson = new Gson();
        JsonObject jsonObject = json.getAsJsonObject();
        ExamReportModel.QuestionDataBean.ContentBean.QuestionDetailBean detailBean =
                gson.fromJson(json.toString(), ExamReportModel.QuestionDataBean.ContentBean.QuestionDetailBean.class);
        JsonElement answerElement = jsonObject.get("answer");
        if (answerElement == null) {
            return detailBean;
        } else if (answerElement.isJsonArray()) {
            //如果是 []
            detailBean.answer = gson.fromJson(answerElement, new TypeToken<List<String>>() {
            }.getType());
        } else {
            // Any other answer, such as a string primitive, is read as one String.
            detailBean.answer = gson.fromJson(answerElement, String.class);
        }
        return detailBean;
    }
}

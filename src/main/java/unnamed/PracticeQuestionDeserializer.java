/*
 * Reads a practice question by first binding the whole object with a fresh Gson, then re-reading
 * question_type and rebuilding choices from the raw JSON, so each choice may be either an object
 * or a plain string.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sysavan.smartmark.practice.model.PracticeQuestionDetail;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PracticeQuestionDeserializer implements JsonDeserializer<PracticeQuestionDetail> {
    @Override
    public PracticeQuestionDetail deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A new Gson has no adapter registered, so binding with it does not call back into this
        // deserializer.
        Gson gson = new Gson();
        JsonObject resultObj = json.getAsJsonObject();
        PracticeQuestionDetail info = gson.fromJson(json.toString(), PracticeQuestionDetail.class);
        // Outside the try: a missing question_type makes the whole call fail.
        info.question_type = resultObj.get("question_type").getAsInt();
        try {
            // A missing or non-array choices throws before choices is replaced, leaving the value
            // bound above; the error is only logged.
            JsonArray choicesArray = resultObj.get("choices").getAsJsonArray();
            info.choices = new ArrayList<>();
            for (JsonElement choiceElement : choicesArray) {
                if (choiceElement.isJsonObject()) {
                    // The flag follows the last non-null element: for [{...}, "A"] it ends false;
                    // null elements are skipped and do not change it.
                    info.choiceIsObject = true;
                    PracticeQuestionDetail.BlankChoice currentChoice = gson.fromJson(choiceElement.toString(), PracticeQuestionDetail.BlankChoice.class);
                    if (currentChoice != null) {
                        info.choices.add(currentChoice);
                    }
                } else if (!choiceElement.isJsonNull()) {
                    info.choices.add(choiceElement.getAsString());
                    info.choiceIsObject = false;
                }
            }
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
        return info;
    }
}

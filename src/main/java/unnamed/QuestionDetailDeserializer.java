package unnamed;

import com.sysavan.smartmark.exam.model.ExamReportModel;

import java.lang.reflect.Type;
import java.util.List;

public class QuestionDetailDeserializer implements bl0<ExamReportModel.QuestionDataBean.ContentBean.QuestionDetailBean> {

    @Override
    public ExamReportModel.QuestionDataBean.ContentBean.QuestionDetailBean a(cl0 json, Type typeOfT, al0 context) {
        wk0 gson = new wk0();
        fl0 jsonObject = json.c();
        ExamReportModel.QuestionDataBean.ContentBean.QuestionDetailBean detailBean =
                gson.a(json.toString(), ExamReportModel.QuestionDataBean.ContentBean.QuestionDetailBean.class);
        // The generic parse above cannot type answer, which may hold either a list or a single
        // string, so answer is read again and assigned according to its actual shape.
        cl0 answerElement = jsonObject.a("answer");
        if (answerElement.f()) {
            //如果是 []
            detailBean.answer = gson.a(answerElement, new tm0<List<String>>() {
            }.getType());
        } else {
            detailBean.answer = gson.a(answerElement, String.class);
        }
        return detailBean;
    }
}

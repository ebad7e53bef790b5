/*
 * Holds the textbook list and the question-package list of a practice package response.
 * getTextbookBean picks the textbook to show, falling back to the first one, or to an empty bean
 * when the data is missing.
 */
package com.sysavan.smartmark.practice.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.util.List;

import unnamed.EmptyUtils;
import unnamed.LogUtils;

public class PracticePackageModel extends BaseModel {

    public DataBean data;

    /**
     * Returns the first textbook for which EmptyUtils.equalsNonNull(textbookId, item.textbookId)
     * holds, otherwise the first textbook in the list. It never returns null, because a null
     * element already throws inside the loop before get(0) could return it.
     */
    public DataBean.TextbookListBean getTextbookBean(String textbookId) {
        DataBean.TextbookListBean bean;
        try {
            bean = null;
            for (DataBean.TextbookListBean item : data.textbookList) {
                if (EmptyUtils.equalsNonNull(textbookId, item.textbookId)) {
                    bean = item;
                    break;
                }
            }

            // 没有匹配的教材时取第一个
            if (null == bean) {
                bean = data.textbookList.get(0);
            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            LogUtils.logThrowable(e);
            // A null data, a null textbookList, a null element or an empty list all land here.
            // Callers then receive a new bean whose fields are all null instead of an exception.
            bean = new DataBean.TextbookListBean();
        }

        return bean;
    }

    public static class DataBean {

        public List<TextbookListBean> textbookList;

        public QuestionPackageListBean questionPackageList;

        public static class TextbookListBean {

            public String imgUrl;
            public String introduction;
            public String textbookId;
            public String name;

        }

        public static class QuestionPackageListBean {
            public List<PracticePackageBean> list;

            public static class PracticePackageBean {

                public String qpId;
                public String name;


            }

        }
    }

}

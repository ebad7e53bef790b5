/*
 * Full details of a single notice: text, author, publish time, read progress (readAmount of
 * totalAmount) and the classes it was sent to. Images arrive as one comma-separated string, not as
 * a list.
 */
package com.sysavan.smartmark.message.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.util.List;

public class NoticeDetailModel extends BaseModel {


    /**
     * data : {"classes":[{"id":"1","name":"名称"}],"totalAmount":1,"readAmount":1,"id":1,"title":"标题","content":"内容","teacherId":1,"teacherName":"老师姓名","publishTime":1585897559,"status":1,"images":"image1,image2"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * classes : [{"id":"1","name":"名称"}]
         * totalAmount : 1
         * readAmount : 1
         * id : 1
         * title : 标题
         * content : 内容
         * teacherId : 1
         * teacherName : 老师姓名
         * publishTime : 1585897559
         * status : 1
         * images : image1,image2
         */

        public int totalAmount;
        public int readAmount;
        public long id;
        public String title;
        public String content;
        public long teacherId;
        public String teacherName;
        public long publishTime;
        public int status;
        /**
         * One string holding every image, separated by commas as in "image1,image2"; callers must
         * split it.
         */
        public String images;
        public List<ClassesBean> classes;

        /**
         * A class the notice targets. Its id is a string, unlike the numeric notice id.
         */
        public static class ClassesBean {
            /**
             * id : 1
             * name : 名称
             */

            public String id;
            public String name;
        }
    }
}

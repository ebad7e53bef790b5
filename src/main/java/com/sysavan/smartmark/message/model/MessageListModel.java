/*
 * Holds one page of messages as parsed from the server and turns each row into display text.
 * DataBean carries the paging counters and the rows. Each RowsBean can hold a task, course, exam
 * or notice payload. getMessageSchema builds the row's summary line from messageSchema, the
 * teacher name and minutesBeforeEnd. CourseBean and ExamBean extend TaskBean, so they reuse its
 * time-window status logic and only change how their name is formatted.
 */
package com.sysavan.smartmark.message.model;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;
import java.util.List;

import unnamed.EmptyUtils;
import unnamed.NumberUtils;
import unnamed.TextMeasure;
import unnamed.TimeUtils;

/**
 * 消息列表数据
 */

public class MessageListModel extends BaseModel {

    /**
     * Possible values of RowsBean.messageType; the homework type is sent as the string "task", not
     * "homework".
     */
    public static String MESSAGE_TYPE_COURSE = "course";
    public static String MESSAGE_TYPE_HOMEWORK = "task";
    public static String MESSAGE_TYPE_EXAM = "exam";
    public static String MESSAGE_TYPE_NOTICE = "notice";

    //每一条信息发送状态
    public static final int STATE_MESSAGE_SENDING=0;
    public static final int STATE_MESSAGE_SEND_SUCCESS=1;
    public static final int STATE_MESSAGE_SEND_FAIL=2;

    public DataBean data;

    public static class DataBean implements Serializable{
        /**
         * page : 1
         * pageCount : 1
         * pageSize : 20
         */

        public int page;
        public int pageCount;
        public int pageSize;
        /**
         * The messages on this page, in the order the server returned them.
         */
        public List<RowsBean> rows;

        /**
         * A single message entry. getMessageSchema reads only notice among the payload beans, and
         * only for schemas it has no template for.
         */
        public static class RowsBean implements Serializable{
            /**
             * id : 11
             * createTime : 15812771908
             * updateTime : 15812771908
             * messageTargetId : 444
             * messageType : task
             * messageSchema : 3
             * isSender : 1
             * isRead : 1
             */
            public long id;
            public long createTime;
            public long updateTime;

            public long messageTargetId;
            public String messageType;
            public int messageSchema;
            //消息状态
            public int isRead;
            //已读人数
            public int readAmount;
            //总消息量
            public int totalAmount;
            //是否为消息发送者
            //0代表不是消息发送者
            //1代表是消息的发送者
            public int isSender;

            //结束前几分钟，例如“60”，代表还有一小时。
            public String minutesBeforeEnd;
            public TaskBean task;
            public CourseBean course;
            public ExamBean exam;
            public NoticeBean notice;

            public String getFormatTime(){
             // Formats updateTime, not createTime, so an edited message shows its latest time.
             return TimeUtils.formatDate(updateTime);
            }




            /**
             * Picks a string resource by messageSchema and fills it with either the teacher name
             * or a remaining-time phrase, then trims the result. The teacherName argument comes
             * from the caller rather than from a payload bean.
             */
            public String getMessageSchema(String teacherName) {
                // Normalizes the name and appends the 老师 title unless the name already contains
                // it, so the title is never doubled.
                teacherName=TextMeasure.trimOrEmpty(teacherName);
                if (!teacherName.contains("老师")) {
                    teacherName += "老师";
                }
                // min stays 0 when minutesBeforeEnd is null or empty, which produces "马上" below.
                int min=0;
                if (!EmptyUtils.isEmptyString(minutesBeforeEnd)) {
                    min = TextMeasure.parseIntSafe(minutesBeforeEnd);
                }
                // Minutes become hours as a float: "90" gives 90 / 60 = 1.5, formatted through
                // floatToString inside "还有…小时". Zero or a negative value gives "马上".
                String schemaHour=min > 0 ?"还有" + NumberUtils.floatToString((float)min / 60) + "小时":"马上";
                String schema;
                // Schemas 1, 10, 4 and 20 fill in the teacher name, and 11, 21 and 2 fill in the
                // remaining time. Every other value uses notice.content, or "" when the row has no
                // notice.
                switch (messageSchema) {
                    case 1:
                        schema = TextMeasure.formatResString(R.string.message_task_publish,teacherName);
                        break;
                    case 10:
                        schema = TextMeasure.formatResString(R.string.message_course_publish,teacherName);
                        break;
                    case 11:
                        schema = TextMeasure.formatResString(R.string.message_course_deadline,schemaHour);
                        break;
                    case 4:
                        schema = TextMeasure.formatResString(R.string.message_task_remark,teacherName);
                        break;
                    case 20:
                        schema = TextMeasure.formatResString(R.string.message_exam_publish,teacherName);
                        break;
                    case 21:
                        schema = TextMeasure.formatResString(R.string.message_exam_deadline,schemaHour);
                        break;
                    case 2:
                        schema = TextMeasure.formatResString(R.string.message_task_deadline,schemaHour);
                        break;
                    default:
                        // Schemas without a template show the notice body directly.
                        schema = notice != null ? notice.content : "";
                }
                return TextMeasure.trimOrEmpty(schema);
            }

            /**
             * Extra data attached to a notice. sendState starts as STATE_MESSAGE_SENDING until it
             * is set to success or fail.
             */
            public static class Extra implements Serializable{
                public String errorMsg;
                public String key;
                public String classIds;
                public int sendState=STATE_MESSAGE_SENDING;
                public List<String> pics;
            }

            public static class TaskBean implements Serializable{
                /**
                 * id : 1
                 * teacherId : 11
                 * teacherName : name
                 * code : code
                 * questionId : 1
                 * questionName : name
                 * enableHelper : 1
                 * highestScore : 1
                 * lowestScore : 1
                 * score : 1
                 * type : 1
                 */
                public long publishTime;
                public int id;
                public String teacherId;
                public String teacherName;
                public String code;
                public int questionId;
                public String questionName;
                public int enableHelper;
                public int highestScore;
                public int lowestScore;
                public float score;
                public int type;
                public int status;

                /**
                 * Compared against the current time in seconds in getTaskStatus, so both bounds
                 * must be in seconds.
                 */
                public long startTime;
                public long endTime;


                public String getFormatName(){
               return TextMeasure.formatResString(R.string.message_task_name,questionName);
                }


                /**
                 * Returns 1 while status 1 is inside [startTime, endTime], 2 before the start, 3
                 * after the end, and 4 for status 2. For example, start 100, end 200 and now 250
                 * gives 3.
                 */
                public int getTaskStatus(){
                    if (status==1){
                        long currentTime=System.currentTimeMillis()/1000;
                        if (currentTime>=startTime&&currentTime<=endTime){
                            return 1;
                        }else if (currentTime<startTime){
                            return 2;
                        }else if (currentTime>endTime){
                            return 3;
                        }
                    }else if (status==2){
                        return 4;
                    }
                    // Any status other than 1 or 2 is reported as 1.
                    return 1;
                }
            }

            /**
             * Inherits the id, time window and getTaskStatus from TaskBean, and shows courseName
             * instead of questionName.
             */
            public static class CourseBean extends TaskBean {

                public String productId;
                public String productName;
                public String courseName;

                public String courseId;

                @Override
                public String getFormatName(){
                    return TextMeasure.formatResString(R.string.message_course_name,courseName);
                }

            }

            /**
             * Reuses TaskBean's time-window status and shows the exam's own name field.
             */
            public static class ExamBean extends TaskBean {
                /**
                 * id : 1
                 * name : 考试名称
                 * paperId : 1
                 */

                public String name;
                public String paperId;

                @Override
                public String getFormatName(){
                    return TextMeasure.formatResString(R.string.message_exam_name,name);
                }


            }

            public static class NoticeBean implements Serializable{
                /**
                 * teacherId : 1
                 * title : 标题
                 * content : 公告内容
                 */

                public long teacherId;
                public String teacherName;
                public String title;
                public String content;
                public Extra extra;

                public long publishTime;

                /**
                 * Fills the notice title into the notice name template. A null title is passed
                 * through to formatResString unchanged.
                 */
                public String getFormatName(){
                    return TextMeasure.formatResString(R.string.message_tip_notice_name,title);
                }
            }
        }
    }
}

/*
 * Comments on a notice as returned by the server, each with its author, the current user's like
 * flag, a like count, and the lists of replies and likes. The same UserBean shape identifies the
 * author of a comment, a reply and a like. Replies and likes point back to their comment through
 * noticeCommentId.
 */
package com.sysavan.smartmark.message.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.util.List;

public class NoticeCommentModel extends BaseModel {

    public DataBean data;

    public static class DataBean {
        public List<CommentsBean> comments;

        /**
         * A single comment. isLiked and likeNumber come ready from the server and are separate
         * from the likes list.
         */
        public static class CommentsBean {
            /**
             * user : {"id":26}
             * replies : [{"id":34,"noticeCommentId":13,"status":1,"replyTime":1587545660,"reply":"回复内容","user":{"id":6}}]
             * likes : [{"id":13,"noticeCommentId":13,"likeTime":1587944204,"user":{"id":16}}]
             * isLiked : false
             * likeNumber : 1
             * id : 9
             * noticeId : 25
             * comment : 有颗星星闪亮亮 那是清晨的露珠 在它挥发之前 有一半种到地上 成为沙漠的绿洲
             * commentTime : 1585897559
             * status : 1
             */

            public UserBean user;
            public boolean isLiked;
            public int likeNumber;
            public long id;
            public long noticeId;
            public String comment;
            public long commentTime;
            /**
             * Typed long here, while a reply's status is an int.
             */
            public long status;
            public List<RepliesBean> replies;
            public List<LikesBean> likes;

            /**
             * Author identity shared by comments, replies and likes. The samples carry only id, so
             * name and number may be absent.
             */
            public static class UserBean {
                /**
                 * id : 26
                 */

                public long id;
                public String name;
                public String number;
            }

            /**
             * A reply to the comment whose id equals noticeCommentId.
             */
            public static class RepliesBean {
                /**
                 * id : 34
                 * noticeCommentId : 13
                 * status : 1
                 * replyTime : 1587545660
                 * reply : 回复内容
                 * user : {"id":6}
                 */

                public long id;
                public long noticeCommentId;
                public int status;
                public long replyTime;
                public String reply;
                public UserBean user;
            }

            /**
             * A like on the comment whose id equals noticeCommentId, with the liking user.
             */
            public static class LikesBean {
                /**
                 * user : {"id":16}
                 * id : 13
                 * noticeCommentId : 13
                 * likeTime : 1587944204
                 */

                public UserBean user;
                public long id;
                public long noticeCommentId;
                public long likeTime;
            }
        }
    }
}

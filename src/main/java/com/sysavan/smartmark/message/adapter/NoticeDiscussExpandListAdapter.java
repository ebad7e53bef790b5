/*
 * Feeds an ExpandableListView with a notice's comments as groups and each comment's replies as
 * children. A group row shows the author, time, text, like count and a like button; a child row
 * shows the reply author, text and time. Each bind stores positions and the user bean as tags on
 * the row view. The holders' click and like handlers read those tags back to call
 * OnDiscussClickListener, to open user info, or to send like and unlike requests through NoticeApi
 * after updating the shared list. mContext is set only in getGroupView, so child rows and the
 * handlers need a group row to have been built first.
 */
package com.sysavan.smartmark.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.like.LikeButton;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.message.model.NoticeCommentModel;
import com.sysavan.smartmark.user.utils.AccountManager;

import java.util.List;

import unnamed.DoubleClickDetector;
import unnamed.IntentNavigator;
import com.like.OnLikeListener;
import unnamed.LogUtils;
import unnamed.NoticeApi;
import unnamed.TimeUtils;

/**
 * 通知详情的 评论回复列表
 */

public class NoticeDiscussExpandListAdapter extends BaseExpandableListAdapter {

    /**
     * The shared model list, stored as passed. Every render reads it, and the like handlers write
     * isLiked and likeNumber into it in place, so the holder of the list sees those changes.
     */
    public List<NoticeCommentModel.DataBean.CommentsBean> discussArray;
    /**
     * Refreshed from the parent on each getGroupView call; used to inflate child rows, to build
     * the double-click detector and to open user info.
     */
    public Context mContext;
    /**
     * Id of the user shown as teacher: an author with this id gets the "(老师)" suffix, and a
     * comment author also gets the teacher avatar. It stays 0 until bindTeacher is called.
     */
    public long teacherId;

    @SuppressWarnings("all")
    public NoticeDiscussExpandListAdapter(List<NoticeCommentModel.DataBean.CommentsBean> discuss_list) {
        discussArray = discuss_list;
    }

    /**
     * 安全获取一个子项
     */
    private Object safelyGetChild(int groupPosition, int childPosition) {
        // Returns null for a null list, an empty list, or a group whose replies are null or empty.
        // Positions past the end of either list still throw from List.get, so callers must pass
        // valid indexes.
        Object child_instance = null;
        if (null != discussArray) {
            if (discussArray.size() > 0 && null != discussArray.get(groupPosition).replies &&
                    discussArray.get(groupPosition).replies.size() > 0) {
                child_instance = discussArray.get(groupPosition).replies.get(childPosition);
            }
        }
        return child_instance;
    }

    private int safelyGetChildrenCount(int groupPosition) {
        int child_count = 0;
        if (null != discussArray) {
            // Example: a group whose replies is null counts 0 children, so expanding it shows
            // nothing.
            if (discussArray.size() > 0 && null != discussArray.get(groupPosition).replies) {
                child_count = discussArray.get(groupPosition).replies.size();
            }
        }
        return child_count;
    }

    private void setLikeNumberView(TextView likeNumber, int groupPosition) {
        // Example: a likeNumber of 0 or below shows "赞", and 3 shows "3". A null view or a
        // position past the list end leaves the label unchanged.
        if (likeNumber != null && groupPosition < discussArray.size()) {
            if (discussArray.get(groupPosition).likeNumber < 1) {
                likeNumber.setText("赞");
            } else {
                likeNumber.setText("" + discussArray.get(groupPosition).likeNumber);
            }
        }
    }

    public void bindTeacher(long teacherId) {
        this.teacherId = teacherId;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return safelyGetChild(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions within the group, so they shift when replies are inserted
        // or removed.
        return childPosition;
    }

    /**
     * <p>子项的view</p>
     * <p>时间等信息</p>
     * {@inheritDoc}
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (null == convertView) {
            holder = new ChildHolder();
            // Uses mContext, which only getGroupView sets, so a group row must have been built
            // before any child row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_notice_discuss_child, null);
            holder.replyName = (TextView) convertView.findViewById(R.id.reply_name);
            holder.replyDetail = (TextView) convertView.findViewById(R.id.reply_detail);
            holder.replyTime = (TextView) convertView.findViewById(R.id.reply_time);
            holder.replyDivLine = convertView.findViewById(R.id.reply_divLine);
            holder.replyBottomPadding = convertView.findViewById(R.id.reply_bottom_padding);
            holder.itemView = convertView;
            // The holder is kept in the view tag, so a recycled convertView skips both the inflate
            // and the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // An exception while filling the row is logged, and the view is returned partly filled
        // instead of the error reaching the list.
        try {
            // Example: with 3 replies, child 2 hides the divider and shows the bottom padding,
            // while children 0 and 1 do the reverse.
            if (childPosition == (discussArray.get(groupPosition).replies.size() - 1)) {
                holder.replyDivLine.setVisibility(View.GONE);
                holder.replyBottomPadding.setVisibility(View.VISIBLE);
            } else {
                holder.replyDivLine.setVisibility(View.VISIBLE);
                holder.replyBottomPadding.setVisibility(View.GONE);
            }
            NoticeCommentModel.DataBean.CommentsBean.UserBean userBean = discussArray.get(groupPosition).replies.get(childPosition).user;
            if (userBean.id == teacherId) {
                holder.replyName.setText(userBean.name + "(老师)");
            } else {
                holder.replyName.setText(userBean.name);
            }
            holder.replyDetail.setText(discussArray.get(groupPosition).replies.get(childPosition).reply);
            holder.replyTime.setText(TimeUtils.formatCommentTime(discussArray.get(groupPosition).replies.get(childPosition).replyTime));
            // Positions and the user are stored on every bind, so ChildHolder.onClick reads the
            // row shown now and not the one the holder was first created for.
            holder.itemView.setTag(R.id.tag_group_pos, groupPosition);
            holder.itemView.setTag(R.id.tag_child_pos, childPosition);
            holder.itemView.setTag(R.id.tag_user, userBean);
            // Listeners are set again on every bind; setting a click listener again replaces the
            // previous one.
            holder.setOnListeners();
        } catch (Exception ex) {
            LogUtils.logThrowable(ex);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return safelyGetChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Not guarded like getChild: the list must be non-null and the position must be in range.
        return discussArray.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        int discuss_len = 0;
        if (discussArray != null) {
            discuss_len = discussArray.size();
        }
        return discuss_len;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * <p>主view的布局</p>
     * <p>点赞 评论 头像 等</p>
     * {@inheritDoc}
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Each group bind refreshes mContext from the parent. Child rows, the double-click
        // detector and showUserInfo then use it.
        if (parent != null) {
            mContext = parent.getContext();
        }
        final GroupHolder groupHolder;
        if (null == convertView) {
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_notice_discuss_group, null);
            groupHolder.discussUserName = (TextView) convertView.findViewById(R.id.discuss_user_name);
            groupHolder.discussTime = (TextView) convertView.findViewById(R.id.discuss_time);
            groupHolder.likeNumber = (TextView) convertView.findViewById(R.id.like_number);
            groupHolder.discussDetail = (TextView) convertView.findViewById(R.id.discuss_detail);
            groupHolder.likeBtn = (LikeButton) convertView.findViewById(R.id.like_btn);
            groupHolder.discussUserAvatar = (ImageView) convertView.findViewById(R.id.discuss_user_avatar);
            groupHolder.itemView = convertView;
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        try {
            groupHolder.discussDetail.setText(discussArray.get(groupPosition).comment);
            groupHolder.discussTime.setText(TimeUtils.formatCommentTime(discussArray.get(groupPosition).commentTime));
            NoticeCommentModel.DataBean.CommentsBean.UserBean userBean = discussArray.get(groupPosition).user;
            // The same teacher check also picks the avatar drawable, which is set as the view
            // background.
            if (teacherId == userBean.id) {
                groupHolder.discussUserName.setText(userBean.name + "(老师)");
                groupHolder.discussUserAvatar.setBackgroundResource(R.drawable.ic_teacher_avatar);
            } else {
                groupHolder.discussUserName.setText(userBean.name);
                groupHolder.discussUserAvatar.setBackgroundResource(R.drawable.ic_student_avatar);
            }
            setLikeNumberView(groupHolder.likeNumber, groupPosition);
            // The button state is set from the model on every bind, so a recycled row does not
            // keep another comment's like state.
            groupHolder.likeBtn.setLiked(discussArray.get(groupPosition).isLiked);
            groupHolder.itemView.setTag(R.id.tag_group_pos, groupPosition);
            groupHolder.itemView.setTag(R.id.tag_user, userBean);
            groupHolder.setOnListeners();

        } catch (Exception ex) {
            LogUtils.logThrowable(ex);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions (see getGroupId and getChildId), so they do not stay stable when the
        // data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; reply taps go through ChildHolder's own click listener
        // instead.
        return false;
    }

    /**
     * Callback for taps on a comment's text or on a reply row. The positions are group and child
     * indexes into discussArray.
     */
    public interface OnDiscussClickListener {
        void onClickComment(int position, NoticeCommentModel.DataBean.CommentsBean commentsBean);

        void onClickReply(int position, int replyPosition, NoticeCommentModel.DataBean.CommentsBean.RepliesBean repliesBean);
    }

    public OnDiscussClickListener mOnDiscussClickListener;

    public void setOnDiscussClickListener(OnDiscussClickListener onDiscussClickListener) {
        this.mOnDiscussClickListener = onDiscussClickListener;
    }

    /**
     * 子视图项放多一份的holder
     * 属性值比较少
     */
    public class ChildHolder implements View.OnClickListener {
        public TextView replyName;
        public TextView replyDetail;
        public TextView replyTime;
        public View replyDivLine;
        public View replyBottomPadding;
        public View itemView;

        private ChildHolder() {
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.reply_name:
                    if (itemView != null) {
                        // The tagged user comes from the last bind of this row view.
                        NoticeCommentModel.DataBean.CommentsBean.UserBean userBean = (NoticeCommentModel.DataBean.CommentsBean.UserBean) itemView.getTag(R.id.tag_user);
                        showUserInfo(userBean.number, userBean.name, userBean.id);
                    }
                    break;
                case R.id.reply_item:
                    if (mOnDiscussClickListener != null && itemView != null) {
                        // Both indexes come from the tags set in getChildView, and the reply is
                        // looked up again in discussArray when the tap happens.
                        int position = (int) itemView.getTag(R.id.tag_group_pos);
                        int replyPosition = (int) itemView.getTag(R.id.tag_child_pos);
                        mOnDiscussClickListener.onClickReply(position, replyPosition, discussArray.get(position).replies.get(replyPosition));
                    }
                    break;
                default:
                    break;
            }
        }

        public void setOnListeners() {
            if (replyName != null) {
                replyName.setOnClickListener(this);
            }
            if (itemView != null) {
                itemView.setOnClickListener(this);
            }
        }
    }

    /**
     * 展示用户信息
     */
    private void showUserInfo(final String number, String name, long id) {
        // Only teacher accounts open user info; for any other account the tap does nothing. The
        // last argument tells whether the tapped user is the bound teacher.
        if (AccountManager.isTeacher()) {
            // 老师
            IntentNavigator.openUserInfoAsTeacher(mContext, number, name, id == teacherId);
        }
    }

    /**
     * 评论项放多一份的holder
     */
    public class GroupHolder implements OnLikeListener, View.OnClickListener {
        public TextView discussUserName, discussTime, likeNumber, discussDetail;
        public LikeButton likeBtn;
        public ImageView discussUserAvatar;
        /**
         * Created once per holder, on the first bind after mContext is known, and used by both
         * liked and unLiked.
         */
        public DoubleClickDetector doubleClickExitDetector;
        public View itemView;

        private GroupHolder() {
        }

        //双击监听
        private void createDoubleClickDetector() {
            if (doubleClickExitDetector == null && mContext != null) {
                doubleClickExitDetector = new DoubleClickDetector(mContext, null);
                doubleClickExitDetector.setInterval(1000);
            }
        }

        @Override
        public void liked(LikeButton likeButton) {
            // The model and the label change before any request is sent. The request is skipped
            // whenever isDoubleClick() reports true, and the tap is then undone on screen.
            int position = (int) itemView.getTag(R.id.tag_group_pos);
            // Example: likeNumber 4 shows 5 at once; on a double tap it goes back to 4 and the
            // button is unticked.
            discussArray.get(position).isLiked = true;
            discussArray.get(position).likeNumber++;
            setLikeNumberView(likeNumber, position);
            if (!doubleClickExitDetector.isDoubleClick()) {
                NoticeApi.likeComment("" + discussArray.get(position).id);
            } else {
                discussArray.get(position).isLiked = false;
                discussArray.get(position).likeNumber--;
                setLikeNumberView(likeNumber, position);
                likeButton.setLiked(false);
            }
        }

        @Override
        public void unLiked(LikeButton likeButton) {
            // Mirrors liked: a count of 5 drops to 4 and unlikeComment is sent. If isDoubleClick
            // reports true, the model, the label and the button go back to liked with a count of
            // 5.
            int position = (int) itemView.getTag(R.id.tag_group_pos);
            discussArray.get(position).isLiked = false;
            discussArray.get(position).likeNumber--;
            setLikeNumberView(likeNumber, position);
            if (!doubleClickExitDetector.isDoubleClick()) {
                NoticeApi.unlikeComment("" + discussArray.get(position).id);
            } else {
                discussArray.get(position).isLiked = true;
                discussArray.get(position).likeNumber++;
                setLikeNumberView(likeNumber, position);
                likeButton.setLiked(true);
            }
        }

        /**
         * 主项view的点击事件
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.discuss_detail:
                    if (mOnDiscussClickListener != null && itemView != null) {
                        // The position is read at tap time from the tag set in getGroupView.
                        final int position = (int) itemView.getTag(R.id.tag_group_pos);
                        mOnDiscussClickListener.onClickComment(position, discussArray.get(position));

                    }
                    break;
                // A tap on the avatar and a tap on the name open the same user info.
                case R.id.discuss_user_avatar:
                case R.id.discuss_user_name:
                    if (itemView != null) {
                        NoticeCommentModel.DataBean.CommentsBean.UserBean userBean = (NoticeCommentModel.DataBean.CommentsBean.UserBean) itemView.getTag(R.id.tag_user);
                        showUserInfo(userBean.number, userBean.name, userBean.id);
                    }
                    break;
                default:
                    break;
            }
        }

        public void setOnListeners() {
            // The detector is created here rather than in the constructor, because mContext is
            // known only once getGroupView has run.
            createDoubleClickDetector();
            if (likeBtn != null) {
                likeBtn.setOnLikeListener(this);
            }
            if (discussDetail != null) {
                discussDetail.setOnClickListener(this);
            }
            if (discussUserAvatar != null) {
                discussUserAvatar.setOnClickListener(this);
            }
            if (discussUserName != null) {
                discussUserName.setOnClickListener(this);
            }
        }
    }
}

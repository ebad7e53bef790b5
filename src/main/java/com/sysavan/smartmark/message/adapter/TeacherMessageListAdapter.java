/*
 * Binds a list of teacher message rows to a swipe-menu RecyclerView and shows upload progress on
 * notice rows. onBindViewHolder picks the title, icon, content and teacher name by message type.
 * For a notice carrying upload extras, it hands the send state to
 * MessageViewHolder.updateProgress, which recolors the upload banner, toggles swiping and, after a
 * success, removes the row from the shared list. Row clicks go through the adapter itself, which
 * reads the row bean and type back from view tags and forwards them to the registered listener.
 */
package com.sysavan.smartmark.message.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.message.model.MessageListModel;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

import unnamed.ColorUtils;
import unnamed.EventBusUtils;
import unnamed.HtmlHelper;
import unnamed.LogUtils;
import unnamed.MessageUpdater;
import unnamed.Range;
import unnamed.TextMeasure;
import unnamed.UploadManager;

public class TeacherMessageListAdapter extends SwipeMenuAdapter<TeacherMessageListAdapter.MessageViewHolder> implements View.OnClickListener {
    public static final int VIEW_TYPE_TEACHER_HOMEWORK = 0;// 老师作业消息
    public static final int VIEW_TYPE_TEACHER_NOTICE = 1; // 老师通知消息
    /**
     * Held by reference, not copied: the success path in updateProgress removes beans from it, and
     * the caller's list sees that too.
     */
    public List<MessageListModel.DataBean.RowsBean> mDatas;

    /**
     * While null, onClick drops every row click.
     */
    public OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public TeacherMessageListAdapter(List<MessageListModel.DataBean.RowsBean> datas) {
        mDatas = datas;
    }

    /**
     * Returns VIEW_TYPE_TEACHER_NOTICE only when messageType equals MESSAGE_TYPE_NOTICE; any other
     * value gives VIEW_TYPE_TEACHER_HOMEWORK, and so does a null messageType, whose
     * NullPointerException is caught and logged.
     */
    @Override
    public int getItemViewType(int position) {
        int type = VIEW_TYPE_TEACHER_HOMEWORK;
        try {
            if (mDatas.get(position).messageType.equals(MessageListModel.MESSAGE_TYPE_NOTICE)) {
                type = VIEW_TYPE_TEACHER_NOTICE;
            } else {
                type = VIEW_TYPE_TEACHER_HOMEWORK;
            }
        } catch (NullPointerException e) {
            LogUtils.logThrowable(e);
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * One adapter instance listens for every row, so the row is identified by the two tags
     * onBindViewHolder sets on itemView, not by position; a view without them passes null for
     * both.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (MessageListModel.DataBean.RowsBean) v.getTag(R.id.key_message_rows_bean), (String) v.getTag(R.id.key_message_type));
        }
    }

    /**
     * Both view types inflate the same layout, since viewType is not consulted; the view is not
     * attached here because the RecyclerView attaches rows itself.
     */
    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_message, parent, false);
    }

    @Override
    public MessageViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new MessageViewHolder(realContentView);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * The whole bind runs inside one try block, so a NullPointerException stops it midway and is
     * logged, leaving the views not yet set showing whatever this recycled holder last displayed.
     */
    @Override
    public void onBindViewHolder(final MessageViewHolder holder, final int position) {
        // 顶部文本 以及 背景颜色处理
        try {
            String type = mDatas.get(position).messageType;
            String messageTime = mDatas.get(position).getFormatTime();
            // The read and total counts fill the string's two format arguments in that order, e.g.
            // readAmount 3 then totalAmount 10, and the result is parsed as HTML.
            Spanned htmlMsg = HtmlHelper.fromHtml(TextMeasure.formatResString(R.string.message_send_had_read, mDatas.get(position).readAmount, mDatas.get(position).totalAmount));
            int iconResId = -1;
            String title = null;
            String content = null;
            String teacherName = null;
            // Comparing constant-first means a null type falls through to the final else branch;
            // each branch takes content and teacher name from its own sub-object and leaves both
            // null when that object is missing.
            if (MessageListModel.MESSAGE_TYPE_HOMEWORK.equals(type)) {
                title = TextMeasure.getString(R.string.message_title_homework);
                content = mDatas.get(position).task != null ? mDatas.get(position).task.getFormatName() : null;
                iconResId = R.drawable.ic_message_homework;
                teacherName = mDatas.get(position).task != null ? mDatas.get(position).task.teacherName : null;
            } else if (MessageListModel.MESSAGE_TYPE_COURSE.equals(type)) {
                title = TextMeasure.getString(R.string.message_title_homework);
                iconResId = R.drawable.ic_message_course;
                content = mDatas.get(position).course != null ? mDatas.get(position).course.getFormatName() : null;
                teacherName = mDatas.get(position).course != null ? mDatas.get(position).course.teacherName : null;
            } else if (MessageListModel.MESSAGE_TYPE_EXAM.equals(type)) {
                title = TextMeasure.getString(R.string.message_title_homework);
                iconResId = R.drawable.ic_message_exam;
                content = mDatas.get(position).exam != null ? mDatas.get(position).exam.getFormatName() : null;
                teacherName = mDatas.get(position).exam != null ? mDatas.get(position).exam.teacherName : null;
            } else {
                title = TextMeasure.getString(R.string.message_title_homework);
                iconResId = R.drawable.ic_message_notice;
                content = mDatas.get(position).notice != null ? mDatas.get(position).notice.getFormatName() : null;
                teacherName = mDatas.get(position).notice != null ? mDatas.get(position).notice.teacherName : null;
                // With upload extras, updateProgress draws the banner for the stored send state
                // and UploadManager is given the extra's key with this row's position; without
                // them the banner is hidden and swiping re-enabled, undoing any lock left by a
                // previous row in this holder.
                if (mDatas.get(position).notice != null && mDatas.get(position).notice.extra != null) {
                    MessageListModel.DataBean.RowsBean.Extra extra = mDatas.get(position).notice.extra;
                    holder.updateProgress(extra.sendState, mDatas.get(position));
                    UploadManager.getInstance().setPosition(extra.key, position);
                } else {
                    holder.layoutUpload.setVisibility(View.GONE);
                    setSwipeEnable(holder.itemView, true);
                }
                // updateProgress shows the retry button only for STATE_MESSAGE_SEND_FAIL. So the retry
                // listener is attached only to rows whose upload failed.
                if (holder.btnReUpload.getVisibility() == View.VISIBLE) {
                    holder.btnReUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MessageListModel.DataBean.RowsBean.Extra extra = mDatas.get(position).notice.extra;
                            // 事件开始发送
                            extra.sendState = MessageListModel.STATE_MESSAGE_SENDING;
                            // The state is set on the bean and through MessageUpdater before
                            // enqueueing; then updateProgress switches the row to the sending
                            // banner, which hides this button.
                            MessageUpdater.setSendState(mDatas.get(position), MessageListModel.STATE_MESSAGE_SENDING);
                            UploadManager.getInstance().enqueue(mDatas.get(position));
                            holder.updateProgress(extra.sendState, mDatas.get(position));
                            UploadManager.getInstance().setPosition(extra.key, position);
                        }
                    });
                }
            }

            // The teacher name taken from the branch above goes into the detail text.
            String detailMsg = mDatas.get(position).getMessageSchema(teacherName);

            holder.tvMessageTitle.setText(title);
            holder.ivMessageType.setBackgroundResource(iconResId);
            holder.tvMessageText.setText(content);
            holder.tvMessageTime.setText(messageTime);
            holder.tvMessageDetail.setText(detailMsg);
            holder.tvMessageHadRead.setText(htmlMsg);
            // onClick reads these two tags back under the same ids to build the listener call.
            holder.itemView.setTag(R.id.key_message_rows_bean, mDatas.get(position));
            holder.itemView.setTag(R.id.key_message_type, mDatas.get(position).messageType);
            holder.itemView.setOnClickListener(this);
        } catch (NullPointerException e) {
            LogUtils.logThrowable(e);
        }
    }

    /**
     * Returning true from onTouch consumes every touch before the view's own handling runs, so
     * with enable false the row can neither be swiped nor clicked; each call replaces the previous
     * listener, so the latest call wins.
     */
    private void setSwipeEnable(View view, final boolean enable) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !enable;
            }
        });
    }

    /**
     * Inner, not static: updateProgress uses the adapter's mDatas and setSwipeEnable.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivMessageType;
        public TextView tvMessageTime;
        public TextView tvMessageTitle;
        public TextView tvMessageText;
        public TextView tvMessageDetail;
        public Button btnReUpload;
        public ImageView ivUploadState;
        public TextView tvUploadMsg;
        public RelativeLayout layoutUpload;
        public TextView tvMessageHadRead;

        /**
         * ButterKnife.bind fills the ten view fields through
         * TeacherMessageListAdapter$MessageViewHolder_ViewBinding, so they are set as soon as the
         * constructor returns.
         */
        public MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * 上传成功、上传中、上传失败
         */
        public void updateProgress(int state, final MessageListModel.DataBean.RowsBean data) {
            // The state is written to the bean first; if notice or extra is null that write
            // throws, the exception is logged and no view changes. A state other than the three
            // cases only updates the bean.
            try {
                data.notice.extra.sendState = state;
                switch (state) {
                    case MessageListModel.STATE_MESSAGE_SEND_SUCCESS:
                        //发送成功  倒计时逻辑出现
                        layoutUpload.setVisibility(View.VISIBLE);
                        setSwipeEnable(itemView, false);
                        layoutUpload.setBackgroundColor(ColorUtils.getColor(R.color.upload_success_bg));
                        tvUploadMsg.setTextColor(ColorUtils.getColor(R.color.upload_success_text));
                        tvUploadMsg.setText(R.string.message_upload_success);
                        btnReUpload.setVisibility(View.GONE);
                        ivUploadState.setBackgroundResource(R.drawable.ic_upload_success);
                        // The Handler binds to the calling thread's Looper, so this runs there
                        // 1500 ms later; it removes the bean by equals, not by index, and signals
                        // the change through an event instead of a notify call on this adapter.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mDatas.remove(data);
                                EventBusUtils.post(new Range(-1));
                            }
                        }, 1500);

                        break;
                    case MessageListModel.STATE_MESSAGE_SENDING:
                        //上传中
                        layoutUpload.setVisibility(View.VISIBLE);
                        setSwipeEnable(itemView, false);
                        layoutUpload.setBackgroundColor(ColorUtils.getColor(R.color.uploading_bg));
                        tvUploadMsg.setTextColor(ColorUtils.getColor(R.color.uploading_text));
                        tvUploadMsg.setText(R.string.message_uploading);
                        ivUploadState.setBackgroundResource(R.drawable.loading_anim);
                        // The cast requires loading_anim to be an animation drawable; a
                        // ClassCastException is not caught here.
                        final AnimationDrawable animationDrawable = (AnimationDrawable) ivUploadState.getBackground();
                        if (!animationDrawable.isRunning()) {
                            // Starting is deferred to the next pre-draw pass, when the view is
                            // attached and about to draw; the listener removes itself so the
                            // animation is started once.
                            ViewTreeObserver vto = ivUploadState.getViewTreeObserver();
                            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    animationDrawable.start();
                                    ivUploadState.getViewTreeObserver().removeOnPreDrawListener(this);
                                    return true;
                                }
                            });
                        }
                        btnReUpload.setVisibility(View.GONE);
                        break;
                    case MessageListModel.STATE_MESSAGE_SEND_FAIL:
                        //上传失败
                        layoutUpload.setVisibility(View.VISIBLE);
                        setSwipeEnable(itemView, true);
                        layoutUpload.setBackgroundColor(ColorUtils.getColor(R.color.upload_fail_bg));
                        tvUploadMsg.setTextColor(ColorUtils.getColor(R.color.upload_fail_text));
                        // An empty or null errorMsg falls back to the generic error string.
                        if (TextUtils.isEmpty(data.notice.extra.errorMsg)) {
                            tvUploadMsg.setText(R.string.message_upload_error);
                        } else {
                            tvUploadMsg.setText(data.notice.extra.errorMsg);
                        }
                        ivUploadState.setBackgroundResource(R.drawable.ic_error_fill_18);
                        btnReUpload.setVisibility(View.VISIBLE);
                        break;
                }
            } catch (NullPointerException e) {
                LogUtils.logThrowable(e);
            }

        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, MessageListModel.DataBean.RowsBean data, String type);
    }
}

/*
 * Shows one notice with its comment thread and lets the user comment, reply, copy or delete
 * entries. onCreate reads the notice id from the intent extras and builds the views. loadData then
 * fetches the notice and binds its text, images and class names, and only after that succeeds does
 * fetchComments load, sort and show the comments. Tapping a comment or reply records its id and
 * list positions, and the popup actions set replyMode; sendComment and deleteSelected later read
 * that shared state. A successful post reloads the whole thread through reloadCommentsWithToast.
 */
package com.sysavan.smartmark.message.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.luck.picture.lib.util.FullyGridLayoutManager;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.adapter.ClassSelectedListAdapter;
import com.sysavan.smartmark.common.adapter.PictureGridAdapter;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.IdResultResponse;
import com.sysavan.smartmark.common.widget.NoScrollExpandableListView;
import com.sysavan.smartmark.common.widget.NoScrollRecycleView;
import com.sysavan.smartmark.common.widget.SpaceItemDecoration;
import com.sysavan.smartmark.common.widget.popwindow.ClickableTextView;
import com.sysavan.smartmark.message.adapter.NoticeDiscussExpandListAdapter;
import com.sysavan.smartmark.message.model.MessageListModel;
import com.sysavan.smartmark.message.model.NoticeCommentModel;
import com.sysavan.smartmark.message.model.NoticeDetailModel;
import com.sysavan.smartmark.user.utils.AccountManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.JsonUtils;
import unnamed.ToastUtil;
import unnamed.PopupDialogBuilder;
import unnamed.ViewHook;
import unnamed.SoftInputUtils;
import unnamed.ErrorLogger;
import unnamed.ImageSavePresenter;
import unnamed.ImageLoaderWrapper;
import unnamed.PreferenceHelper2;
import unnamed.ClipboardUtils;
import unnamed.ServerUrls;
import unnamed.ColorUtils;
import unnamed.LoadingDialog;
import unnamed.TimeUtils;
import unnamed.MessageReadEvent;
import unnamed.DensityUtil2;
import com.hitomi.tilibrary.transfer.TransfereeView;
import unnamed.Navigator;
import unnamed.NoticeApi;
import unnamed.EventBusHelper;

public class NoticeDetailActivity extends AppActivity {
    /**
     * Left null when the intent has no extras and empty when the key is missing; passed unchanged
     * to every NoticeApi call and to the read-list navigation.
     */
    public String noticeId;

    /**
     * These view references are used directly by setupViews and the bind methods, so they must be
     * set before setupViews runs in onCreate.
     */
    public Button inputCommentBtn;
    public EditText commentEditText;
    public Button sendCommentBtn;
    public ScrollView discussScrollView;
    public TextView tvTeacherName;
    public TextView tvNoticeContent;
    public TextView tvMessageTime;
    public TextView tvNoticeTitle;
    public RelativeLayout emptyCommentLayout;
    public TextView tvSelectedNumber;
    public NoScrollRecycleView classListSelectRecycleView;
    public RelativeLayout selectedClassLayout;
    public TextView tvMessageHadRead;
    public NoScrollRecycleView picturesRecycleView;
    public NoScrollExpandableListView discussExpandableListView;

    /**
     * Created in onCreate, shared by the picture grid adapter and the long-press presenter, and
     * destroyed in onDestroy.
     */
    public TransfereeView imageLoader;
    public Unbinder unbinder;
    /**
     * Parallel to imageUrls: the same order and count, each entry a resized copy of the matching
     * full URL; both lists are cleared and refilled in place on each bind.
     */
    public List<String> thumbnailUrls = new ArrayList<>();
    public List<String> imageUrls = new ArrayList<>();
    public NoticeDiscussExpandListAdapter discussAdapter;
    /**
     * The same list object is handed to discussAdapter in setupViews, so bindComments and
     * deleteSelected change it in place and then call refreshDiscussList instead of replacing it.
     */
    public List<NoticeCommentModel.DataBean.CommentsBean> comments = new ArrayList<>();
    /**
     * Decides what sendComment posts and what deleteSelected removes. It is set by the popup
     * actions and reset to TO_NOTICE by the input button or after a comment is deleted.
     */
    public ReplyMode replyMode = ReplyMode.TO_NOTICE;
    public ClassSelectedListAdapter classSelectedAdapter = new ClassSelectedListAdapter();
    /**
     * Taken from the notice detail and passed to the adapter in bindComments; because
     * fetchComments starts only after bindNoticeDetail, it is set before comments are bound.
     */
    public long teacherId;
    /**
     * commentId, replyId and the two positions are recorded by the click listeners before the
     * popup opens, and are read later by sendComment and deleteSelected.
     */
    public String commentId;
    public String replyId;
    public LoadingDialog loadingDialog;
    public int commentPosition;
    public int replyPosition;
    /**
     * Set when the reply action is picked; onWindowFocusChanged consumes it on the next focus
     * change to open the keyboard once.
     */
    public boolean replyHintPending = false;
    public PictureGridAdapter pictureGridAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Status bar mode 1 gives a white bar with dark icons; any other mode gives the navigation
        // bar colour with light icons.
        immersionBar.fitsSystemWindows(true).statusBarColor(getStatusBarMode() == 1 ? R.color.white : R.color.color_navigation_bar)
                .statusBarDarkFont(getStatusBarMode() == 1).keyboardEnable(true).init();
    }

    /**
     * 留言操作的对象类型
     */
    public enum ReplyMode {
        TO_NOTICE,
        TO_COMMENT,
        TO_REPLY
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before setupViews, which calls methods on the view fields at once.
        unbinder = ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            noticeId = bundle.getString("NOTICE_ID", "");
        }
        // Created before setupViews and loadData because setupPictureGrid passes it to the grid
        // adapter and the long-press presenter.
        imageLoader = TransfereeView.create(this);
        setTitleText("消息通知");
        setupViews();
        // noticeId has to be read before these two calls, since both use it.
        loadData();
        markNoticeAsRead();
    }

    public final void setupViews() {
        loadingDialog = new LoadingDialog(this);
        discussAdapter = new NoticeDiscussExpandListAdapter(comments);
        discussExpandableListView.setAdapter(discussAdapter);
        //去掉分组的展开指示箭头
        discussExpandableListView.setGroupIndicator(null);
        //为了点击父列表不伸缩，重写点击事件，永远不伸缩
        discussExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent,
                                        View v,
                                        int groupPosition,
                                        long id) {
                // Returning true consumes the click, so groups that refreshDiscussList expanded
                // stay expanded.
                return true;
            }
        });
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text enables sending; whitespace counts too, so a single space
                // enables the button.
                if (editable != null && editable.toString().length() > 0) {
                    sendCommentBtn.setEnabled(true);
                } else {
                    sendCommentBtn.setEnabled(false);
                }
            }
        });
        discussAdapter.setOnDiscussClickListener(new NoticeDiscussExpandListAdapter.OnDiscussClickListener() {
            @Override
            public void onClickComment(int commentPosition, final NoticeCommentModel.DataBean.CommentsBean commentsBean) {
                // The popup needs the author's id and name, so entries without a user are ignored.
                if (commentsBean == null || commentsBean.user == null) {
                    return;
                }
                NoticeDetailActivity.this.commentPosition = commentPosition;
                commentId = commentsBean.id + "";
                // Only top-level comments offer the reply action (canReply true); replies pass
                // false below.
                showCommentActions(ReplyMode.TO_COMMENT, commentsBean.user.id, true, commentsBean.user.name, commentsBean.comment);
            }

            @Override
            public void onClickReply(int commentPosition,
                                     int replyPosition,
                                     final NoticeCommentModel.DataBean.CommentsBean.RepliesBean repliesBean) {
                if (repliesBean == null || repliesBean.user == null) {
                    return;
                }
                NoticeDetailActivity.this.commentPosition = commentPosition;
                NoticeDetailActivity.this.replyPosition = replyPosition;
                replyId = repliesBean.id + "";
                showCommentActions(ReplyMode.TO_REPLY, repliesBean.user.id, false, repliesBean.user.name, repliesBean.reply);
            }
        });
    }

    @Override
    public void loadData() {
        showLoading();
        // Comments are fetched only from this success callback, so a failed notice request never
        // loads comments and must hide the loading state itself.
        NoticeApi.getNotice(noticeId, new JsonCallback<NoticeDetailModel>(NoticeDetailModel.class) {
            @Override
            public void onSuccess(NoticeDetailModel noticeDetailModel, Call call, Response response) {
                // Binding the notice first sets teacherId before fetchComments hands it to the
                // adapter.
                bindNoticeDetail(noticeDetailModel);
                fetchComments();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showErrorView();
                hideLoading();
                if (e.getMessage() != null) {
                    ToastUtil.getInstance().showError(e.getMessage());
                }
            }
        });
    }

    public final void markNoticeAsRead() {
        // Teachers and an empty or null id skip the read event; for others it is posted once per
        // onCreate.
        if (AccountManager.isTeacher() || TextUtils.isEmpty(noticeId)) {
            return;
        }
        EventBusHelper.post(new MessageReadEvent(MessageListModel.MESSAGE_TYPE_NOTICE, noticeId));
    }

    public final void fetchComments() {
        NoticeApi.getComments(noticeId, new JsonCallback<NoticeCommentModel>(NoticeCommentModel.class) {
            @Override
            public void onSuccess(NoticeCommentModel noticeCommentModel, Call call, Response response) {
                // The loading state started in loadData ends only here, after both requests have
                // succeeded.
                bindComments(noticeCommentModel);
                hideLoading();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showErrorView();
                hideLoading();
            }
        });
    }

    /**
     * Builds a popup anchored to the send button: a two-line preview, then Reply when canReply,
     * Copy, Delete for the user's own entry or Report otherwise, and Cancel. replyMode is assigned
     * inside the Reply and Delete hooks, not when the popup opens, so cancelling keeps the
     * previous mode even though the click listener already updated commentId or replyId.
     */
    public final void showCommentActions(final ReplyMode replyMode,
                                         final long uid,
                                         final boolean canReply,
                                         final String userName,
                                         final String comment) {
        ClickableTextView content = new ClickableTextView(this, comment, 12.0F);
        // 20dp horizontal and 12dp vertical padding, converted to pixels for the preview text.
        int paddingHor = DensityUtil2.dp2px(20.0F, SMApp.getInstance());
        int paddingVer = DensityUtil2.dp2px(12.0F, SMApp.getInstance());
        content.wrapContent();
        content.setPadding(paddingHor, paddingVer, paddingHor, paddingVer);
        content.setMaxLines(2);
        content.setEllipsize(TextUtils.TruncateAt.END);
        content.setTextColor(ColorUtils.getColor(R.color.color_black_717171));
        PopupDialogBuilder builder = new PopupDialogBuilder.PopupConfig(this).build();
        builder.addView(content);
        if (canReply) {
            builder.addDivider(ColorUtils.getColor(R.color.gray_e5e5e5));
            ClickableTextView reply = new ClickableTextView(this, "回复");
            builder.addClickableView(reply, new ViewHook() {
                @Override
                public void onViewReady(View v) {
                    super.onViewReady(v);
                    NoticeDetailActivity.this.replyMode = replyMode;
                    replyToSomeone(userName);
                }
            });
        }
        builder.addDivider(ColorUtils.getColor(R.color.gray_e5e5e5));
        ClickableTextView copy = new ClickableTextView(this, "复制");
        builder.addClickableView(copy, new ViewHook() {
            @Override
            public void onViewReady(View v) {
                super.onViewReady(v);
                ClipboardUtils.copy(comment);
                ToastUtil.getInstance().showSuccess("复制成功！");
            }
        });
        // Ownership is checked by comparing string forms, for example uid 42 becomes "42" and is
        // compared with the stored user id.
        if (AccountManager.getUserId().equals(uid + "")) {
            builder.addDivider(ColorUtils.getColor(R.color.gray_e5e5e5));
            ClickableTextView del = new ClickableTextView(this, "删除", ColorUtils.getColor(R.color.text_primary));
            builder.addClickableView(del, new ViewHook() {
                @Override
                public void onViewReady(View v) {
                    super.onViewReady(v);
                    NoticeDetailActivity.this.replyMode = replyMode;
                    deleteSelected();
                }
            });
        } else {
            builder.addDivider(ColorUtils.getColor(R.color.gray_e5e5e5));
            ClickableTextView jubao = new ClickableTextView(this, "举报", ColorUtils.getColor(R.color.text_primary));
            builder.addClickableView(jubao, new ViewHook() {
                @Override
                public void onViewReady(View v) {
                    super.onViewReady(v);
                    ToastUtil.getInstance().showSuccess("举报成功！");
                }
            });
        }

        // A 6dp divider sets Cancel apart from the other actions.
        builder.addDivider(ColorUtils.getColor(R.color.gray_e5e5e5), 6.0F);
        ClickableTextView cancel = new ClickableTextView(this, "取消");
        builder.addClickableView(cancel, null);
        builder.show(sendCommentBtn);
    }

    /**
     * Sends the delete request without a callback and updates the local list at once, so the entry
     * disappears without waiting for a response. For example, commentPosition 2 with replyPosition
     * 0 removes the first reply of the third comment. The positions are the ones recorded at click
     * time.
     */
    public final void deleteSelected() {
        if (replyMode == ReplyMode.TO_REPLY) {
            NoticeApi.deleteCommentReply(replyId);
            comments.get(commentPosition).replies.remove(replyPosition);
            refreshDiscussList();
        } else if (replyMode == ReplyMode.TO_COMMENT) {
            NoticeApi.deleteComment(commentId);
            comments.remove(commentPosition);
            // The deleted comment can no longer be a reply target, so the mode falls back to
            // posting a top-level comment; TO_REPLY is left unchanged after deleting a reply.
            replyMode = ReplyMode.TO_NOTICE;
            refreshDiscussList();
        }
    }

    public final void replyToSomeone(String name) {
        // Only the hint changes here; the keyboard opens later in onWindowFocusChanged.
        replyHintPending = true;
        commentEditText.setHint("回复给：" + name);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Clearing the flag after toggling keeps the keyboard from toggling again on later focus
        // changes.
        if (replyHintPending && commentEditText != null) {
            SoftInputUtils.toggleSoftInput(commentEditText);
            replyHintPending = false;
        }
    }

    /**
     * Sorts the response list, computes the like count and the current user's like flag for each
     * comment, and then copies the result into comments.
     */
    public final void bindComments(NoticeCommentModel noticeCommentModel) {
        try {
            List<NoticeCommentModel.DataBean.CommentsBean> commentDatas = noticeCommentModel.data.comments;
            // With no comments, the placeholder is shown and the method returns before touching
            // comments, so any entries already in that list remain.
            if (commentDatas == null || commentDatas.size() == 0) {
                emptyCommentLayout.setVisibility(View.VISIBLE);
                return;
            } else {
                emptyCommentLayout.setVisibility(View.GONE);
            }
            // 点赞多的在前，点赞数相同时新的在前
            Collections.sort(commentDatas, new Comparator<NoticeCommentModel.DataBean.CommentsBean>() {
                @Override
                public int compare(NoticeCommentModel.DataBean.CommentsBean t1,
                                   NoticeCommentModel.DataBean.CommentsBean t2) {
                    int t1Like = t1.likes != null ? t1.likes.size() : 0;
                    int t2Like = t2.likes != null ? t2.likes.size() : 0;
                    if (t1Like < t2Like) {
                        return 1;
                    } else if (t1Like > t2Like) {
                        return -1;
                    } else {
                        if (t1.commentTime < t2.commentTime) {
                            return 1;
                        } else if (t1.commentTime > t2.commentTime) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                }
            });
            // For each comment, likeNumber is recalculated from likes, and isLiked becomes true if
            // any like's user id, as a string, equals the current user id.
            String uid = AccountManager.getUserId();
            for (int i = 0; i < commentDatas.size(); i++) {
                commentDatas.get(i).isLiked = false;
                commentDatas.get(i).likeNumber = 0;
                if (commentDatas.get(i).likes != null) {
                    commentDatas.get(i).likeNumber = commentDatas.get(i).likes.size();
                    for (int j = 0; j < commentDatas.get(i).likes.size(); j++) {
                        // A like without a user throws here, and the catch below ends the whole
                        // bind before the list is updated.
                        if (uid.equals(commentDatas.get(i).likes.get(j).user.id + "")) {
                            commentDatas.get(i).isLiked = true;
                            break;
                        }
                    }
                }
            }
            // Refilling the shared list in place keeps the adapter pointing at current data.
            comments.clear();
            comments.addAll(commentDatas);
            discussAdapter.bindTeacher(teacherId);
            refreshDiscussList();
        } catch (NullPointerException e) {
            ErrorLogger.log(e);
        }
    }

    public final void bindNoticeDetail(NoticeDetailModel noticeDetailModel) {
        try {
            // Any null in the response, such as a missing teacher name or a null classes list,
            // stops binding at that point through the catch below, so later steps such as the
            // picture grid are skipped.
            teacherId = noticeDetailModel.data.teacherId;
            // Two-digit year, then month, day, hour and minute.
            tvMessageTime.setText(TimeUtils.format(noticeDetailModel.data.publishTime, "yy/MM/dd HH:mm"));
            tvNoticeContent.setText(noticeDetailModel.data.content);
            tvTeacherName.setText(new StringBuffer(noticeDetailModel.data.teacherName).append("老师发布"));
            tvNoticeTitle.setText(noticeDetailModel.data.title);
            // Teachers see a read count such as "已读：12/30"; tapping it opens the read list through
            // onViewClicked.
            if (AccountManager.isTeacher()) {
                tvMessageHadRead.setText(new StringBuilder("已读：")
                        .append(noticeDetailModel.data.readAmount)
                        .append("/")
                        .append(noticeDetailModel.data.totalAmount));
            } else {
                tvMessageHadRead.setVisibility(View.GONE);
            }

            imageUrls.clear();
            // The images field is a JSON string that is parsed into a list of URLs.
            imageUrls.addAll(JsonUtils.parseStringList(noticeDetailModel.data.images));
            thumbnailUrls.clear();
            // Several images get small thumbnails and a single image gets a large one: 3 images
            // give three 76x76 resize URLs, 1 image gives one 162x162.
            int reSize = imageUrls.size() > 1 ? 76 : 162;
            for (String imgUrl : imageUrls) {
                thumbnailUrls.add(ServerUrls.buildImageResizeUrl(imgUrl, (float) reSize, (float) reSize));
            }
            ArrayList<String> classNames = new ArrayList<>();
            for (NoticeDetailModel.DataBean.ClassesBean classesBean : noticeDetailModel.data.classes) {
                classNames.add(classesBean.name);
            }
            bindSelectedClasses(classNames);
            // Runs after the URL lists are filled, because the adapter receives those lists.
            setupPictureGrid();
        } catch (NullPointerException e) {
            ErrorLogger.log(e);
        }
    }

    public final void setupPictureGrid() {
        PictureGridAdapter.GRID_TYPE gridType = PictureGridAdapter.GRID_TYPE.FOUR;
        // Uses the same more-than-one-image rule as the thumbnail size, so the FOUR layout gets
        // 76-size thumbnails and ONE gets 162-size thumbnails.
        gridType = (imageUrls != null && imageUrls.size() > 1) ?
                PictureGridAdapter.GRID_TYPE.FOUR : PictureGridAdapter.GRID_TYPE.ONE;
        pictureGridAdapter = new PictureGridAdapter(gridType, imageLoader, picturesRecycleView, thumbnailUrls, imageUrls);
        // Four columns are always used; the grid type passed to the adapter decides how items are
        // laid out within them.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        picturesRecycleView.setLayoutManager(manager);
        picturesRecycleView.setAdapter(pictureGridAdapter);
        //根据屏幕宽度动态计算图片item的间距
        int space = (PreferenceHelper2.getInt("SCREEN_WITH", 0) - DensityUtil2.dp2px(344.0F, SMApp.getInstance())) / 3;
        if (space > 0) {
            picturesRecycleView.addItemDecoration(new SpaceItemDecoration(space));
        }

        //监听长按事件
        ImageSavePresenter longPressImagePresenter = new ImageSavePresenter(this, imageLoader);
        longPressImagePresenter.setupLongPress();
    }

    /**
     * The section appears only for teachers when at least one class name exists, and it lays out
     * the names in two staggered columns.
     */
    public final void bindSelectedClasses(ArrayList<String> classes) {
        if (classes != null && classes.size() > 0 && AccountManager.isTeacher()) {
            selectedClassLayout.setVisibility(View.VISIBLE);
            tvSelectedNumber.setText(classes.size() + "");//设置选中显示数量
            classListSelectRecycleView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            classSelectedAdapter.setData(classes);
            classListSelectRecycleView.setAdapter(classSelectedAdapter);
        } else {
            selectedClassLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings, the image viewer and the image cache when the screen goes
        // away.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (imageLoader != null) {
            imageLoader.destroy();
        }
        //清除图片加载占用的缓存存储
        ImageLoaderWrapper.create(this).clearCache();
    }

    /**
     * Notifies the adapter, then collapses and re-expands every group so each comment shows its
     * replies with the new data; group clicks are consumed, so users cannot collapse them.
     */
    public final void refreshDiscussList() {
        if (discussAdapter == null || discussExpandableListView == null) {
            return;
        }
        discussAdapter.notifyDataSetChanged();
        for (int i = 0; i < comments.size(); i++) {
            discussExpandableListView.collapseGroup(i);
            discussExpandableListView.expandGroup(i);
        }
    }

    /**
     * Fetches comments again after a successful post, rebinds them, then shows success and clears
     * the input. On failure the typed text stays, so the user can send again.
     */
    public final void reloadCommentsWithToast() {
        NoticeApi.getComments(noticeId, new JsonCallback<NoticeCommentModel>(NoticeCommentModel.class) {
            @Override
            public void onSuccess(NoticeCommentModel noticeCommentModel, Call call, Response response) {
                try {
                    bindComments(noticeCommentModel);
                    loadingDialog.showSuccess("回复成功");
                    // Clearing the text also disables the send button through the text watcher.
                    resetCommentInput();
                } catch (NullPointerException e) {
                    ErrorLogger.log(e);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingDialog.showFailure("回复失败");
            }
        });
    }

    public final void resetCommentInput() {
        if (commentEditText != null) {
            commentEditText.setText("");
            commentEditText.setHint("写留言...");
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.input_comment_btn:
                // Tapping the input box always switches back to a top-level comment on the notice.
                replyMode = ReplyMode.TO_NOTICE;
                SoftInputUtils.toggleSoftInput(commentEditText);
                commentEditText.setHint("写留言...");
                break;
            case R.id.send_comment_btn:
                sendComment();
                break;
            case R.id.tv_message_had_read:
                Navigator.openMessageReadList(this, "notice", noticeId);
                break;
        }
    }

    /**
     * TO_COMMENT posts a reply to commentId. Every other mode, TO_REPLY included, posts a new
     * comment on the notice. Both paths send the input text through getTextOrEmpty and reload the
     * thread on success.
     */
    public final void sendComment() {
        if (replyMode == ReplyMode.TO_COMMENT) {
            loadingDialog.showLoading("正在回复...");
            NoticeApi.replyToComment(commentId, SoftInputUtils.getTextOrEmpty(commentEditText), new JsonCallback<IdResultResponse>(IdResultResponse.class) {
                @Override
                public void onSuccess(IdResultResponse idResultResponse, Call call, Response response) {
                    reloadCommentsWithToast();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    loadingDialog.showFailure("回复失败");
                }
            });
        } else {
            loadingDialog.showLoading("正在回复...");
            NoticeApi.addComment(noticeId, SoftInputUtils.getTextOrEmpty(commentEditText), new JsonCallback<IdResultResponse>(IdResultResponse.class) {
                @Override
                public void onSuccess(IdResultResponse idResultResponse, Call call, Response response) {
                    reloadCommentsWithToast();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    loadingDialog.showFailure("回复失败");
                }
            });
        }
    }
}

/*
 * Exercises the notice flow between a teacher and the students of class 102. The teacher publishes
 * through NoticeApi or the publish screen; students open, read, comment on and like a notice, or
 * find it missing; the teacher checks read counts, comments, recall and the read receipt screen.
 * Requests go straight through MessageApi and NoticeApi via fetch, which turns a callback into a
 * return value or a thrown exception. Screens are built with Robolectric and polled with
 * AreaSession.waitFor. AreaSession.login switches accounts between steps, so every request and
 * screen acts as whoever logged in last.
 */
package com.sysavan.smartmark.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysavan.smartmark.AreaSession;
import com.sysavan.smartmark.FragmentHostActivity;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.IdResultResponse;
import com.sysavan.smartmark.message.activity.MessageReadListActivity;
import com.sysavan.smartmark.message.activity.NoticeDetailActivity;
import com.sysavan.smartmark.message.activity.PublishMessageActivity;
import com.sysavan.smartmark.message.adapter.StudentMessageListAdapter;
import com.sysavan.smartmark.message.fragment.MessageReadFragment;
import com.sysavan.smartmark.message.fragment.TabStudentMessageFragment;
import com.sysavan.smartmark.message.fragment.TabTeacherMessageFragment;
import com.sysavan.smartmark.message.model.MessageListModel;
import com.sysavan.smartmark.message.model.NoticeCommentModel;
import com.sysavan.smartmark.message.model.NoticeDetailModel;
import com.sysavan.smartmark.home.AreaTestSupport;
import com.sysavan.smartmark.message.model.UnReadAmountModel;
import com.yanzhenjie.recyclerview.swipe.SwipeBridges;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;
import server.StandInServer;
import unnamed.LocalMessageCache;
import unnamed.MessageApi;
import unnamed.NoticeApi;
import unnamed.TimeUtils;

/** Notices between a teacher (class 102: 王芳 S1002, 孙丽) and students, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Before
    public void setUp() throws Exception {
        // Starts the session before each test; tearDown stops StandInServer after each test.
        AreaSession.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Runs one request and blocks until its callback fires. The result slot holds either the model
     * or the exception, and waitFor polls until one arrives. An error is rethrown as given to
     * onError, which is how recallRemovesTheNotice sees the server's message as an
     * IllegalStateException.
     */
    private static <T> T fetch(java.util.function.Consumer<JsonCallback<T>> request, Class<T> type) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        request.accept(new JsonCallback<T>(type) {
            @Override
            public void onSuccess(T model, Call call, Response response) {
                result.set(model);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                result.set(e);
            }
        });
        AreaSession.waitFor(() -> result.get() != null);
        if (result.get() instanceof Exception) {
            throw (Exception) result.get();
        }
        // type.cast checks that the stored object is the requested model class, so a mismatched
        // response fails here with ClassCastException.
        return type.cast(result.get());
    }

    /**
     * Searches the logged-in user's list from MessageApi.getMessageList(1, 50, ...) for a row of
     * type "notice" whose target id matches. It returns null when there is none, which the tests
     * read as not delivered or recalled.
     */
    private static MessageListModel.DataBean.RowsBean row(long noticeId) throws Exception {
        MessageListModel list = fetch(cb -> MessageApi.getMessageList(1, 50, cb), MessageListModel.class);
        for (MessageListModel.DataBean.RowsBean row : list.data.rows) {
            if ("notice".equals(row.messageType) && row.messageTargetId == noticeId) {
                return row;
            }
        }
        return null;
    }

    /**
     * Unread count for the current account, compared before and after a notice is opened.
     */
    private static int unread() throws Exception {
        return fetch(MessageApi::fetchUnreadAmount, UnReadAmountModel.class).data.unreadAmount;
    }

    /** The teacher sends a notice to class 102 through the app's NoticeApi; its id. */
    private static long publishToClass102(String title) throws Exception {
        // Logs in as the teacher first, so callers are left in the teacher's session and must log
        // in again to act as a student. The target class is "102", and the new notice's id comes
        // from the response's data.
        AreaSession.login("T1001", "teacher1");
        return fetch(cb -> NoticeApi.createNotice(title, "周五下午开家长会。", null, "102", cb), IdResultResponse.class).data.id;
    }

    private static NoticeDetailActivity openNotice(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity.class);
        // The id goes in as a string, the same form the started intent carries in NOTICE_ID.
        intent.putExtra("NOTICE_ID", String.valueOf(id));
        return Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
    }

    /** The publish screen enables 发布 only with title, body and a class, queues the notice, and it reaches class 102 only. */
    @Test
    public void teacherPublishesNoticeToOneClass() throws Exception {
        AreaSession.login("T1001", "teacher1");
        PublishMessageActivity screen = Robolectric.buildActivity(PublishMessageActivity.class).setup().get();
        // The class list must be loaded before a class position is selected.
        AreaSession.waitFor(() -> screen.classList != null);
        screen.editMessageTitle.setText("家长会通知");
        screen.editMessageText.setText("周五下午开家长会。");
        // Title and body alone leave 发布 disabled, because no class is chosen yet.
        assertFalse(screen.getRightText().isEnabled());
        // Position 1 is added straight to the selection, so updateSubmitState is called directly
        // for the button to reflect it.
        screen.selectedClassPositions.add(1);
        screen.updateSubmitState();
        assertTrue(screen.getRightText().isEnabled());
        screen.getRightText().performClick();
        // Publishing queues the notice in LocalMessageCache, and an empty cache means the queued
        // notice has been sent.
        AreaSession.waitFor(() -> LocalMessageCache.getLocalMessages().isEmpty());

        AtomicReference<MessageListModel.DataBean.RowsBean> sent = new AtomicReference<>();
        MessageListModel teacherList = fetch(cb -> MessageApi.getMessageList(1, 50, cb), MessageListModel.class);
        for (MessageListModel.DataBean.RowsBean row : teacherList.data.rows) {
            if (row.notice != null && "家长会通知".equals(row.notice.title)) {
                sent.set(row);
            }
        }
        assertNotNull(sent.get());
        // totalAmount 2 counts the two students of class 102 as recipients.
        assertEquals(2, sent.get().totalAmount);

        AreaSession.login("S1002", "student2");
        // Only the class-102 student receives the notice; for the other student the lookup returns
        // null.
        assertNotNull(row(sent.get().messageTargetId));
        AreaSession.login("S1001", "student1");
        assertEquals(null, row(sent.get().messageTargetId));
    }

    /** A student of the class sees the notice unread, opens it (read count up, badge down), comments and likes; the teacher sees both. */
    @Test
    public void studentReadsCommentsAndLikesTeacherSeesIt() throws Exception {
        long id = publishToClass102("家长会通知");
        AreaSession.login("S1002", "student2");
        // Baseline taken before the screen opens the notice, so a drop of exactly one can be
        // checked.
        int unreadBefore = unread();
        FragmentHostActivity host = Robolectric.buildActivity(FragmentHostActivity.class).setup().get();
        TabStudentMessageFragment tab = TabStudentMessageFragment.newInstance();
        host.showFragment(tab);
        // Waits until the adapter has rows and its first row is the new notice.
        AreaSession.waitFor(() -> tab.adapter != null && tab.adapter.getItemCount() > 0
                && tab.adapter.getData().get(0).messageTargetId == id);
        // isRead 0 marks the notice unread, and binding it shows the red dot.
        assertEquals(0, tab.adapter.getData().get(0).isRead);
        // The holder is created and bound by hand through the adapter's own methods, so the dot
        // and the click can be tested without laying out the list.
        StudentMessageListAdapter.MessageViewHolder holder = tab.adapter.onCompatCreateViewHolder(
                tab.adapter.onCreateContentView(new FrameLayout(host), 0), 0);
        tab.adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.dragRedPoint.getVisibility());
        // The tap starts NoticeDetailActivity for this notice and lowers the unread count by one
        // on the server, which is polled because it is a round trip.
        holder.itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(id), next.getStringExtra("NOTICE_ID"));
        AreaSession.waitFor(() -> unread() == unreadBefore - 1);

        // A fresh detail screen is built, since the started intent was only captured, not run.
        NoticeDetailActivity notice = openNotice(id);
        AreaSession.waitFor(() -> "家长会通知".equals(notice.tvNoticeTitle.getText().toString()));
        // The read count view stays gone for a student.
        assertEquals(View.GONE, notice.tvMessageHadRead.getVisibility());
        notice.commentEditText.setText("收到，会准时参加");
        notice.sendCommentBtn.performClick();
        AreaSession.waitFor(() -> notice.comments.size() == 1);
        View group = notice.discussAdapter.getGroupView(0, true, null, notice.discussExpandableListView);
        // The notice time is checked against the yy/MM/dd prefix and the comment time against
        // MM-dd, both from the current time and each followed by a space.
        long now = System.currentTimeMillis();
        assertTrue(notice.tvMessageTime.getText().toString().startsWith(TimeUtils.format(now, "yy/MM/dd ")));
        assertTrue(AreaTestSupport.texts(group).stream().anyMatch(text -> text.startsWith(TimeUtils.format(now, "MM-dd "))));
        // The like is confirmed on the server, where the first comment's likes list must reach one
        // entry.
        group.findViewById(R.id.like_btn).performClick();
        AreaSession.waitFor(() -> fetch(cb -> NoticeApi.getComments(String.valueOf(id), cb), NoticeCommentModel.class)
                .data.comments.get(0).likes.size() == 1);

        AreaSession.login("T1001", "teacher1");
        NoticeDetailActivity teacherView = openNotice(id);
        AreaSession.waitFor(() -> teacherView.comments.size() == 1);
        assertEquals("收到，会准时参加", teacherView.comments.get(0).comment);
        assertEquals(1, teacherView.comments.get(0).likeNumber);
        // 1/2 means one of the two class-102 students has read the notice.
        assertEquals("已读：1/2", teacherView.tvMessageHadRead.getText().toString());
        teacherView.tvMessageHadRead.performClick();
        // Tapping the read count starts the receipt screen, and its captured intent is built into
        // MessageReadListActivity.
        Intent receipt = shadowOf(teacherView).getNextStartedActivity();
        MessageReadListActivity readList = Robolectric.buildActivity(MessageReadListActivity.class, receipt).setup().get();
        // One read and one unread student; pager item 0, the read page, shows one row.
        AreaSession.waitFor(() -> readList.readStudents.size() == 1 && readList.unreadStudents.size() == 1);
        assertEquals("王芳", readList.readStudents.get(0).userName);
        assertEquals("孙丽", readList.unreadStudents.get(0).userName);
        assertEquals(1, ((MessageReadFragment) readList.pagerAdapter.getItem(0)).adapter.getItemCount());
        // The read row's visit time carries today's date in yyyy/MM/dd form.
        AreaTestSupport.waitForText(readList.getWindow().getDecorView(), "访问时间：" + TimeUtils.format(now, "yyyy/MM/dd "));
    }

    /** With the server down the read receipt's loading ends, so its retry view shows. */
    @Test
    public void failedReadListEndsLoading() throws Exception {
        AreaSession.login("T1001", "teacher1");
        // Stopping the server before the screen starts makes its data request fail.
        StandInServer.stop();
        Intent receipt = new Intent(RuntimeEnvironment.getApplication(), MessageReadListActivity.class)
                .putExtra("MESSAGE_TYPE", "notice").putExtra("MESSAGE_TARGET_ID", "1");
        MessageReadListActivity readList = Robolectric.buildActivity(MessageReadListActivity.class, receipt).create().start().resume().get();
        // Steps until the loading view is no longer visible. It must then be gone and the error
        // view shown.
        AreaTestSupport.stepUntil(() -> readList.loadingLayout.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, readList.loadingLayout.getVisibility());
        assertEquals(View.VISIBLE, readList.errorLayout.getVisibility());
    }

    /** Recall from the teacher's tab removes the notice; students no longer get it and opening it says so. */
    @Test
    public void recallRemovesTheNotice() throws Exception {
        // publishToClass102 leaves the teacher logged in, which the teacher tab below relies on.
        long id = publishToClass102("临时通知");
        FragmentHostActivity host = Robolectric.buildActivity(FragmentHostActivity.class).setup().get();
        TabTeacherMessageFragment tab = TabTeacherMessageFragment.newInstance();
        host.showFragment(tab);
        AreaSession.waitFor(() -> !tab.messages.isEmpty() && tab.messages.get(0).messageTargetId == id);
        AreaTestSupport.settle();
        // The swipe menu's listener is called directly rather than by a swipe gesture, with
        // arguments aimed at the first row, the new notice.
        tab.swipeMenuItemClickListener.onMenuItemClick(SwipeBridges.of(tab.mRecyclerView), 0, 0, -1);
        // Done once the list is empty or its first row is another message.
        AreaSession.waitFor(() -> tab.messages.isEmpty() || tab.messages.get(0).messageTargetId != id);

        AreaSession.login("S1002", "student2");
        assertEquals(null, row(id));
        try {
            // The recalled notice must fail to load with the server's recall message; reaching the
            // AssertionError means it opened.
            fetch(cb -> NoticeApi.getNotice(String.valueOf(id), cb), NoticeDetailModel.class);
            throw new AssertionError("recalled notice opened");
        } catch (IllegalStateException e) {
            assertEquals("通知已被撤回", e.getMessage());
        }
    }

    /** After the student deletes their comment from its popup, the next text sent is a new comment on the notice again. */
    @Test
    public void commentAfterDeletingOneIsANewComment() throws Exception {
        long id = publishToClass102("家长会通知");
        AreaSession.login("S1002", "student2");
        NoticeDetailActivity notice = openNotice(id);
        AreaSession.waitFor(() -> "家长会通知".equals(notice.tvNoticeTitle.getText().toString()));
        notice.commentEditText.setText("收到");
        notice.sendCommentBtn.performClick();
        AreaSession.waitFor(() -> notice.comments.size() == 1);
        View group = notice.discussAdapter.getGroupView(0, true, null, notice.discussExpandableListView);
        // Tapping the comment text opens a popup whose 删除 item deletes the comment.
        AreaTestSupport.viewWithText(group, "收到").performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AreaTestSupport.viewWithText(popup.getContentView(), "删除").performClick();
        notice.commentEditText.setText("收到，会准时参加");
        notice.sendCommentBtn.performClick();
        AreaTestSupport.settle();
        NoticeCommentModel after = fetch(cb -> NoticeApi.getComments(String.valueOf(id), cb), NoticeCommentModel.class);
        // Exactly one comment remains, holding the new text, so the second send posted a fresh
        // comment rather than one tied to the deleted comment.
        assertEquals(1, after.data.comments.size());
        assertEquals("收到，会准时参加", after.data.comments.get(0).comment);
    }

    /** An empty comment can't be sent; a blank one is refused by the server and adds nothing. */
    @Test
    public void emptyCommentIsNotSent() throws Exception {
        long id = publishToClass102("家长会通知");
        AreaSession.login("S1002", "student2");
        NoticeDetailActivity notice = openNotice(id);
        AreaSession.waitFor(() -> "家长会通知".equals(notice.tvNoticeTitle.getText().toString()));
        // Send starts disabled while the field is empty.
        assertFalse(notice.sendCommentBtn.isEnabled());
        // A text of three spaces is sent, and the server's refusal shows 回复失败 in the loading
        // dialog's message view.
        notice.commentEditText.setText("   ");
        notice.sendCommentBtn.performClick();
        AreaSession.waitFor(() -> "回复失败".equals(((TextView) notice.loadingDialog.messageView).getText().toString()));
        // The refused comment left nothing stored on the server.
        assertEquals(0, fetch(cb -> NoticeApi.getComments(String.valueOf(id), cb), NoticeCommentModel.class).data.comments.size());
    }
}

package com.sysavan.smartmark.message.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.adapter.BaseFragmentStatePagerAdapter;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.widget.NoScrollViewPager;
import com.sysavan.smartmark.message.fragment.MessageReadFragment;
import com.sysavan.smartmark.message.model.MessageReadModel;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.IndicatorBinder;
import unnamed.MessageApi;

/**
 * Shows a message's read receipt, with students split into a read tab and an unread tab.
 */
public class MessageReadListActivity extends AppActivity {

    public String messageType;
    public String targetId;
    public List<MessageReadModel.DataBean.StudentsBean> readStudents = new ArrayList<>();
    public List<MessageReadModel.DataBean.StudentsBean> unreadStudents = new ArrayList<>();
    /**
     * Titles must stay in the same order as the fragments added in initViews: index 0 is read and
     * index 1 is unread.
     */
    public List<String> tabTitles = new ArrayList<String>() {
        {
            add("已读");
            add("未读");
        }
    };
    public BaseFragmentStatePagerAdapter pagerAdapter;

    public MagicIndicator mTopTabLayout;
    public NoScrollViewPager mViewPager;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_read;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // Without extras, messageType and targetId stay null and are sent as null in the request.
        if (bundle != null) {
            messageType = bundle.getString("MESSAGE_TYPE", "");
            targetId = bundle.getString("MESSAGE_TARGET_ID", "");
        }
        initPageViews();
        showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, including the first one after onCreate, so it
        // refreshes when the user returns to the screen.
        onRetry();
    }

    public final void initPageViews() {
        // Binding must happen before mViewPager and mTopTabLayout are used below.
        ButterKnife.bind(this);

        setTitleText("阅读回执");

        pagerAdapter = new BaseFragmentStatePagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(MessageReadFragment.newInstance(0), "已读");
        pagerAdapter.addFragment(MessageReadFragment.newInstance(1), "未读");
        mViewPager.setAdapter(pagerAdapter);

        IndicatorBinder.bind(mTopTabLayout, mViewPager, tabTitles);

    }

    @Override
    public void onRetry() {
        MessageApi.requestReadList(messageType, targetId, new JsonCallback<MessageReadModel>(MessageReadModel.class) {
            @Override
            public void onSuccess(MessageReadModel messageReadModel, Call call, Response response) {
                startLoading();
                distributeStudents(messageReadModel);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                startLoading();
                showRetryError();
            }
        });
    }

    /**
     * Both lists are cleared first so that repeated loads from onResume do not add students twice.
     * Fragments are fetched by positions 0 and 1, which must match the order they were added.
     */
    public final void distributeStudents(MessageReadModel messageReadModel) {
        try {
            // If data or students is null, the loop throws a NullPointerException and the catch
            // below shows the retry error.
            readStudents.clear();
            unreadStudents.clear();
            for (MessageReadModel.DataBean.StudentsBean studentsBean : messageReadModel.data.students) {
                if (studentsBean.isRead) {
                    readStudents.add(studentsBean);
                } else {
                    unreadStudents.add(studentsBean);
                }
            }
            ((MessageReadFragment) pagerAdapter.getItem(0)).showStudents(readStudents);
            ((MessageReadFragment) pagerAdapter.getItem(1)).showStudents(unreadStudents);
        } catch (NullPointerException e) {
            // Response without student data
            showRetryError();
        }
    }
}

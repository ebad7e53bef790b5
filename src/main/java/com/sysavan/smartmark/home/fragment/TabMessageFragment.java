/*
 * Message tab that hosts either the student or the teacher message fragment in
 * R.id.fragmentContent, chosen by the type argument given to newInstance. initViews binds the
 * views, picks and adds the child, and sets the title. onDestroyView removes that child and
 * releases the bindings. The icon's click, wired by TabMessageFragment_ViewBinding, opens the
 * publish-message screen.
 */
package com.sysavan.smartmark.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.message.fragment.TabStudentMessageFragment;
import com.sysavan.smartmark.message.fragment.TabTeacherMessageFragment;

import unnamed.BaseFragment;
import unnamed.BaseListFragment;
import unnamed.IntentNavigator;

public class TabMessageFragment extends BaseListFragment {
    public TextView titleTextView;
    public ImageView iconImageView;

    public BaseFragment contentFragment;

    private Unbinder unbinder;

    public static TabMessageFragment newInstance(int type) {
        TabMessageFragment fragment = new TabMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_message_home;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        setImmersionEnabled(true);
        if (rootView != null) {
            unbinder = ButterKnife.bind(this, rootView);
        }
        // Expects arguments set by newInstance. Type 0, or a missing key, selects the student
        // fragment; any other value selects the teacher fragment and swaps the icon image.
        int type = getArguments().getInt("type", 0);
        if (type == 0) {
            contentFragment = TabStudentMessageFragment.newInstance();
        } else {
            if (iconImageView != null) {
                iconImageView.setImageResource(R.mipmap.class_publish_message_btn);
            }
            contentFragment = TabTeacherMessageFragment.newInstance();
        }
        // Pops the top child back-stack entry before the chosen child is added.
        getChildFragmentManager().popBackStackImmediate();
        addChildFragment(R.id.fragmentContent, contentFragment);
        titleTextView.setText("消息");
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the child chosen in initViews, then unbinds once and nulls unbinder so a later
        // call does not unbind again.
        removeChildFragment(contentFragment);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void onViewClicked() {
        IntentNavigator.openPublishMessage(getActivity());
    }
}

/*
 * Hosts the question search fragment and turns the toolbar's side area into a search bar whose
 * text drives that fragment. onCreate creates the fragment before wiring the bar so the text
 * watcher has a target, then sets up the toolbar and shows the fragment. A network receiver,
 * active only between onResume and onPause, toggles the error view. Destroying the screen cancels
 * requests tagged COMMON.
 */
package com.sysavan.smartmark.question.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.widget.ClearEditText;

import unnamed.SearchQuestionFragment;
import unnamed.NetworkMonitor;
import unnamed.HttpClient;
import unnamed.ViewTransitions;
import unnamed.ViewAnimations;

/**
 * 题目搜索界面
 */
public class SearchQuestionActivity extends AppActivity {

    public SearchQuestionFragment searchPresenter;

    @Override
    public int getToolbarLayoutId() {
        return R.id.toolbar_layout;
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_fragment_container;
    }

    /**
     * Tapping the side button, which carries the search icon, closes the screen.
     */
    @Override
    public void onSideButtonClicked() {
        finish();
    }

    public final void initSearchBar() {
        setSideButtonIcon(R.drawable.ic_search);

        sideContainer = getSideContainer();


        // Without a side container there is no search bar, so the transition, the animation and
        // the text watcher are all skipped.
        if (sideContainer == null) {
            return;
        }

        // Swaps the side container and content groups and animates the search icon, with durations
        // 500 and 1000L.
        ViewTransitions.swapGroups(sideContainer, getContentContainer(), 500);
        ViewAnimations.animateView(sideContainer.findViewById(R.id.iv_search), 1000L);

        @SuppressWarnings("ConstantConditions") final EditText input =
                (ClearEditText) sideContainer.findViewById(R.id.search_question_input);
        if (input == null) {
            return;
        }

        input.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each change searches the whole current text, and emptying the field clears the
                // results instead; both paths show the content view first.
                if (editable != null && editable.length() > 0) {
                    showContentView();
                    if (searchPresenter != null) searchPresenter.search(editable.toString());
                } else {
                    showContentView();
                    if (searchPresenter != null) searchPresenter.clearSearch();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchPresenter = SearchQuestionFragment.Companion.newInstance();
        initSearchBar();
        setupToolbar();
        replaceFragment(searchPresenter);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels outstanding requests tagged COMMON so their replies are not handled after the
        // screen is gone.
        HttpClient.getInstance().cancelByTag("COMMON");
    }

    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Connectivity is read afresh on each broadcast rather than taken from the intent.
            boolean isConnected = NetworkMonitor.isConnected(getApplicationContext());
            if (isConnected) {
                hideErrorView();
            } else {
                showErrorView();
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();

        // Registered in onResume and unregistered here, so the receiver only reacts while the
        // screen is in the foreground.
        NetworkMonitor.unregister(this, networkReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        NetworkMonitor.register(this, networkReceiver);
    }
}

/*
 * Shows the questions of a practice package received through intent extras and lets the user start
 * answering them. onExtrasReceived fills the package id, name and question ids, and onCreate then
 * sets the title and calls setupPages. setupPages either builds one QuestionFragment page per id
 * with a titled tab indicator, or, for vocabulary packages, hides the pager and shows a summary
 * text. The start button's click handler reads practiceMode to choose between opening the
 * answering screen, showing an error toast and showing the not-supported dialog. Views are looked
 * up through findCachedView.
 */
package com.sysavan.smartmark.practice.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.adapter.BaseFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import net.lucode.hackware.magicindicator.MagicIndicator;

import unnamed.ButtonDialog;
import unnamed.ColorUtils;
import unnamed.HtmlHelper;
import unnamed.IndicatorBinder;
import unnamed.IntentNavigator;
import unnamed.QuestionFragment;
import unnamed.SpanBuilder;
import unnamed.StringUtils;
import unnamed.StyledText;
import unnamed.ToastUtil;

public final class PracticeQuestionDetailActivity extends AppActivity {
    /**
     * Decides what the start button does: 4 or 5 show the not-supported dialog, 0 shows an error
     * toast, and any other value opens answering. It starts at 0 and setupPages sets it to 12 for
     * vocabulary packages.
     */
    private int practiceMode;
    private String packageId;
    private String packageName;
    private ButtonDialog exitDialog;
    /**
     * Filled from extras; its size sets the tab count, the page count and the number shown on the
     * start button.
     */
    private final ArrayList<Integer> questionIds = new ArrayList<>();
    /**
     * Map from view id to found view, created on first use by findCachedView.
     */
    private HashMap viewCache;

    @Override
    public int getStatusBarMode() {
        return 1;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.sm_activity_practice_question_detail;
    }

    private final void setupPages() {
        BaseFragmentPagerAdapter mAdapter = new BaseFragmentPagerAdapter(this.getSupportFragmentManager());
        String trimmedName = StringUtils.getNotNullTrimString(this.packageName);
        // Vocabulary packages show a summary text instead of per-question pages
        boolean isWordPractice = trimmedName.contains("词汇");
        // Tabs appear only for two or more questions in a non-vocabulary package; a single
        // question or a vocabulary package hides the indicator.
        if (this.questionIds.size() > 1 && !isWordPractice) {
            ArrayList<String> titles = new ArrayList<>();
            Iterator<Integer> iterator = this.questionIds.iterator();

            while (iterator.hasNext()) {
                // The id value is not used; each pass only counts, so three ids give tab titles
                // numbered 1, 2 and 3.
                iterator.next().intValue();
                int number = titles.size() + 1;
                titles.add("题目" + number);
            }

            MagicIndicator indicator = (MagicIndicator) this.findCachedView(R.id.practiceTabIndicator);
            ViewPager viewPager = (ViewPager) this.findCachedView(R.id.practiceDetailViewPager);
            IndicatorBinder.bind(indicator, viewPager, titles);
        } else {
            MagicIndicator indicator = (MagicIndicator) this.findCachedView(R.id.practiceTabIndicator);
            indicator.setVisibility(View.GONE);
        }

        // Clears earlier pages before refilling; in the vocabulary branch the adapter stays empty
        // and is not attached to the pager.
        mAdapter.removeAllFragment();
        if (isWordPractice) {
            View customDetailLayout = this.findCachedView(R.id.customDetailLayout);
            customDetailLayout.setVisibility(View.VISIBLE);
            ViewPager viewPager = (ViewPager) this.findCachedView(R.id.practiceDetailViewPager);
            viewPager.setVisibility(View.GONE);
            TextView commonText = (TextView) this.findCachedView(R.id.question_detail_common_text);
            commonText.setVisibility(View.VISIBLE);
            TextView detailText = (TextView) this.findCachedView(R.id.question_detail_common_text);
            String format = StringUtils.getString(R.string.practice_word_summary);
            // The format receives the package name and then the question count; the copied array
            // holds the same two values.
            CharSequence detail = HtmlHelper.fromHtml(String.format(format, Arrays.copyOf(new Object[]{this.packageName, this.questionIds.size()}, 2)));
            detailText.setText(detail);
            // Mode 12 makes the start button open the answering screen.
            this.practiceMode = 12;
        } else {
            Iterator<Integer> iterator = this.questionIds.iterator();

            while (iterator.hasNext()) {
                int id = iterator.next().intValue();
                mAdapter.addFragment(QuestionFragment.Companion.newInstance(String.valueOf(id)));
            }

            ViewPager viewPager = (ViewPager) this.findCachedView(R.id.practiceDetailViewPager);
            viewPager.setAdapter(mAdapter);
        }

        TextView beginAnswerView = (TextView) this.findCachedView(R.id.beginAnswerTv);
        // Two spans form one label: the start text at size 18, then the bracketed question count
        // at size 12, so five ids show a count of 5.
        SpanBuilder builder = new SpanBuilder();
        StyledText span = new StyledText("开始答题");
        span.setTextSize(18.0F);
        builder.append(span);
        span = new StyledText("(" + this.questionIds.size() + "道题)");
        span.setTextSize(12.0F);
        builder.append(span);
        beginAnswerView.setText(builder.build());
        ((TextView) this.findCachedView(R.id.beginAnswerTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (PracticeQuestionDetailActivity.this.practiceMode != 4 && PracticeQuestionDetailActivity.this.practiceMode != 5) {
                    if (PracticeQuestionDetailActivity.this.practiceMode != 0) {
                        // Passes the whole id list so the answering screen gets the same
                        // questions; the second id argument is null.
                        IntentNavigator.openPracticeDoAnswer(PracticeQuestionDetailActivity.this, PracticeQuestionDetailActivity.this.packageId, null, PracticeQuestionDetailActivity.this.packageName, PracticeQuestionDetailActivity.this.questionIds);
                    } else {
                        ToastUtil.getInstance().show("数据异常，请退出重试");
                    }
                } else {
                    PracticeQuestionDetailActivity.this.showExitDialog();
                }

            }
        });
    }

    /**
     * Builds a new dialog on each call and keeps it in exitDialog so onDestroy can dismiss it; its
     * single button's listener does nothing.
     */
    private final void showExitDialog() {
        ButtonDialog.DialogButton confirmButton = new ButtonDialog.DialogButton(this.getString(R.string.practice_i_know), NoOpClickListener.INSTANCE, true, ColorUtils.getColor(R.color.colorPrimary));
        ButtonDialog.Builder builder = new ButtonDialog.Builder(this, false);
        builder.setLayoutType(ButtonDialog.ButtonLayout.LAYOUT_TYPE_VERTICAL_BUTTON);
        builder.setPrimaryButton(confirmButton);
        builder.setTitle(this.getString(R.string.tips), ColorUtils.getColor(R.color.color_333333));
        builder.setMessage(this.getString(R.string.practice_type_not_supported), ButtonDialog.DialogButton.SECONDARY_TEXT_COLOR);
        this.exitDialog = builder.create();
        Dialog dialog = this.exitDialog;
        if (dialog != null) {
            if (!dialog.isShowing()) {
                ButtonDialog shownDialog = this.exitDialog;
                if (shownDialog != null) {
                    shownDialog.show();
                }
            }
        }

    }

    public final void setPracticeMode(int practiceMode) {
        this.practiceMode = practiceMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onExtrasReceived having already run; with no extras the title is empty and the
        // pager gets an empty adapter.
        this.setTitleText(StringUtils.getNotNullTrimString(this.packageName));
        this.setupPages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        Dialog dialog = this.exitDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    @Override
    public void onExtrasReceived(Bundle extras) {
        super.onExtrasReceived(extras);
        this.packageId = extras != null ? extras.getString("PRACTICE_PACKAGE_ID") : null;
        this.packageName = extras != null ? extras.getString("PRACTICE_PACKAGE_NAME") : null;
        ArrayList<Integer> pQuestionIds = extras != null ? extras.getIntegerArrayList("PRACTICE_PACKAGE_QUESTION_IDS") : null;
        // Ids are appended to whatever the list already holds, and duplicate ids are kept.
        if (pQuestionIds != null) {
            for (Integer id : pQuestionIds) {
                this.questionIds.add(id);
            }
        }

    }

    @Override
    public void onRetry() {
    }

    /**
     * Returns the cached view when one is stored; otherwise it calls findViewById and stores the
     * result. A null result is stored too, but since get then returns null, it is looked up again
     * on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}

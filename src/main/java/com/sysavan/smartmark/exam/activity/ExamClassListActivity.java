/*
 * Hosts the class list screen for one exam. onExtrasReceived reads the exam id, the full score and
 * the exam name from the launch extras and builds the header text from a string template. onCreate
 * shows that text and puts ExamClassListFragment in the container given by getContainerId. The id
 * and full score stay in public fields with getters, and view lookups are cached in viewCache.
 */
package com.sysavan.smartmark.exam.activity;

import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;

import java.util.Arrays;
import java.util.HashMap;

import unnamed.ExamClassListFragment;
import unnamed.HtmlHelper;
import unnamed.StringUtils;
import unnamed.ViewUtils;

/**
 * 考试班级列表页，展示考试名称并加载班级列表
 */
public final class ExamClassListActivity extends AppActivity {

  public String examId;

  public final String getExamId() {
    return this.examId;
  }

  /**
   * Stays at 100 when no extras arrive; the extras lookup below also falls back to 100 when the
   * key is missing.
   */
  public int questionFullScore = 100;

  public final int getQuestionFullScore() {
    return this.questionFullScore;
  }

  @Override
  public void onExtrasReceived(Bundle extras) {
    super.onExtrasReceived(extras);
    if (extras != null) {
      this.examId = extras.getString("EXAM_ID", "");
      this.questionFullScore = extras.getInt("QUESTION_FULL_SCORE", 100);
    }

    // With null extras the name is null, yet the template is still formatted, so examNameText is
    // set on every call.
    String examName = extras != null ? extras.getString("EXAM_NAME", "") : null;
    String template = StringUtils.getString(R.string.exam_name_format);
    Object[] examNameArray = new Object[]{examName};
    String format = String.format(template, Arrays.copyOf(examNameArray, examNameArray.length));
    this.examNameText = HtmlHelper.fromHtml(format);
  }

  public final void setHomeworkNameVisible(boolean visible) {
    ViewUtils.setViewVisible((TextView) this.findCachedView(R.id.homework_name_tv), visible);
  }

public Spanned examNameText;

@Override
public int getContentLayoutId() {
    return R.layout.activity_exam_class_list;
}

@Override
public int getContainerId() {
    return R.id.common_refresh_fragment_id;
}

@Override
public void onRetry() {
    // No retry logic
}

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setTitleText("班级列表");
    // Shows examNameText as built in onExtrasReceived; if that method has not run yet, the field
    // is still null.
    TextView nameTv = (TextView) this.findCachedView(R.id.homework_name_tv);
    if (nameTv != null) {
        nameTv.setText(this.examNameText);
    }
    this.showFragment(ExamClassListFragment.Companion.getInstance());
}

public HashMap viewCache;

/**
 * Calls findViewById once per id and caches the result keyed by the boxed id; a missing view is
 * stored as null, which the get check treats as a miss, so it is searched again on the next call.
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

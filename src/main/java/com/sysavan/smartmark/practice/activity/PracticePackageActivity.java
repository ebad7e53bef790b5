/*
 * Shows one practice textbook's package grid with a fading title bar. onExtrasReceived stores the
 * exam and textbook ids. onCreate wires the back button and calls onRetry, which requests the
 * package, and renderPackage fills the screen from the cached or fresh result. After layout,
 * renderPackage measures the introduction text, and onScrollChanged uses that height to blend the
 * title bar from transparent with white icons to white with dark icons. findViewCached serves
 * every view lookup from one map.
 */
package com.sysavan.smartmark.practice.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.widget.NoScrollGridView;
import com.sysavan.smartmark.practice.adapter.PracticePackageGridAdapter;
import com.sysavan.smartmark.practice.model.PracticePackageModel;
import com.yqritc.scalableimageview.ScalableImageView;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ColorUtils;
import unnamed.DrawableUtils;
import unnamed.HttpRequester;
import unnamed.IntentNavigator;
import unnamed.LogUtils;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import unnamed.PreferenceHelper2;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import unnamed.TextMeasure;

public final class PracticePackageActivity extends AppActivity implements ObservableScrollViewCallbacks {

  /**
   * Measured height of the introduction text. It stays 0 until renderPackage's posted task runs,
   * and onScrollChanged does nothing while it is 0.
   */
  public int introduceHeight;
  public String examId;
  public String examBookId;
  /**
   * Created lazily by findViewCached and filled as ids are first looked up.
   */
  public HashMap<Integer, View> viewCache;


  @Override
  public void initImmersionBar() {
    super.initImmersionBar();
    try {
      immersionBar
        .reset()
        .titleBar(findViewCached(R.id.practiceTitleBar))
        .init();
    } catch (NullPointerException e) {
      LogUtils.logThrowable(e);
    }
  }

  @Override
  public void onRetry() {
    showLoading();
    // Both the cached and the fresh result go to renderPackage, so the screen may be rendered
    // twice, and each pass rebuilds the adapter and listeners.
    HttpRequester.loadPackage(examId, examBookId, new JsonCallback<PracticePackageModel>(PracticePackageModel.class) {
      @Override
      public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // On failure the loading state is ended before the retry error is shown.
        startLoading();
        showRetryError();
      }

      @Override
      public void onSuccess(PracticePackageModel model, Call call, Response response) {
        renderPackage(model);
      }

      @Override
      public void onCacheSuccess(PracticePackageModel model, Call call) {
        super.onCacheSuccess(model, call);
        renderPackage(model);
      }
    });
  }

  @Override
  public int getStatusBarMode() {
    return 0;
  }

  @Override
  public int getContentLayoutId() {
    return R.layout.sm_activity_practice_package;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Immersion is off while the base onCreate runs and back on afterwards. The base setup then
    // runs without this class's title-bar binding.
    setImmersionEnabled(false);
    super.onCreate(savedInstanceState);
    setImmersionEnabled(true);
    super.initImmersionBar();
    ImageButton mBackButton = (ImageButton) findViewCached(R.id.backBtn);
    mBackButton.setOnClickListener(v -> finish());
    // Starts the first load. examId and examBookId must already be set by onExtrasReceived;
    // otherwise the request carries nulls.
    onRetry();
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    ObservableScrollView scrollView = (ObservableScrollView) findViewCached(R.id.practicePackageScrollView);
    // Reapplies the title-bar styling for the restored scroll offset. This only takes effect if
    // introduceHeight is already above 0.
    onScrollChanged(scrollView.getCurrentScrollY(), false, false);
  }

  public final void renderPackage(PracticePackageModel model) {
    // Ends the loading that onRetry started; the loading layer is hidden once the animation stops.
    startLoading();
    showContentLayout();
    initViews();
    initImmersionBar();
    PracticePackageGridAdapter adapter = new PracticePackageGridAdapter();
    // A null model, data or package list leaves list null, and the adapter receives that null.
    List<PracticePackageModel.DataBean.QuestionPackageListBean.PracticePackageBean> list = null;
    if (model != null) {
      if (model.data != null && model.data.questionPackageList != null) {
        list = model.data.questionPackageList.list;
      }
    }
    adapter.setData(list);
    PracticePackageModel.DataBean.TextbookListBean textbookBean = null;
    if (model != null) {
      textbookBean = model.getTextbookBean(examBookId);
    }
    TextView introduceTv = (TextView) findViewCached(R.id.practiceIntroduceTv);
    introduceTv.setText(TextMeasure.trimOrEmpty(textbookBean != null ? textbookBean.introduction : null));
    TextView titleTv = (TextView) findViewCached(R.id.practiceTitleTv);
    titleTv.setText(TextMeasure.trimOrEmpty(textbookBean != null ? textbookBean.name : null));
    GridView practicePackageGridView = (GridView) findViewCached(R.id.practicePackageGridView);
    practicePackageGridView.setAdapter(adapter);
    // Runs after the introduction text has been laid out, so getHeight returns its measured size.
    // The image behind it is sized to the screen width by that height. The adapter is refreshed so
    // items can use the new introduceHeight.
    findViewCached(R.id.practiceIntroduceTv).post(() -> {
      int screenWidth = PreferenceHelper2
        .getInt("SCREEN_WITH", 0);
      ScalableImageView introduceView = (ScalableImageView) findViewCached(R.id.introduceImageView);
      ViewGroup.LayoutParams params = introduceView.getLayoutParams();
      params.width = screenWidth;
      params.height = findViewCached(R.id.practiceIntroduceTv).getHeight();
      introduceView.setLayoutParams(params);
      introduceHeight = findViewCached(R.id.practiceIntroduceTv).getHeight();
      adapter.notifyDataSetChanged();
    });
    ObservableScrollView scrollView = (ObservableScrollView) findViewCached(R.id.practicePackageScrollView);
    scrollView.setScrollViewCallbacks(this);
    // The same cached view as practicePackageGridView, looked up again under its concrete type.
    NoScrollGridView gridView = (NoScrollGridView) findViewCached(R.id.practicePackageGridView);
    gridView.setOnItemClickListener((parent, view, position, id) -> {
      // Clicks on items without a bean tag under tag_data do nothing.
      Object tag = view != null ? view.getTag(R.id.tag_data) : null;
      PracticePackageModel.DataBean.QuestionPackageListBean.PracticePackageBean bean = tag instanceof PracticePackageModel.DataBean.QuestionPackageListBean.PracticePackageBean ? (PracticePackageModel.DataBean.QuestionPackageListBean.PracticePackageBean) tag : null;
      if (bean != null) {
        // Opens the question list for the clicked package, using its name and qpId.
        IntentNavigator.openPracticePackageQuestionList(this, bean.name, bean.qpId);
      }
    });
  }

  @Override
  public void onExtrasReceived(Bundle extras) {
    super.onExtrasReceived(extras);
    // Missing extras leave both ids null.
    examId = extras != null ? extras.getString("PRACTICE_EXAM_ID") : null;
    examBookId = extras != null ? extras.getString("PRACTICE_EXAM_BOOK_ID") : null;
  }

  @Override
  public void onScrollChanged(int scrollY, boolean isFirstScroll, boolean isDragging) {
    if (introduceHeight > 0) {
      // scrollY is scaled by 1.8 against introduceHeight and capped at 1. For example, with height
      // 360, scrollY 50 gives 0.25 and scrollY 200 gives 1. The bar is fully opaque once scrollY
      // reaches introduceHeight / 1.8.
      float alpha = Math.min(1f, (float) scrollY * 1.8f / ((float) introduceHeight));
      if (alpha <= 0f) {
        alpha = 0;
      }
      // For alpha up to 0.5, the icon and title fade out in white: at alpha 0.25, the white alpha
      // is 255 * 0.5 = 127. Above 0.5 they fade back in as dark grey with a dark status-bar font:
      // at alpha 0.75, the grey alpha is 127. Both are invisible at exactly 0.5.
      if (alpha <= 0.5f) {
        int color = ColorUtils.withAlpha(Color.WHITE, (int) (255 * (1 - 2 * alpha)));
        ImageButton mBackButton = (ImageButton) findViewCached(R.id.backBtn);
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        mBackButton.setImageDrawable(DrawableUtils.tintResource(R.drawable.ic_back_arrow, colorStateList));
        TextView titleTv = (TextView) findViewCached(R.id.practiceTitleTv);
        titleTv.setTextColor(color);
        immersionBar.statusBarDarkFont(false).init();
      } else {
        int color = ColorUtils.withAlpha(ColorUtils.getColor(R.color.color_333333), (int) (255 * (2 * alpha - 1)));
        ImageButton mBackButton = (ImageButton) findViewCached(R.id.backBtn);
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        mBackButton.setImageDrawable(DrawableUtils.tintResource(R.drawable.ic_back_arrow, colorStateList));
        TextView titleTv = (TextView) findViewCached(R.id.practiceTitleTv);
        titleTv.setTextColor(color);
        immersionBar.statusBarDarkFont(true).init();
      }
      FrameLayout practiceTitleBar = (FrameLayout) findViewCached(R.id.practiceTitleBar);
      // The bar background moves with alpha directly: 0.25 gives 63, and 1 gives an opaque white
      // bar.
      practiceTitleBar.setBackgroundColor(ColorUtils.withAlpha(Color.WHITE, (int) (255 * alpha)));
      View lineDivView = findViewCached(R.id.lineDivView);
      lineDivView.setAlpha(alpha);
    }
  }

  @Override
  public void onDownMotionEvent() {

  }

  @Override
  public void onUpOrCancelMotionEvent(ScrollState scrollState) {

  }

  // looks views up once and keeps them by id
  public View findViewCached(int id) {
    if (viewCache == null) {
      viewCache = new HashMap<>();
    }
    View view = viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }
}

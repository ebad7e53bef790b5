/*
 * Loads the online practice exams over HTTP and shows them as a vertical tab list beside a view of
 * the selected exam's subjects. refreshData starts the request, and network success, cached
 * success and network error all end in onExamLoaded. onExamLoaded stores the model in exam, then
 * either shows the error view or fills the tabs and the subject view and wires book clicks. Tab
 * selection reads exam to swap subjects, while book clicks open a practice package for the
 * selected exam and book. Views come from findViewCached, an id-to-view map cleared in
 * onDestroyView.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.UmengActivity;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.practice.adapter.PracticeAdapter;
import com.sysavan.smartmark.practice.model.OnlinePracticeExamModel;
import com.sysavan.smartmark.practice.ui.PracticeClassifyView;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.widget.TabView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class OnlinePracticeFragment extends BaseListFragment<OnlinePracticeExamModel> {
  public OnlinePracticeExamModel exam;

  /**
   * Static entry point; create() returns a fresh fragment.
   */
  public static final Factory companion = new Factory(null);

  @Override public boolean isRefreshEnabled() {
    return false;
  }

  @Override public boolean isLoadMoreEnabled() {
    return false;
  }

  @Override public int getContentLayoutId() {
    return R.layout.sm_fragment_online_practice;
  }

  @Override public void refreshData() {
    super.refreshData();

    HttpRequester.getOnlinePracticeExams(new JsonCallback<OnlinePracticeExamModel>(OnlinePracticeExamModel.class) {
      @Override
      public void onSuccess(OnlinePracticeExamModel model, Call call, Response response) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(response, "response");
        OnlinePracticeFragment.this.onExamLoaded(model);
      }

      @Override public void onCacheError(Call call, Exception e) {
        super.onCacheError(call, e);

        // A failed cache read shows loading instead of the error view, and only onError calls
        // onExamLoaded with null.
        OnlinePracticeFragment.this.showLoading();
      }

      @Override public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // Passing null still goes through onExamLoaded, so loading stops and the empty-value
        // branch runs.
        OnlinePracticeFragment.this.onExamLoaded(null);
      }

      @Override public void onCacheSuccess(OnlinePracticeExamModel model, Call call) {
        super.onCacheSuccess(model, call);
        // A cached model is rendered exactly like a network one.
        OnlinePracticeFragment.this.onExamLoaded(model);
      }
    });
  }

  @Override public void initViews(View view, Bundle savedInstanceState) {
    TextView titleTextView = (TextView) findViewCached(R.id.titleTextView);

    if (titleTextView != null) {
      titleTextView.setText(ResourceUtils.getString(R.string.tab_pager_online_practice));
    }

    setImmersionEnabled(true);

    VerticalTabLayout tabLayout = (VerticalTabLayout) findViewCached(R.id.practiceTabLayout);

    if (tabLayout != null) {
      tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
        @Override public void onTabSelected(TabView tab, int position) {
          // position indexes exam.data. A null exam or an out-of-range position throws here and is
          // only logged.
          try {
            PracticeClassifyView classifyView =
                (PracticeClassifyView) findViewCached(R.id.onlinePracticeClassifyView);

            classifyView.setData(getExamModel(OnlinePracticeFragment.this).data.get(position).subjects);
          } catch (Exception e) {
            LogUtils.logThrowable(e);
          }
        }

        @Override public void onTabReselected(TabView tab, int position) {
        }
      });
    }
  }

  public void onExamLoaded(final OnlinePracticeExamModel model) {
    stopLoading();

    // Assigned before the empty check, so later tab selections see this model even when it is
    // null.
    exam = model;

    // The conditional avoids dereferencing a null model when gathering data for the check.
    if (EmptyUtils.hasEmptyValue(model, model != null ? model.data : null)) {
      showErrorView();
    } else {
      VerticalTabLayout tabLayout = (VerticalTabLayout) findViewCached(R.id.practiceTabLayout);

      if (tabLayout != null) {
        Intrinsics.checkNotNull(model);

        tabLayout.setTabAdapter(new PracticeAdapter(model.data));
      }

      PracticeClassifyView classifyView =
          (PracticeClassifyView) findViewCached(R.id.onlinePracticeClassifyView);

      if (classifyView != null) {
        Intrinsics.checkNotNull(model);
        // The first exam's subjects are shown initially, and get(0) needs at least one exam in
        // data.
        classifyView.setData(model.data.get(0).subjects);
      }

      // Same id as the lookup above, so this returns the cached view.
      PracticeClassifyView practiceClassifyView =
          (PracticeClassifyView) findViewCached(R.id.onlinePracticeClassifyView);

      if (practiceClassifyView != null) {

        practiceClassifyView.setOnPracticeBookClickListener(
            new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<OnlinePracticeExamModel.PracticeExam.SubjectsBean.TextBooksBean>() {

              @Override
              public final void onItemClick(View view, final OnlinePracticeExamModel.PracticeExam.SubjectsBean.TextBooksBean bean) {
                try {
                  UmengActivity activity = getUmengActivity(OnlinePracticeFragment.this);
                  // Uses the model captured when the listener was attached, not the exam field at
                  // click time.
                  OnlinePracticeExamModel examModel = model;
                  Intrinsics.checkNotNull(examModel);
                  List<OnlinePracticeExamModel.PracticeExam> exams = examModel.data;
                  VerticalTabLayout tabLayout = (VerticalTabLayout) findViewCached(R.id.practiceTabLayout);
                  Intrinsics.checkNotNullExpressionValue(tabLayout, "practiceTabLayout");
                  // The exam id comes from the currently selected tab and the book id from the
                  // clicked item.
                  IntentNavigator.openPracticePackage(activity, exams.get(tabLayout.getSelectedTabPosition()).id, bean.id);
                } catch (Exception e) {
                  LogUtils.logThrowable(e);
                }
              }
            });
      }
    }

    // Reached on both branches, including for a null model.
    super.onDataLoaded(model);
  }
  /**
   * Maps view id to the view found for it, created lazily by findViewCached.
   */
  public HashMap viewCache;

  /**
   * Static accessors let the anonymous listeners reach the exam field and the activity.
   */
  public static final OnlinePracticeExamModel getExamModel(OnlinePracticeFragment fragment) {
    return fragment.exam;
  }

  public static final UmengActivity getUmengActivity(OnlinePracticeFragment fragment) {
    return fragment.getUmengActivity();
  }

  /**
   * On a miss it searches under getView() and stores the result, even null. A stored null counts
   * as a miss, so it is searched again next call. It returns null while the fragment has no view.
   */
  @Override public View findViewCached(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(id);
    if (view == null) {
      View root = getView();
      if (root != null) {
        View found = root.findViewById(id);
        viewCache.put(id, found);
        return found;
      }
      return null;
    }
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Clearing stops views of the destroyed hierarchy from being returned after the view is
    // recreated.
    clearViewCache();
  }

  @Override public void clearViewCache() {
    HashMap hashMap = viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  /**
   * The DefaultConstructorMarker constructor only delegates to the no-argument one.
   */
  public static final class Factory {
    public Factory() {
    }

    public final OnlinePracticeFragment create() {
      return new OnlinePracticeFragment();
    }

    public Factory(DefaultConstructorMarker marker) {
      this();
    }
  }
}

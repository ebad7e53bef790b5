/*
 * Shows a course's outline as an expandable list of chapters and sections, built from the
 * CourseDetailModel that the factory stores in the arguments. initView reads that model, fills the
 * adapter, attaches the click and download listeners, and subscribes to download state for the
 * course id. It then collapses every chapter and expands the one holding the user's current
 * section. Clicking a section's download saves the course and section to the cache tables and
 * queues the URL, while download-state changes flow back into the adapter. onDestroyView
 * unsubscribes the task saved at binding time, and refresh and load-more are turned off.
 */
package com.sysavan.smartmark.course.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.fragment.RefreshFragment;
import com.sysavan.smartmark.common.model.BaseModel;
import com.sysavan.smartmark.common.widget.NoScrollExpandableListView;
import com.sysavan.smartmark.course.adapter.CourseCatalogueAdapter;
import com.sysavan.smartmark.course.db.entity.CacheCourseTable;
import com.sysavan.smartmark.course.db.entity.CacheSectionTable;
import com.sysavan.smartmark.course.model.CourseDetailModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.CacheDao;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DownloadCenter;
import unnamed.DownloadQueue;
import unnamed.DownloadStateListener;
import unnamed.DownloadTask;
import unnamed.ErrorLogger;
import kotlin.jvm.internal.Intrinsics;
import unnamed.SectionDownloadListener;
import unnamed.SectionItemClickListener;

/**
 * 课程目录界面
 */
public final class CourseCatalogueFragment extends RefreshFragment<BaseModel> {

  private final CourseCatalogueAdapter adapter = new CourseCatalogueAdapter();
  private CourseDetailModel courseDetail;
  /**
   * Forwards each download-state update, a list of cached section rows, to the adapter so that
   * section rows can show their state.
   */
  private final DownloadStateListener<List<CacheSectionTable>> downloadStateListener;
  /**
   * Handle returned by the subscription; it stays null if subscribing threw, and is passed to
   * DownloadCenter.unsubscribe when the view is destroyed.
   */
  private DownloadTask downloadTask;
  private final SectionDownloadListener sectionDownloadListener;
  private SectionItemClickListener sectionItemClickListener;

  // Argument key under which the course detail is passed
  public static final String getDataKey() {
    return courseDataKey;
  }

  /**
   * Lets the anonymous download-state listener reach the private adapter.
   */
  public static final CourseCatalogueAdapter getAdapter(CourseCatalogueFragment $this) {
    return $this.adapter;
  }

  public static final CourseDetailModel getCourseDetail(CourseCatalogueFragment $this) {
    return $this.courseDetail;
  }

  public CourseCatalogueFragment() {
    downloadStateListener = new DownloadStateListener<List<CacheSectionTable>>() {
      @Override
      public final void onDownloadStateChanged(List<CacheSectionTable> data) {
        CourseCatalogueFragment.getAdapter(CourseCatalogueFragment.this).notifyDownloadState(data);
      }
    };
    sectionDownloadListener = (SectionDownloadListener)(new SectionDownloadListener() {
      @Override
      public final void onSectionDownload(final int position, final String url, final CourseDetailModel.ProductBean.CourseBean.OutlineBean.SectionBean section) {
        // Saves the course row, then the section row, then queues the URL. Any exception is logged
        // and swallowed, including a null courseDetail or a null section field failing its
        // not-null check. Steps already done stay in place, and the URL is not queued.
        try {
          CacheDao.saveCourse(new CacheCourseTable(courseDetail.data.id, courseDetail.getCourseName(), courseDetail.getThumbImageUrl()));
          String cacheCourseId = courseDetail.data.id;
          Intrinsics.checkExpressionValueIsNotNull((Object)cacheCourseId, "courseDetailModel!!.data!!.id");
          String cacheSectionCourseId = section.courseId;
          Intrinsics.checkExpressionValueIsNotNull((Object)cacheSectionCourseId, "section.courseId");
          String cacheSectionId = section.id;
          Intrinsics.checkExpressionValueIsNotNull((Object)cacheSectionId, "section.id");
          String cacheSectionName = section.getSectionName();
          Intrinsics.checkExpressionValueIsNotNull((Object)cacheSectionName, "section.sectionName");
          // The section row is keyed by the detail model's course id and also stores the section's
          // own course id, the download URL and the clicked position.
          CacheSectionTable cacheSectionTable = new CacheSectionTable(cacheCourseId, cacheSectionCourseId, cacheSectionId, cacheSectionName, url, position);
          CacheDao.saveSection(cacheSectionTable);
          DownloadQueue.getInstance().add(url);
        } catch (Exception e) {
          ErrorLogger.log((Throwable)e);
        }

      }
    });
  }

  public final void setSectionItemClickListener(SectionItemClickListener sectionItemClickListener) {
    this.sectionItemClickListener = sectionItemClickListener;
  }

  public CourseCatalogueFragment(SectionItemClickListener sectionItemClickListener) {
    this();
    // A null listener throws here, after the no-argument constructor has already built both
    // listeners.
    Intrinsics.checkParameterIsNotNull(sectionItemClickListener, "sectionItemClickListener");
    this.sectionItemClickListener = sectionItemClickListener;
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    // With no arguments or nothing under the key, initView does nothing more: the list gets no
    // adapter and there is no download subscription.
    Bundle arguments = this.getArguments();
    Object obj;
    if (arguments != null) {
      String key = CourseCatalogueFactory.keyOf(factory);
      obj = arguments.get(key);
    } else {
      obj = null;
    }

    if (obj != null) {
      this.courseDetail = (CourseDetailModel)obj;
      CourseCatalogueAdapter catalogueAdapter = this.adapter;
      CourseDetailModel detail = this.courseDetail;
      if (detail == null) {
        Intrinsics.throwNpe();
      }

      List catalogue = detail.getCourseCatalogue();
      // The outline goes to the adapter before the adapter is attached to the list view; the
      // default group indicator arrow is then removed by passing null.
      catalogueAdapter.setData(catalogue);
      ((NoScrollExpandableListView)this._$_findCachedViewById(R.id.courseCatalogueListView)).setAdapter((ExpandableListAdapter)this.adapter);
      ((NoScrollExpandableListView)this._$_findCachedViewById(R.id.courseCatalogueListView)).setGroupIndicator(null);
      // Listeners and the download subscription are set up before any chapter is collapsed or
      // expanded.
      this.bindDownloadState();
      detail = this.courseDetail;
      if (detail == null) {
        Intrinsics.throwNpe();
      }

      List outlines = detail.getCourseCatalogue();
      Intrinsics.checkExpressionValueIsNotNull(outlines, "courseDetailModel!!.getCourseCatalogue()");
      Iterable outlineIterable = (Iterable)outlines;
      int index = 0;
      Iterator iterator = outlineIterable.iterator();

      // Collapses each chapter by its index, so only the one chosen below ends up open.
      while(iterator.hasNext()) {
        Object item = iterator.next();
        int i = index++;
        CourseDetailModel.ProductBean.CourseBean.OutlineBean outline = (CourseDetailModel.ProductBean.CourseBean.OutlineBean)item;
        NoScrollExpandableListView listView = (NoScrollExpandableListView)this._$_findCachedViewById(R.id.courseCatalogueListView);
        if (listView != null) {
          listView.collapseGroup(i);
        }
      }

      detail = this.courseDetail;
      CourseDetailModel.ProductBean productData;
      CourseDetailModel.ProductBean.UserCourse userCourse;
      String sectionId;
      // The current section id comes from the user's course progress; a missing data or userCourse
      // part gives null.
      if (detail != null && (productData = detail.data) != null && (userCourse = productData.userCourse) != null) {
        sectionId = userCourse.sectionId;
      } else {
        sectionId = null;
      }

      this.expandCurrentSection(sectionId);
    }

  }

  private final void bindDownloadState() {
    // Both listeners are attached before subscribing, so a failed subscription still leaves clicks
    // and downloads working.
    this.adapter.setOnSectionDownloadClickListener(sectionDownloadListener);
    this.adapter.setOnSectionItemClickListener(sectionItemClickListener);

    try {
      CourseDetailModel detail = courseDetail;
      if (detail == null) {
        Intrinsics.throwNpe();
      }
      // A failure here, for example a null data field, is logged and leaves downloadTask unset.
      this.downloadTask = CacheDao.observeDownloadState(detail.data.id, downloadStateListener);
    } catch (Exception e) {
      ErrorLogger.log((Throwable)e);
    }

  }

  public final void expandCurrentSection(String sectionId) {
    CourseDetailModel detail = this.courseDetail;
    if (detail == null) {
      Intrinsics.throwNpe();
    }

    // The whole returned position goes to the adapter to mark the current item, and its first
    // element is used as the chapter index to expand.
    int[] currentPlayPosition = detail.getCurrentLearnItem(sectionId);
    this.adapter.setCurrentPlayPosition(currentPlayPosition);
    NoScrollExpandableListView listView = (NoScrollExpandableListView)this._$_findCachedViewById(R.id.courseCatalogueListView);
    // With no fragment view the list view is null, and only the adapter is updated.
    if (listView != null) {
      listView.expandGroup(currentPlayPosition[0]);
    }

  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.sm_fragment_course_catalogue;
  }

  @Override
  protected boolean isRefreshEnabled() {
    return false;
  }

  @Override
  protected boolean isLoadMoreEnabled() {
    return false;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    DownloadCenter downloadCenter = DownloadCenter.getInstance();
    // Unsubscribing here stops download updates from reaching an adapter whose view is gone.
    downloadCenter.unsubscribe(downloadTask);
    this._$_clearFindViewByIdCache();
  }
  public static final CourseCatalogueFactory factory;
  /**
   * The same key is used by newInstance to write the model and by initView to read it back.
   */
  private static String courseDataKey = "COURSE_CATALOGUE_DATA_KEY";

  static {
    factory = new CourseCatalogueFactory((DefaultConstructorMarker)null);
  }

  public static final class CourseCatalogueFactory {
    /**
     * A null listener throws; a null model is stored as null, so initView then finds nothing under
     * the key.
     */
    public final CourseCatalogueFragment newInstance(CourseDetailModel courseDetailModel, SectionItemClickListener sectionItemClickListener) {
      Intrinsics.checkParameterIsNotNull(sectionItemClickListener, "sectionItemClickListener");
      CourseCatalogueFragment fragment = new CourseCatalogueFragment(sectionItemClickListener);
      Bundle bundle = new Bundle();
      bundle.putSerializable(this.key(), (Serializable)courseDetailModel);
      fragment.setArguments(bundle);
      return fragment;
    }

    /**
     * Static bridge to the private key method, used by initView to read with the same key.
     */
    public static final String keyOf(CourseCatalogueFactory factory) {
      return factory.key();
    }

    private final String key() {
      return CourseCatalogueFragment.getDataKey();
    }

    private CourseCatalogueFactory() {
    }

    public CourseCatalogueFactory(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }

  @Override
  public View _$_findCachedViewById(int id) {
    // The same lazy view cache as in the course list: it is created on first use, bypassed when
    // there is no root view, and cleared in onDestroyView.
    if (this.viewCache3 == null) {
      this.viewCache3 = new HashMap();
    }

    View cachedView = (View)this.viewCache3.get(id);
    if (cachedView == null) {
      View rootView = this.getView();
      if (rootView == null) {
        return (View)null;
      }

      cachedView = rootView.findViewById(id);
      this.viewCache3.put(id, cachedView);
    }

    return cachedView;
  }

  @Override
  public void _$_clearFindViewByIdCache() {
    if (this.viewCache3 != null) {
      this.viewCache3.clear();
    }

  }

  private HashMap viewCache3;

}

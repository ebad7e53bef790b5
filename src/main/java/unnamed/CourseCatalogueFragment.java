/*
 * Shows a course's outline as an expandable list and lets the user download section videos. The
 * course model arrives serialized in the arguments bundle built by Factory.newInstance. initViews
 * reads it, fills the adapter, calls bindCatalogue to set the click listeners and open a database
 * subscription on the product's cached sections, collapses every group, then expands the group
 * holding the user's current section. A download click saves a course row and a section row
 * through CacheTableHelper before handing the URL to DownloadManager, while the subscription
 * pushes cached-section lists back to the adapter. onDestroyView cancels that subscription and
 * empties the view cache.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.model.BaseModel;
import com.sysavan.smartmark.common.widget.NoScrollExpandableListView;
import com.sysavan.smartmark.course.adapter.CourseCatalogueAdapter;
import com.sysavan.smartmark.course.db.entity.CacheCourseTable;
import com.sysavan.smartmark.course.db.entity.CacheSectionTable;
import com.sysavan.smartmark.course.model.CourseDetailModel;

import java.util.HashMap;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;

import io.objectbox.reactive.DataSubscription;

/**
 * 课程目录
 */
public final class CourseCatalogueFragment extends BaseListFragment<BaseModel> {
    /**
     * Shared factory. newInstance is what puts the model into the arguments; with the no-argument
     * constructor alone, initViews finds no value and binds nothing.
     */
    public static final Factory FACTORY = new Factory(null);
    /**
     * Bundle key under which Factory.newInstance stores the course model and initViews reads it
     * back.
     */
    public static final String CATALOGUE_DATA_KEY = "COURSE_CATALOGUE_DATA_KEY";
    public final CourseCatalogueAdapter catalogueAdapter = new CourseCatalogueAdapter();
    /**
     * Fed by the subscription opened in bindCatalogue. Each list of cached sections goes to the
     * adapter so it can refresh the per-section download state.
     */
    public final ResultCallback<List<CacheSectionTable>> downloadListener = new ResultCallback<List<CacheSectionTable>>() {
        @Override
        public final void onResult(List<CacheSectionTable> sections) {
            catalogueAdapter.notifyDownloadState(sections);
        }
    };
    public final SectionDownloadListener sectionDownloadListener = new SectionDownloadListener() {
        @Override
        public final void onSectionDownload(int vid, String videoUrl, CourseDetailModel.ProductBean.CourseBean.OutlineBean.SectionBean section) {
            // Any exception, such as a NullPointerException when courseDetailModel or its data is
            // null, is logged and swallowed. The steps after the failing one are skipped, so a
            // course row can be saved without its section row or the download.
            try {
                // table course
                CourseDetailModel.ProductBean productBean = courseDetailModel.data;
                Intrinsics.checkNotNull(productBean);
                String productId = productBean.id;
                String courseName = courseDetailModel.getCourseName();
                String thumbImgUrl = courseDetailModel.getThumbImageUrl();
                // The course row is written first, then the section row that points back to it by
                // product id.
                CacheTableHelper.saveCourse(new CacheCourseTable(productId, courseName, thumbImgUrl));
                //table section
                String productID = courseDetailModel.data.id;
                Intrinsics.checkExpressionValueIsNotNull(productID, "courseDetailModel!!.data!!.id");
                String courseID = section.courseId;
                Intrinsics.checkExpressionValueIsNotNull(courseID, "section.courseId");
                String id = section.id;
                Intrinsics.checkExpressionValueIsNotNull(id, "section.id");
                Intrinsics.checkExpressionValueIsNotNull(section, "section");
                String sectionName = section.getSectionName();
                Intrinsics.checkExpressionValueIsNotNull(sectionName, "section.sectionName");
                Intrinsics.checkExpressionValueIsNotNull(videoUrl, "url");
                // Besides the ids and name, the section row stores the video URL and the vid
                // passed in by the adapter's click.
                CacheSectionTable table = new CacheSectionTable(productID, courseID, id, sectionName, videoUrl, vid);
                CacheTableHelper.saveSection(table);
                // Starts the download only after both cache rows have been written.
                DownloadManager.getInstance().download(videoUrl);
            } catch (Exception e1) {
                LogUtils.logThrowable(e1);
            }
        }
    };
    /**
     * Null until initViews finds a model in the arguments. bindCatalogue, expandCurrentSection and
     * the download listener all dereference it.
     */
    public CourseDetailModel courseDetailModel;
    /**
     * Handle for the section subscription. It stays null if bindCatalogue fails, and onDestroyView
     * passes it to cancel either way.
     */
    public DataSubscription downloadTask;
    /**
     * Given to the adapter only inside bindCatalogue. Changing it through
     * setSectionItemClickListener afterwards does not reach the adapter unless bindCatalogue runs
     * again.
     */
    public KeyValueListener sectionItemClickListener;
    /**
     * Maps view ids to views. It is filled lazily by findViewCached and emptied in clearViewCache.
     */
    public HashMap viewCache;

    public CourseCatalogueFragment(){}

    public CourseCatalogueFragment(KeyValueListener listener) {
        this();
        Intrinsics.checkParameterIsNotNull(listener, "sectionItemClickListener");
        this.sectionItemClickListener = listener;
    }

    /**
     * Both listeners are set on the adapter before the subscription is opened. A failure while
     * subscribing, such as a null model, is only logged and leaves downloadTask unset.
     */
    public final void bindCatalogue(){
        catalogueAdapter.setOnSectionDownloadClickListener(sectionDownloadListener);
        catalogueAdapter.setOnSectionItemClickListener(sectionItemClickListener);
        try {
            downloadTask = CacheTableHelper.observeSectionsByProduct(
                    courseDetailModel.data.id,
                    downloadListener
            );
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DatabaseManager.getInstance().cancel(downloadTask);
        // Drops the views of the destroyed layout. Without this, findViewCached would keep
        // returning them after the view is recreated.
        clearViewCache();
    }

    public final void setSectionItemClickListener(KeyValueListener listener) {
        this.sectionItemClickListener = listener;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // With no arguments, or no value under CATALOGUE_DATA_KEY, the list gets no adapter and
        // nothing is bound.
        Bundle bundle = getArguments();
        Object value = null;
        if (bundle != null) {
            value = bundle.get(CATALOGUE_DATA_KEY);
        }
        if (value != null) {
            // The cast assumes the stored Serializable is a CourseDetailModel. Anything else
            // throws ClassCastException here.
            courseDetailModel = (CourseDetailModel) value;
            catalogueAdapter.setData(courseDetailModel.getCourseCatalogue());
            ((NoScrollExpandableListView) findViewCached(R.id.courseCatalogueListView)).setAdapter(catalogueAdapter);
            ((NoScrollExpandableListView) findViewCached(R.id.courseCatalogueListView)).setGroupIndicator(null);
            int index = 0;
            bindCatalogue();
            //遍历视频播放条目数组
            for (Object element : courseDetailModel.getCourseCatalogue()) {
                // index turns negative only by overflowing past Integer.MAX_VALUE. In that case an
                // exception is thrown instead of collapsing a wrong group.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                CourseDetailModel.ProductBean.CourseBean.OutlineBean item = (CourseDetailModel.ProductBean.CourseBean.OutlineBean) element;
                NoScrollExpandableListView listView = (NoScrollExpandableListView) findViewCached(R.id.courseCatalogueListView);
                if (listView != null) {
                    // Collapses every group, so afterwards only the one opened by
                    // expandCurrentSection is open.
                    listView.collapseGroup(index);
                }
                index++;
            }
            // expand current learn section
            String sectionId = null;
            // sectionId stays null when data or userCourse is missing, and that null is passed on
            // to getCurrentLearnItem.
            if (courseDetailModel != null) {
                if (courseDetailModel.data != null) {
                    sectionId = courseDetailModel.data.userCourse != null ? courseDetailModel.data.userCourse.sectionId : null;
                }
            }
            expandCurrentSection(sectionId);
        }
    }

    public final void expandCurrentSection(String sectionId) {
        // expand current learn section
        int[] learnItem = courseDetailModel.getCurrentLearnItem(sectionId);
        Intrinsics.checkExpressionValueIsNotNull(learnItem, "courseDetailModel!!.getCurrentLearnItem(sectionId)");
        catalogueAdapter.setCurrentPlayPosition(learnItem);
        NoScrollExpandableListView listView = (NoScrollExpandableListView) findViewCached(R.id.courseCatalogueListView);
        if (listView != null) {
            listView.expandGroup(learnItem[0]);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_course_catalogue;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // The list content comes only from the arguments bundle, so load-more is off.
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        // Pull-to-refresh is off as well, for the same reason.
        return false;
    }

    @Override
    public View findViewCached(int id) {
        // Before the fragment's view exists, this returns null and stores nothing. On a miss, the
        // view is looked up under the root and stored. A stored null reads the same as a miss, so
        // that id is looked up again on the next call.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static final class Factory {
        public Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final CourseCatalogueFragment newInstance(CourseDetailModel courseDetailModel, KeyValueListener sectionItemClickListener) {
            // courseDetailModel may be null. The bundle then holds null under the key, and
            // initViews shows an empty catalogue.
            Intrinsics.checkParameterIsNotNull(sectionItemClickListener, "sectionItemClickListener");
            CourseCatalogueFragment fragment = new CourseCatalogueFragment(sectionItemClickListener);
            Bundle bundle = new Bundle();
            bundle.putSerializable(CATALOGUE_DATA_KEY, courseDetailModel);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}

package unnamed;

import com.sysavan.smartmark.course.model.CourseDetailModel;
import com.sysavan.smartmark.course.model.CoursePlayAddress;

/**
 * 课程详情页: what CourseDetailPresenter shows.
 */
public interface CourseDetailView {

    void onLoading();

    void hideLoading();

    void showCourseDetail(CourseDetailModel model);

    void showPlayAddress(CoursePlayAddress model);

    void onNetworkError();

    void onError(String message);

    /**
     * A section was chosen: the new course and section ids, then the ones that played before.
     */
    void onVideoStarted(String courseId, String sectionId, String preCourseId, String preSectionId);
}

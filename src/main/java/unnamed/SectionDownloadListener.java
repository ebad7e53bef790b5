package unnamed;

import com.sysavan.smartmark.course.model.CourseDetailModel;

/**
 * A catalogue section's download button was tapped: its new download state and video url.
 */
public interface SectionDownloadListener {

    void onSectionDownload(int state, String url, CourseDetailModel.ProductBean.CourseBean.OutlineBean.SectionBean section);
}

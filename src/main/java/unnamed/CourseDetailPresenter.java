/*
 * Loads course data through CourseRequest callbacks and forwards results or errors to a
 * CourseDetailView. loadCourseByState can first resolve a state id to a product id before calling
 * loadCourseDetail. The loaded model is kept so that selectSection can look up a section's course
 * and product ids and request its play address. The courseId and sectionId fields hold the current
 * selection and are shared between selectSection and its callbacks. cancelAllRequests detaches the
 * view and cancels pending requests by tag.
 */
package unnamed;

import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.course.model.CourseDetailModel;
import com.sysavan.smartmark.course.model.CoursePlayAddress;
import com.sysavan.smartmark.course.model.CourseStateModel;

import okhttp3.Call;
import okhttp3.Response;
import kotlin.jvm.internal.Intrinsics;

public class CourseDetailPresenter extends BasePresenter<CourseDetailView> implements CourseDetailContract {

    public CourseDetailView view;
    public CourseDetailModel model;
    public String courseId;
    public String sectionId;

    /**
     * A null view is rejected; the presenter starts with an empty model and attaches the view to
     * the base presenter.
     */
    public CourseDetailPresenter(CourseDetailView view) {
        super();
        Intrinsics.checkParameterIsNotNull(view, "courseDetailView");
        this.view = view;
        this.model = new CourseDetailModel();
        attachView(this.view);
    }

    /**
     * 功能：根据课程id加载课程信息
     */
    public final void loadCourseDetail(String courseId) {

        // The argument is sent as given and the courseId field is not changed here; a null entity
        // and a request error both end in showError with no message.
        CourseRequest.getCourseDetail(courseId, new JsonCallback<CourseDetailModel>(CourseDetailModel.class) {
            @Override
            public void onSuccess(CourseDetailModel entity, Call call, Response response) {
                if (entity == null) {
                    showError(null);
                } else {
                    onCourseDetailLoaded(entity);
                }
            }


            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showError(null);
            }
        });
    }

    /**
     * Replacing the stored model means later selectSection lookups use the newly loaded sections.
     */
    public void onCourseDetailLoaded(CourseDetailModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        this.model = model;
        view.showCourseDetail(model);
    }

    public void onPlayAddressLoaded(CoursePlayAddress model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        view.showPlayAddress(model);
    }

    public void showPlayAddressError() {
        view.onNetworkError();
    }

    public void showError(String message) {
        view.onError(message);
    }

    /**
     * 功能：选择播放的课程章节
     */
    public void selectSection(String uriId) {

        // Nothing happens when equalsNonNull reports uriId equal to the current sectionId.
        if (EmptyUtils.equalsNonNull(uriId, sectionId))
            return;

        // The view receives the new course and section ids first and the previous courseId and
        // sectionId after them, so the fields must only be updated after this call.
        view.onVideoStarted(model.getSectionById(uriId).courseId,
                uriId,
                courseId,
                sectionId);
        sectionId = uriId;
        // The selection is recorded before the play address request and cleared again if that
        // request fails, so the same section can be selected once more.
        courseId = model.getSectionById(uriId).courseId;
        CourseRequest.getCoursePlayAddress(model.getSectionById(uriId).productId,
                uriId,
                new JsonCallback<CoursePlayAddress>(CoursePlayAddress.class) {

                    @Override
                    public void onSuccess(CoursePlayAddress entity, Call call, Response response) {
                        if (entity == null) {
                            // The selection is cleared only if it is still uriId, so a newer
                            // selection made while this request was pending is kept.
                            if (EmptyUtils.equalsNonNull(uriId, sectionId)) sectionId = null;
                            showPlayAddressError();
                        } else {
                            CourseDetailPresenter.this.onPlayAddressLoaded(entity);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (EmptyUtils.equalsNonNull(uriId, sectionId)) sectionId = null;
                        showPlayAddressError();
                    }
                });
    }


    /**
     * 功能：根据课程状态加载课程
     */
    public void loadCourseByState(String courseId, String stateId) {

        // The view enters its loading state before either branch runs.
        view.onLoading();

        // Without a state id the course is loaded directly; otherwise the state is fetched first
        // and its data.productId is used as the course id.
        if (EmptyUtils.isEmptyString(stateId)) {
            loadCourseDetail(courseId);
        } else {
            CourseRequest.getCourseState(stateId, new JsonCallback<CourseStateModel>(CourseStateModel.class) {
                @Override
                public void onSuccess(CourseStateModel entity, Call call, Response response) {
                    if (entity != null) {
                        loadCourseDetail(entity.data.productId);
                    } else {
                        showError(null);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // Unlike the other error paths here, the exception message is passed on when
                    // there is one.
                    showError((e != null) ? e.getMessage() : null);
                }
            });
        }
    }


    /**
     * 功能：取消该Presenter所有请求
     */
    public final void cancelAllRequests() {

        // The view is detached first, then requests tagged with the two API path strings are
        // cancelled.
        detachView();

        HttpClient.getInstance().cancelTag("/api/mobile/course");
        HttpClient.getInstance().cancelTag("/api/course/");

    }
}

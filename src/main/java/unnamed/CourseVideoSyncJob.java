/*
 * Queues a section's watch progress for upload as a background job and, when the job runs, submits
 * it to the server for the signed-in user. scheduleSync packs the progress into job extras.
 * onRunJob unpacks them and drops the work if the user has changed. Otherwise it blocks on a latch
 * until the asynchronous request callback reports success or error, and maps that to the job
 * result.
 */
package unnamed;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.SuccessResultResponse;
import com.sysavan.smartmark.course.model.SectionLearnProcess;
import com.sysavan.smartmark.user.utils.AccountManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

public class CourseVideoSyncJob extends Job {
  public static void scheduleSync (SectionLearnProcess process) {
    PersistableBundleCompat extraBundle = new PersistableBundleCompat();
    extraBundle.putString("SECTION_ID", process.getSectionId());
    extraBundle.putString("PRODUCT_ID", process.getProductId());
    extraBundle.putString("COURSE_ID", process.getCourseId());
    extraBundle.putString("USER_ID", process.getUserId());
    extraBundle.putInt("WATCH_PROGRESS", process.getProcess());

    // Backoff starts at 30 s (30 * 1000L) and grows exponentially. The job may start anywhere from
    // 10 ms to one hour after scheduling, and only with a connection. setUpdateCurrent replaces
    // any pending request with this tag, so only the latest progress is sent.
    new JobRequest.Builder("CourseVideoSyncJob")
      .setBackoffCriteria(30 * 1000L, JobRequest.BackoffPolicy.EXPONENTIAL)
      .setExecutionWindow(10L, TimeUnit.HOURS.toMillis(1L))
      .setUpdateCurrent(true)
      .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
      .setExtras(extraBundle)
      .build()
      .schedule();
  }

  @Override
  public Result onRunJob(Params params) {
    PersistableBundleCompat extraBundle = params.getExtras();

    final String sectionId = extraBundle.getString("SECTION_ID", "");
    final String productId = extraBundle.getString("PRODUCT_ID", "");
    final String courseId = extraBundle.getString("COURSE_ID", "");
    final String userId = extraBundle.getString("USER_ID", "");
    final int watchProgress = extraBundle.getInt("WATCH_PROGRESS", 0);


    // A one-element array lets the anonymous callback write the result. It starts as RESCHEDULE,
    // which is what an interrupted wait returns.
    final Result[] result = {Result.RESCHEDULE};
    final CountDownLatch latch = new CountDownLatch(1);

    if(EmptyUtils.equalsNonNull(userId, AccountManager.getUserId())) {
      SectionLearnProcess process = new SectionLearnProcess(userId, productId, courseId, sectionId, watchProgress);
      CourseRequest.submitProcess(process, new JsonCallback<SuccessResultResponse>(SuccessResultResponse.class) {
        @Override
        public void onSuccess(SuccessResultResponse entity, Call call, Response response) {
          result[0] = Result.SUCCESS;
          latch.countDown();
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
          super.onError(call, response, e);
          result[0] = Result.RESCHEDULE;
          latch.countDown();
        }
      });
    } else {
      // Progress of another user is dropped.
      return Result.FAILURE;
    }

    try {
      latch.await();
    } catch (InterruptedException e) {
    }

    return result[0];
  }
}

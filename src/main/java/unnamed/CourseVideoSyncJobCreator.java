/*
 * Maps a job tag to a job for the android-job library's scheduler. Only the tag
 * "CourseVideoSyncJob" yields a CourseVideoSyncJob; every other tag gets null.
 */
package unnamed;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class CourseVideoSyncJobCreator implements JobCreator {

    @Override
    public Job create(String tag) {
        switch (tag) {
            case "CourseVideoSyncJob":
                return new CourseVideoSyncJob();
            default:
                return null;
        }
    }
}

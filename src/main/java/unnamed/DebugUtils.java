/*
 * Debug helpers that turn stack frames, view ids, resource ids and MotionLayout state ids into
 * readable strings. The stack helpers count frame 0 as themselves, so they must be called directly
 * by the code whose callers are wanted.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintSet;

public class DebugUtils {

  public static void logCaller(String tag, String msg, int n) {
    StackTraceElement[] ste = new Throwable().getStackTrace();
    // Frame 0 is this method, so frames 1..k are its callers. For example, n=3 with ten frames
    // gives k=3, and n<=0 gives nothing.
    int k = Math.min(n, ste.length - 1);
    if (k > 0) {
      String blank = " ";
      for (int i = 1; i <= k; ++i) {
        String str = ".("
            + ste[i].getFileName()
            + ":"
            + ste[i].getLineNumber()
            + ") "
            + ste[i].getMethodName();
        // The padding grows by one space per frame, starting at two spaces for frame 1.
        blank += " ";
        String log = msg + blank + str + blank;
      }
    }
  }

  public static String getViewName(View view) {
    try {
      return view.getContext().getResources().getResourceEntryName(view.getId());
    } catch (Exception e) {
      // Any failure, including a null view or an unknown id, gives "UNKNOWN".
      return "UNKNOWN";
    }
  }

  public static String getResourceName(Context context, int id) {
    try {
      return id != View.NO_ID ? context.getResources().getResourceEntryName(id) : "UNKNOWN";
    } catch (Exception e) {
      // A lookup failure yields "?" plus the id, e.g. "?42".
      return "?" + id;
    }
  }

  public static String getLayoutStateName(MotionLayout motionLayout,
      int stateId) {
    // Only UNSET is handled here; a failed lookup of any other id propagates to the caller.
    return stateId == ConstraintSet.UNSET ? "UNDEFINED"
        : motionLayout.getContext().getResources().getResourceEntryName(stateId);
  }

  public static String getCallerLocation() {
    // Index 1 is the method that called getCallerLocation.
    StackTraceElement ste = new Throwable().getStackTrace()[1];
    return ".("
        + ste.getFileName()
        + ":"
        + ste.getLineNumber()
        + ")";
  }
}

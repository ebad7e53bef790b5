package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * A dialog without a title bar whose content is the layout of getLayoutRes; bindViews gets the
 * content once the dialog is created, so findViewById works there.
 */
public abstract class BaseDialog extends Dialog {
    private final Activity activity;

    public BaseDialog(Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        activity = context instanceof Activity ? (Activity) context : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(getContext()).inflate(getLayoutRes(), null, false);
        setContentView(rootView);
        bindViews(rootView);
    }

    public abstract int getLayoutRes();

    public void bindViews(View rootView) {
    }

    /** The activity the dialog was made with, or null for another context. */
    public Activity getActivity() {
        return activity;
    }
}

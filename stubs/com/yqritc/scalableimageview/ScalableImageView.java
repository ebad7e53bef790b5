// Stand-in for ScalableImageView (com.yqritc:android-scalableimageview), which Maven Central does
// not serve. The app only sizes it through its layout params, so a plain ImageView does the job.
package com.yqritc.scalableimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScalableImageView extends ImageView {

    public ScalableImageView(Context context) {
        super(context);
    }

    public ScalableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

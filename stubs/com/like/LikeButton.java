// Stand-in for LikeButton (jd-alexander's LikeButton, com.like), which Maven Central does not serve.
// A heart that a tap turns on (red) or off (grey), telling the listener which way it went.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class LikeButton extends TextView implements View.OnClickListener {
    private static final int LIKED_COLOR = 0xFFE0245E;
    private static final int UNLIKED_COLOR = 0xFFAAB8C2;

    private boolean liked;
    private OnLikeListener likeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("\u2665");
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        setGravity(Gravity.CENTER);
        setTextColor(UNLIKED_COLOR);
        setOnClickListener(this);
    }

    public void setLiked(Boolean status) {
        liked = status != null && status;
        setTextColor(liked ? LIKED_COLOR : UNLIKED_COLOR);
    }

    public void setOnLikeListener(OnLikeListener listener) {
        likeListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled()) {
            return;
        }
        setLiked(!liked);
        if (likeListener != null) {
            if (liked) {
                likeListener.liked(this);
            } else {
                likeListener.unLiked(this);
            }
        }
    }
}

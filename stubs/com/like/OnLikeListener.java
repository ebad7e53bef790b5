// Stand-in for LikeButton's listener (jd-alexander's LikeButton, com.like; not served by Maven
// Central).
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}

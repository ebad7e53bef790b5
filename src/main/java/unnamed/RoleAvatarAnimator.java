/*
 * A staggered entrance animation: start walks the avatar list, pops each avatar up from zero scale
 * with an overshoot, and fades in the name at the same index. Names beyond the number of avatars
 * are left untouched.
 */
package unnamed;

import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 角色头像入场: the avatars pop in one after another, each name fading in with its avatar.
 */
public class RoleAvatarAnimator {

    private final List<ImageView> avatars;
    private final List<TextView> names;

    public RoleAvatarAnimator(List<ImageView> avatars, List<TextView> names) {
        this.avatars = avatars;
        this.names = names;
    }

    public void start() {
        if (avatars == null) {
            return;
        }
        for (int i = 0; i < avatars.size(); i++) {
            pop(avatars.get(i), i);
            if (names != null && i < names.size()) {
                names.get(i).setAlpha(0f);
                // Name i starts 200 ms after its avatar's pop begins; e.g. avatar 2 pops at 300 ms
                // and its name fades in from 500 ms to 800 ms.
                names.get(i).animate().alpha(1f).setStartDelay(150L * i + 200).setDuration(300).start();
            }
        }
    }

    private void pop(View view, int index) {
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.animate().scaleX(1f).scaleY(1f).setStartDelay(150L * index).setDuration(400)
                .setInterpolator(new OvershootInterpolator()).start();
    }
}

package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 底部角色面板: slides the role panel out of sight while the list scrolls down, back on scroll up.
 */
public class RoleBottomHelper {

    private final List<ImageView> avatars;
    private final List<TextView> names;
    private final View panel;

    public RoleBottomHelper(List<ImageView> avatars, List<TextView> names, View panel) {
        this.avatars = avatars;
        this.names = names;
        this.panel = panel;
    }

    public void hidePanel() {
        if (panel != null) {
            panel.animate().translationY(panel.getHeight()).setDuration(250).start();
        }
    }

    public void showPanel() {
        if (panel != null) {
            panel.animate().translationY(0).setDuration(250).start();
        }
    }
}

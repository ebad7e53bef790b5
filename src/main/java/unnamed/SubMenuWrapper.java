/*
 * Adapts a SupportSubMenu to the platform SubMenu interface. Header setters, icon setters and
 * clearHeader forward to the wrapped submenu. Each setter returns this wrapper rather than the
 * wrapped object, so chained calls stay on the platform type. getItem returns the submenu's own
 * item wrapped through the base class's getMenuItemWrapper.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public class SubMenuWrapper extends MenuWrapper implements SubMenu {

    /**
     * Typed as SupportSubMenu so the submenu-only methods can be called on it directly, without a
     * cast.
     */
    public final SupportSubMenu wrappedMenu;

    public SubMenuWrapper(Context context, SupportSubMenu subMenu) {
        super(context, subMenu);
        this.wrappedMenu = subMenu;
    }

    @Override
    public SubMenu setHeaderTitle(int titleRes) {
        this.wrappedMenu.setHeaderTitle(titleRes);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence title) {
        this.wrappedMenu.setHeaderTitle(title);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(int iconRes) {
        this.wrappedMenu.setHeaderIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable icon) {
        this.wrappedMenu.setHeaderIcon(icon);
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        this.wrappedMenu.setHeaderView(view);
        return this;
    }

    @Override
    public void clearHeader() {
        this.wrappedMenu.clearHeader();
    }

    @Override
    public SubMenu setIcon(int iconRes) {
        this.wrappedMenu.setIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable icon) {
        this.wrappedMenu.setIcon(icon);
        return this;
    }

    @Override
    public MenuItem getItem() {
        // The item comes back wrapped, never as the raw support item.
        return getMenuItemWrapper(wrappedMenu.getItem());
    }
}

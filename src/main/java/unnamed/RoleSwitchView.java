/*
 * Plays a role-switch overlay: two panels slide in from opposite sides, rest, then slide back out,
 * after which the overlay detaches. show adds the inflated root to the container and styles it for
 * the role. resetPanels, slideIn and slideOut then run as a chain, each begun from the end
 * listener of the left panel's animation. Past the constructor, every step expects both panels to
 * exist and throws otherwise.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import com.sysavan.smartmark.R;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

/**
 * 切换角色时两个面板的动画
 */
public final class RoleSwitchView {
  public final ViewGroup container;
  public final long enterDuration = 800L;
  /**
   * Used as the start delay of slideOut, the time the panels rest on screen after sliding in.
   */
  public final long exitDuration = 1000L;
  public ImageView iconView;
  public TextView titleView;
  public View leftPanel;
  public View rightPanel;
  public View rootView;
  public ChangeRolesListener listener;

  public RoleSwitchView(ViewGroup container) {
    this.container = container;
    if (this.container != null) {
      // The layout is inflated with no parent, so the root element's layout params are ignored and
      // the view is only attached later by show. With a null container, every view field stays
      // null.
      rootView = LayoutInflater.from(this.container.getContext()).inflate(R.layout.dialog_setup_manual_material, null);
      iconView = rootView == null ? null : (ImageView) rootView.findViewById(R.id.v);
      titleView = rootView == null ? null : (TextView) rootView.findViewById(R.id.alertTitle);
      leftPanel = rootView == null ? null : rootView.findViewById(R.id.fullWrapper);
      rightPanel = rootView == null ? null : rootView.findViewById(R.id.multi);
      if (rootView != null) {
        // Clicks on the overlay are consumed so they don't reach the views underneath.
        rootView.setOnClickListener(NoOpClickListener.INSTANCE);
      }
    }
  }

  /**
   * 对外初始化的接口
   */
  public final void setChangeRolesAnimatorListener(ChangeRolesListener changeRolesAnimatorListener) {
    Intrinsics.checkNotNullParameter(changeRolesAnimatorListener, "changeRolesAnimatorListener");
    listener = changeRolesAnimatorListener;
  }


  /**
   * 两个view的出来动画
   */
  public final void slideIn() {
    // Moves each panel one of its own widths off screen, the right one to the right and the left
    // one to the left, as the start point of the slide.
    if (rightPanel != null && leftPanel != null) {
      View panel = rightPanel;
      Intrinsics.checkNotNull(panel);
      View sizeSource = rightPanel;
      Intrinsics.checkNotNull(sizeSource);
      panel.setTranslationX((float) sizeSource.getWidth());
      panel = leftPanel;
      Intrinsics.checkNotNull(panel);
      sizeSource = leftPanel;
      Intrinsics.checkNotNull(sizeSource);
      panel.setTranslationX((float) (-sizeSource.getWidth()));
    }

    View panel = rightPanel;
    Intrinsics.checkNotNull(panel);
    ViewPropertyAnimatorCompat rightAnimator = ViewCompat.animate(panel);
    rightAnimator.translationX(0.0F);
    rightAnimator.setDuration(this.enterDuration);
    rightAnimator.setInterpolator(new DecelerateInterpolator());
    rightAnimator.start();
    panel = leftPanel;
    Intrinsics.checkNotNull(panel);
    ViewPropertyAnimatorCompat leftAnimator = ViewCompat.animate(panel);
    leftAnimator.translationX(0.0F);
    leftAnimator.setInterpolator(new DecelerateInterpolator());
    leftAnimator.setDuration(this.enterDuration);
    // Only the left animator carries the listener. Both animators share the same duration, so its
    // end marks the end of the pair and starts the exit.
    leftAnimator.setListener(new ViewPropertyAnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(View view) {
        super.onAnimationEnd(view);
        RoleSwitchView.this.slideOut();
      }
    });
    leftAnimator.start();
  }

  /**
   * 初始化两个view的位置
   */
  public final void resetPanels() {
    // Panels are made transparent and moved off screen by a 1 ms animation so the jump is
    // invisible. Alpha is restored only when that move ends, just before slideIn.
    View panel = rightPanel;
    if (panel != null) {
      panel.setAlpha(0.0F);
    }

    panel = leftPanel;
    if (panel != null) {
      panel.setAlpha(0.0F);
    }

    panel = rightPanel;
    Intrinsics.checkNotNull(panel);
    ViewPropertyAnimatorCompat rightAnimator = ViewCompat.animate(panel);
    panel = rightPanel;
    Intrinsics.checkNotNull(panel);
    rightAnimator.translationX((float) panel.getWidth());
    rightAnimator.setDuration(1L);
    // Start delay and duration persist on a view's animator, so the 1000 ms delay left by slideOut
    // must be cleared here; slideIn sets no delay of its own.
    rightAnimator.setStartDelay(0L);
    rightAnimator.start();
    panel = leftPanel;
    Intrinsics.checkNotNull(panel);
    ViewPropertyAnimatorCompat leftAnimator = ViewCompat.animate(panel);
    panel = leftPanel;
    Intrinsics.checkNotNull(panel);
    leftAnimator.translationX((float) (-panel.getWidth()));
    leftAnimator.setDuration(1L);
    leftAnimator.setStartDelay(0L);
    leftAnimator.setListener(new ViewPropertyAnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(View view) {
        super.onAnimationEnd(view);
        View panelView = RoleSwitchView.this.rightPanel;
        if (panelView != null) {
          panelView.setAlpha(1.0F);
        }

        panelView = RoleSwitchView.this.leftPanel;
        if (panelView != null) {
          panelView.setAlpha(1.0F);
        }

        RoleSwitchView.this.slideIn();
      }
    });
    leftAnimator.start();
  }

  /**
   * 两个view的退场动画
   */
  public final void slideOut() {
    View panel = rightPanel;
    Intrinsics.checkNotNull(panel);
    ViewPropertyAnimatorCompat rightAnimator = ViewCompat.animate(panel);
    panel = rightPanel;
    Intrinsics.checkNotNull(panel);
    rightAnimator.translationX((float) panel.getWidth());
    rightAnimator.setInterpolator(new AccelerateInterpolator());
    // Starting after exitDuration keeps both panels at rest for 1000 ms before the 800 ms exit.
    // One full cycle from resetPanels therefore lasts about 1 + 800 + 1000 + 800 = 2601 ms.
    rightAnimator.setStartDelay(this.exitDuration);
    rightAnimator.setDuration(this.enterDuration);
    rightAnimator.start();
    panel = leftPanel;
    Intrinsics.checkNotNull(panel);
    ViewPropertyAnimatorCompat leftAnimator = ViewCompat.animate(panel);
    panel = leftPanel;
    Intrinsics.checkNotNull(panel);
    leftAnimator.translationX((float) (-panel.getWidth()));
    leftAnimator.setInterpolator(new AccelerateInterpolator());
    leftAnimator.setDuration(this.enterDuration);
    leftAnimator.setStartDelay(this.exitDuration);
    leftAnimator.setListener(new ViewPropertyAnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(View view) {
        super.onAnimationEnd(view);
        ChangeRolesListener listener = RoleSwitchView.this.listener;
        if (listener != null) {
          listener.onPanelsHidden();
        }

        ViewGroup container = RoleSwitchView.this.container;
        if (container != null) {
          container.removeView(RoleSwitchView.this.rootView);
        }

      }
    });
    leftAnimator.start();

  }
  
  public final void show(int roleId,String roleName) {
    ViewGroup viewGroup = this.container;
    if (viewGroup != null) {
      viewGroup.addView(this.rootView);
    }
    // The panel shape is sized from stored screen dimensions, defaulting to 500 by 1500. roleId
    // indexes RoleStyles' colour, background and text colour arrays, so it must be within their
    // bounds.
    ShapeDrawable drawable = createPanelDrawable(PreferenceHelper2.getInt("SCREEN_WITH", 500), PreferenceHelper2.getInt("SCREEN_HEIGHT", 1500), RoleStyles.panelColors[roleId]);
    if (this.leftPanel != null) {
      this.leftPanel.setBackground(drawable);
    }
    
    if (this.iconView != null) {
      this.iconView.setBackgroundResource(RoleStyles.backgroundResources[roleId]);
    }
    
    if (this.titleView != null) {
      this.titleView.setText(roleName);
    }
    
    if (this.titleView != null) {
      this.titleView.setTextColor(RoleStyles.textColors[roleId]);
    }
    
    this.resetPanels();
  }
  
  /**
   * With the defaults 500 and 1500, the box is about 166.7 by 500 and the path runs (0,0),
   * (166.7,0), (20,500), (0,500). The right edge slants from full width at the top to 12% at the
   * bottom. PathShape scales this box to the drawable's bounds, so only the proportions matter.
   */
  public final ShapeDrawable createPanelDrawable(int width, int height, int color) {
    float widthOfPanel = (float)width / 3.0F;
    float heightOfPanel = (float)height / 3.0F;
    float skewFactor = 0.12F;
    Path path = new Path();
    float x = 0.0F;
    float y = x;
    path.moveTo(x, y);
    x = widthOfPanel;
    y = 0.0F;
    path.lineTo(x, y);
    x = skewFactor * widthOfPanel;
    y = heightOfPanel;
    path.lineTo(x, y);
    x = 0.0F;
    y = heightOfPanel;
    path.lineTo(x, y);
    path.close();
    ShapeDrawable shape = new ShapeDrawable(new PathShape(path, widthOfPanel, heightOfPanel));
    Paint paint = shape.getPaint();
    Intrinsics.checkNotNullExpressionValue(paint, "shape.paint");
    paint.setColor(color);
    return shape;
  }
  
  /**
   * Told once the panels have slid out, just before the overlay is detached.
   */
  public interface ChangeRolesListener {
    void onPanelsHidden();
  }
}

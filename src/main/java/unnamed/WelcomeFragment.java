/*
 * Shows a permission guide image and turns presses on it into one of three actions. initViews
 * installs a touch listener that rebuilds three hit rectangles from the image's current position
 * and size on each press. Depending on which rect holds the touch, it then finishes all
 * activities, asks a SplashActivity host to check permissions, or opens a page. Views are looked
 * up through a map from id to view, which findViewCached fills lazily and onDestroyView clears.
 * Paging and refresh of the base list are both switched off.
 */
package unnamed;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.common.activity.SplashActivity;
import com.sysavan.smartmark.common.activity.UmengActivity;
import com.sysavan.smartmark.common.model.BaseModel;

import java.util.HashMap;

public final class WelcomeFragment extends BaseListFragment<BaseModel>{
    public WelcomeFragment() {
    }

    /**
     * Static route to the host activity, used from inside the touch listener.
     */
    public static final UmengActivity getHostActivity(WelcomeFragment fragment) {
        return fragment.getUmengActivity();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.sm_fragment_permission_guide;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState){
        ((ImageView) this.findViewCached(R.id.permissionWordIv)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                // Every event but ACTION_DOWN is consumed without a hit test, so the tap actions
                // fire once, on the press.
                if(event.getAction() != MotionEvent.ACTION_DOWN) {
                    return true;
                } else {
                    // The status bar height is subtracted from every rect's top only when
                    // DensityUtil2 reports an offset; otherwise it counts as 0.
                    int statusBarHeight = DensityUtil2.hasStatusBarOffset(WelcomeFragment.getHostActivity(WelcomeFragment.this))?DensityUtil2.getStatusBarHeight(WelcomeFragment.getHostActivity(WelcomeFragment.this)):0;
                    RectF firstRect = new RectF();
                    // The same view is fetched through findViewCached before each read, and the
                    // cache hands back the one stored instance.
                    ImageView wordImage = (ImageView) WelcomeFragment.this.findViewCached(R.id.permissionWordIv);
                    float position = wordImage.getX();
                    wordImage = (ImageView)WelcomeFragment.this.findViewCached(R.id.permissionWordIv);
                    // the hit areas are laid out on a 700-unit wide image
                    float baseWidth = 700;
                    // First rect: for a 700 px wide image at x 0, left is 74 and right is 74 + 265
                    // = 339.
                    firstRect.left = position + (float)wordImage.getWidth() * 74.0F / baseWidth;
                    position = firstRect.left;
                    wordImage = (ImageView)WelcomeFragment.this.findViewCached(R.id.permissionWordIv);
                    firstRect.right = position + (float)wordImage.getWidth() * 265.0F / baseWidth;
                    wordImage = (ImageView)WelcomeFragment.this.findViewCached(R.id.permissionWordIv);
                    position = wordImage.getY();
                    wordImage = (ImageView)WelcomeFragment.this.findViewCached(R.id.permissionWordIv);
                    // The top sits at 83.85% of the image height, so height 1000 at y 0 with no
                    // status bar gives 838.5, and the rect is 85 dp tall.
                    position += (float)wordImage.getHeight() * 0.8385F;
                    firstRect.top = position - (float)statusBarHeight;
                    firstRect.bottom = firstRect.top + (float)DensityUtil2.dpToPx(85.0F);
                    RectF secondRect = new RectF();
                    wordImage = (ImageView) WelcomeFragment.this.findViewCached(R.id.permissionWordIv);
                    position = wordImage.getX();
                    wordImage = (ImageView)WelcomeFragment.this.findViewCached(R.id.permissionWordIv);
                    // Second rect: for a 700 px image at x 0 it spans 357 to 622, in the same
                    // height band as the first.
                    secondRect.left = position + (float)wordImage.getWidth() * 357.0F / baseWidth;
                    position = secondRect.left;
                    wordImage = (ImageView)WelcomeFragment.this.findViewCached(R.id.permissionWordIv);
                    secondRect.right = position + (float)wordImage.getWidth() * 265.0F / baseWidth;
                    wordImage = (ImageView)WelcomeFragment.this.findViewCached(R.id.permissionWordIv);
                    position = wordImage.getY();
                    wordImage = (ImageView)WelcomeFragment.this.findViewCached(R.id.permissionWordIv);
                    secondRect.top = position + (float)wordImage.getHeight() * 0.8385F - (float)statusBarHeight;
                    secondRect.bottom = secondRect.top + (float)DensityUtil2.dpToPx(85.0F);
                    RectF thirdRect = new RectF();
                    wordImage = (ImageView)WelcomeFragment.this.findViewCached(R.id.permissionWordIv);
                    position = wordImage.getX();
                    wordImage = (ImageView)WelcomeFragment.this.findViewCached(R.id.permissionWordIv);
                    // Third rect: 45 to 495 for a 700 px image, starting higher at 73.489% of the
                    // height and 80 dp tall.
                    thirdRect.left = position + (float)wordImage.getWidth() * 45.0F / baseWidth;
                    position = thirdRect.left;
                    wordImage = (ImageView)WelcomeFragment.this.findViewCached(R.id.permissionWordIv);
                    thirdRect.right = position + (float)wordImage.getWidth() * 450.0F / baseWidth;
                    wordImage = (ImageView)WelcomeFragment.this.findViewCached(R.id.permissionWordIv);
                    position = wordImage.getY();
                    wordImage = (ImageView)WelcomeFragment.this.findViewCached(R.id.permissionWordIv);
                    thirdRect.top = position + (float)wordImage.getHeight() * 0.73489F - (float)statusBarHeight;
                    thirdRect.bottom = thirdRect.top + (float)DensityUtil2.dpToPx(80.0F);
                    // Rects are tested in order, so a touch inside overlapping areas triggers only
                    // the earliest.
                    if(firstRect.contains(event.getX(), event.getY())) {
                        SMApp.getInstance().finishAllActivities();
                        return true;
                    } else {
                        UmengActivity activity;
                        SplashActivity splashActivity;
                        if(secondRect.contains(event.getX(), event.getY())) {
                            activity = WelcomeFragment.getHostActivity(WelcomeFragment.this);
                            // The permission check runs only when the host is a SplashActivity;
                            // with any other host the tap does nothing.
                            splashActivity = activity instanceof SplashActivity?(SplashActivity)activity:null;
                            if(splashActivity != null) {
                                splashActivity.checkPermissions();
                            }

                            return true;
                        } else {
                            if(thirdRect.contains(event.getX(), event.getY())) {
                                AppEnvironment.openPage(WelcomeFragment.this.getContext());
                            }

                            // Presses outside all three areas are still consumed.
                            return true;
                        }
                    }
                }
            }
        });
    }


    @Override
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // Keys are view ids boxed as Integer.
        View cached = (View) viewCache.get(id);
        if (cached == null) {
            View root = getView();
            // Before the view is created or after it is destroyed there is no root, so null is
            // returned and nothing is cached.
            if (root == null) {
                return null;
            }
            cached = root.findViewById(id);
            // A null lookup result is stored too, but get then returns null again, so that id is
            // searched again next time.
            this.viewCache.put(id, cached);
        }
        return cached;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing keeps views of a destroyed hierarchy from being handed out after the fragment's
        // view is recreated.
        clearViewCache();
    }
    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }
    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Factory that returns a new fragment on each call, reached through the static COMPANION.
         */
        public final WelcomeFragment create() {
            return new WelcomeFragment();
        }
    }

    public static final WelcomeFragment.Companion COMPANION = new WelcomeFragment.Companion();
    /**
     * Created lazily by findViewCached and emptied, not dropped, by clearViewCache.
     */
    public HashMap viewCache;
}

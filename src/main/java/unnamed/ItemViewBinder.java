/*
 * Fills a reusable list-row view. bindView sets an optional icon and title, attaches a click
 * listener, sets the right arrow's visibility and reveals dividers chosen by a flag. The three
 * wrappers fix the arrow and listener choices, and the two setters change the title or subtitle
 * text on a row that is already bound.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavan.smartmark.R;

public class ItemViewBinder {
  public static View bindView(View convertView, int iconResId, int titleResId,
      int visibleFlag, boolean isVisible, View.OnClickListener onClickListener) {
    // A null row is returned as it is, with nothing bound.
    if (convertView == null) {
      return convertView;
    }
    // A resource id of 0 skips that part. For a nonzero id the layout must hold the matching view,
    // because the lookup result is used without a null check.
    if (iconResId != 0) {
      ImageView image = (ImageView) convertView.findViewById(R.id.item_icon);
      image.setVisibility(View.VISIBLE);
      image.setBackgroundResource(iconResId);
    }
    if (titleResId != 0) {
      TextView tv = (TextView) convertView.findViewById(R.id.item_title);
      tv.setText(titleResId);
    }
    if (onClickListener != null) {
      convertView.setOnClickListener(onClickListener);
    }
    ImageView arrow = (ImageView) convertView.findViewById(R.id.item_arrow_right);
    ViewUtils.setViewVisible(arrow, isVisible);
    // visibleFlag 0 reveals the full divider, 1 reveals the normal divider, and any other value
    // reveals both the normal and bottom dividers; dividers are only ever set VISIBLE here, and
    // none is hidden.
    if (visibleFlag == 0) {
      View divider = convertView.findViewById(R.id.full_divider);
      if (divider != null) {
        divider.setVisibility(View.VISIBLE);
      }
    } else if (visibleFlag == 1) {
      View divider = convertView.findViewById(R.id.normal_divider);
      if (divider != null) {
        divider.setVisibility(View.VISIBLE);
      }
    } else {
      View divider = convertView.findViewById(R.id.normal_divider);
      if (divider != null) {
        divider.setVisibility(View.VISIBLE);
      }
      divider = convertView.findViewById(R.id.bottom_divider);
      if (divider != null) {
        divider.setVisibility(View.VISIBLE);
      }
    }
    return convertView;
  }

  public static void setTitleText(View convertView, String title) {
    // Leaves the row untouched when the title view is missing or the title is null.
    TextView tv = (TextView) convertView.findViewById(R.id.item_title);
    if (tv != null && title != null) {
      tv.setText(title);
    }
  }

  /**
   * 只负责单一项的绑定
   *
   * @param titleResId 标题资源id
   * @param onClickListener 点击事件
   */
  public static View bindViewWithClick(View convertView, int titleResId,
      int visibleFlag, View.OnClickListener onClickListener) {
    // Binds with no icon and the arrow shown; the caller's row object is returned.
    bindView(convertView, 0, titleResId, visibleFlag, true, onClickListener);
    return convertView;
  }

  public static View bindViewWithClickAndVisibility(View convertView, int iconResId,
      int titleResId, int visibleFlag, View.OnClickListener onClickListener) {
    // Binds with the arrow shown, together with the icon and listener.
    bindView(convertView, iconResId, titleResId, visibleFlag, true, onClickListener);
    return convertView;
  }

  public static View bindViewWithVisibility(View convertView, int iconResId,
      int titleResId, int visibleFlag) {
    // Binds with the arrow hidden and no click listener attached.
    bindView(convertView, iconResId, titleResId, visibleFlag, false, null);
    return convertView;
  }

  public static void setSubtitleText(View convertView, String subtitle) {
    TextView tv = (TextView) convertView.findViewById(R.id.item_subtitle);
    if (tv != null && subtitle != null) {
      tv.setText(subtitle);
    }
  }
}

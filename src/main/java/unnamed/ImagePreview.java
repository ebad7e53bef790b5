/*
 * Opens a full-screen dialog holding a new image view that shows the source's picture scaled to
 * fit on black, and a tap anywhere on it dismisses the dialog. Returns the dialog, or null when
 * the source is null.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 图片预览: shows an image view's picture full screen; a tap closes it.
 */
public class ImagePreview {

    public static Dialog show(ImageView source) {
        if (source == null) {
            return null;
        }
        final Dialog dialog = new Dialog(source.getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(source.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Falls back to the background, so views drawn through setBackground can still be
        // previewed; if both are null the preview is plain black.
        image.setImageDrawable(source.getDrawable() != null ? source.getDrawable() : source.getBackground());
        image.setBackground(new ColorDrawable(Color.BLACK));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is final so this listener can close the dialog that holds it.
                dialog.dismiss();
            }
        });
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        return dialog;
    }
}

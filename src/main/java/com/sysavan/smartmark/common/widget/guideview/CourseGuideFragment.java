/*
 * Renders one page of the course guide, chosen by the GUIDE_INDEX argument that newInstance
 * stores. onCreateView reads the index, using 0 when there are no arguments. It shows the confirm
 * button only on index 4 and sets the page image when the index falls within guideImageResIds. A
 * tap on the confirm button reaches onViewClicked through the view binding and is forwarded to the
 * ConfirmListener given to setOnConfirmListener.
 */
package com.sysavan.smartmark.common.widget.guideview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

@Deprecated
public class CourseGuideFragment extends Fragment {
    public ImageView courseGuideImageView;
    public Button courseGetItBtn;

    /**
     * This is a plain field, so a fragment recreated by the system has no listener until one is
     * set again.
     */
    public ConfirmListener confirmListener;
    /**
     * Image resources are looked up by page index, and an index at or past the length leaves the
     * image unchanged.
     */
    public int[] guideImageResIds = new int[0];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131493173, container, false);
        int guideIndex = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            guideIndex = bundle.getInt("GUIDE_INDEX", 0);
        }
        if (view != null) {
            ButterKnife.bind(this, view);
            // Only the last page shows the confirm button.
            if (courseGetItBtn != null && guideIndex == 4) {
                courseGetItBtn.setVisibility(View.VISIBLE);
            }
            // With a length of 3, index 4 skips the image instead of throwing
            // ArrayIndexOutOfBoundsException.
            if (courseGuideImageView != null && guideIndex < guideImageResIds.length) {
                courseGuideImageView.setImageResource(guideImageResIds[guideIndex]);
            }
        }
        return view;
    }

    /**
     * The index goes in the arguments Bundle, which the system restores when it recreates the
     * fragment.
     */
    public static CourseGuideFragment newInstance(int index) {
        CourseGuideFragment fragment = new CourseGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("GUIDE_INDEX", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onViewClicked() {
        // With no listener set, a tap does nothing.
        if (confirmListener != null) {
            confirmListener.onClick();
        }
    }

    public void setOnConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface ConfirmListener {
        void onClick();
    }
}

/*
 * Shows a bottom-anchored popup with a checkable list of strings, built from the settings held in
 * a Builder. The constructor inflates the layout and configures the PopupWindow, then calls
 * bindViews and bindListeners in that order, because the listeners attach to the views and the
 * adapter that bindViews creates. The adapter reports each selection change back, and the popup
 * stores the selected positions and updates the count badge and the select-all box. Confirming
 * maps the stored positions to item strings and passes both to the OnConfirmListener. show dims
 * the activity window to 0.8 alpha, and the dismiss listener restores it to 1.0.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import com.sysavan.smartmark.R;

public class SelectPopupWindow {
  /**
   * Filled by bindViews through id lookups in the inflated layout.
   */
  public TextView titleText;
  public TextView confirmButton;
  public TextView cancelButton;
  public TextView selectedNumberText;
  public CheckBox selectAllBox;

  /**
   * Copied from builder.listener in bindListeners, so it always holds the same listener the
   * confirm handler null-checks.
   */
  public OnConfirmListener confirmListener;

  public PopupWindow popupWindow;
  public Builder builder;
  public SelectAdapter adapter;
  /**
   * The list last reported by the adapter; it stays null until the adapter first reports a change,
   * so confirming before that calls no listener.
   */
  public ArrayList<Integer> selectedPositions;

  public SelectPopupWindow(Builder builder) {
    this.builder = builder;

    View contentView = View.inflate(builder.activity, R.layout.multi_select_list_popwindow, null);
    // The popup spans the full width, and its height wraps the content.
    popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Allowing the input method and resizing for it lets a soft keyboard appear without covering
    // the popup's content.
    popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    // Focusable so the popup receives key events, including back.
    popupWindow.setFocusable(true);
    popupWindow.setTouchable(true);
    // Whether a touch outside the popup dismisses it comes from the builder and defaults to false.
    popupWindow.setOutsideTouchable(builder.outsideTouchable);

    // Must run before bindListeners, which dereferences the buttons, the select-all box and the
    // adapter assigned here.
    bindViews(popupWindow.getContentView());

    bindListeners();
  }

  public final void bindListeners() {
    confirmListener = builder.listener;
    // However the popup closes, this undoes the 0.8 dimming applied by show.
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        setWindowAlpha(1.0f);
      }
    });

    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With no listener, or with no selection ever reported, the popup only dismisses.
        // Positions index builder.items, so positions [0, 2] over ["a", "b", "c"] yield ["a",
        // "c"].
        if (builder.listener != null && selectedPositions != null) {
          ArrayList<String> selectedItems = new ArrayList<>();
          for (int i = 0; i < selectedPositions.size(); i++) {
            selectedItems.add(builder.items.get(selectedPositions.get(i)));
          }
          confirmListener.onConfirm(selectedPositions, selectedItems);
        }
        dismiss();
      }
    });

    selectAllBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // By the time onClick runs, the click has already toggled the box, so isChecked is the new
        // state.
        if (selectAllBox.isChecked()) {
          adapter.selectAll();
        } else {
          adapter.deselectAll();
        }
      }
    });

    if (builder.cancelListener != null) {
      cancelButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          builder.cancelListener.onClick(v);
          dismiss();
        }
      });
    }
    // Without a cancelListener, dismisses on the first touch event. With one, the click listener
    // dismisses after the cancelListener has run.
    cancelButton.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (builder.cancelListener == null) {
          dismiss();
        }
        return false;
      }
    });

    // The adapter supplies the whole selected list and its count, and the list reference is stored
    // for the confirm handler.
    adapter.setOnSelectChangeListener(new SelectAdapter.OnSelectChangeListener() {
      @Override
      public void onSelectChange(ArrayList<Integer> selectedPositions, int selectedNumber) {
        SelectPopupWindow.this.selectedPositions = selectedPositions;
        if (selectedNumberText == null) {
          return;
        }
        // A count of 3 shows "3", and a count of 0 hides the badge entirely.
        if (selectedNumber > 0) {
          selectedNumberText.setText(selectedNumber + "");
          selectedNumberText.setVisibility(View.VISIBLE);
        } else {
          selectedNumberText.setVisibility(View.GONE);
        }
      }
    });

    // Keeps the box in step when rows are toggled one by one, for example unchecking it once any
    // row is deselected.
    adapter.setOnSelectAllListener(new SelectAdapter.OnSelectAllListener() {
      @Override
      public void onSelectAll(boolean isAllSelected) {
        selectAllBox.setChecked(isAllSelected);
      }
    });
  }

  /**
   * A null text or a color of 0 in the builder leaves the layout's own value in place.
   */
  public final void bindViews(View parentView) {
    titleText = parentView.findViewById(R.id.title);
    cancelButton = parentView.findViewById(R.id.cancelBtn);
    confirmButton = parentView.findViewById(R.id.confirmBtn);
    selectedNumberText = parentView.findViewById(R.id.selectedNumber);
    selectAllBox = parentView.findViewById(R.id.selectAllBtn);

    setTextIfPresent(titleText, builder.title);
    setTextIfPresent(cancelButton, builder.cancelText);
    setTextIfPresent(confirmButton, builder.confirmText);

    setTextColorIfPresent(titleText, builder.titleColor);
    setTextColorIfPresent(cancelButton, builder.cancelColor);
    setTextColorIfPresent(confirmButton, builder.confirmColor);

    RecyclerView mRecycleView =  popupWindow.getContentView().findViewById(R.id.mRecycleView);
    // The layout manager is built with the application context rather than the activity.
    mRecycleView.setLayoutManager(new LinearLayoutManager( builder.activity.getApplication()));
    // The adapter receives the builder's list reference, and the confirm handler indexes that same
    // list.
    adapter = new SelectAdapter( builder.items);
    mRecycleView.setAdapter(adapter);
  }

  public void show(View parentView) {
    if (null != popupWindow) {
      setWindowAlpha(0.8f);
      // The popup is anchored to the bottom of the window that holds parentView, with no offset.
      popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }
  }

  public final void setTextIfPresent(TextView textView, String text) {
    if (textView == null) {
      return;
    }
    if (text != null) {
      textView.setText(text);
    }
  }

  public final void setTextColorIfPresent(TextView textView, int color) {
    if (textView == null) {
      return;
    }
    // A color of 0 means unset, so fully transparent black can never be applied.
    if (color != 0) {
      textView.setTextColor(color);
    }
  }

  public void dismiss() {
    if (popupWindow != null) {
      popupWindow.dismiss();
    }
  }

  /**
   * This changes the alpha of the whole activity window, and any exception is printed and
   * swallowed so that showing or dismissing still goes ahead.
   */
  public void setWindowAlpha(float alpha) {
    try {
      WindowManager.LayoutParams layoutParams = builder.activity.getWindow().getAttributes();
      layoutParams.alpha = alpha;
      builder.activity.getWindow().setAttributes(layoutParams);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only the title, the listener and the items have setters; the texts, colors, outsideTouchable
   * and cancelListener are public fields that callers assign directly, and they default to null, 0
   * and false.
   */
  public static class Builder {
    public Activity activity;
    public String title;
    public String cancelText;
    public String confirmText;
    public int titleColor;
    public int cancelColor;
    public int confirmColor;
    public boolean outsideTouchable;
    public OnConfirmListener listener;
    public View.OnClickListener cancelListener;
    public ArrayList<String> items;

    public Builder(Activity activity) {
      // Starts as an empty list, so a popup built without setItems shows no rows.
      this.items = new ArrayList<>();
      this.activity = activity;
    }

    public Builder setListener(OnConfirmListener listener) {
      this.listener = listener;
      return this;
    }

    public Builder setItems(ArrayList<String> items) {
      // The caller's list itself is stored and later shared with the adapter.
      this.items = items;
      return this;
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public SelectPopupWindow build() {
      return new SelectPopupWindow(this);
    }
  }

  public interface OnConfirmListener {
    /**
     * The strings are in the same order as the positions, one for each position.
     */
    void onConfirm(ArrayList<Integer> selectedPositions, ArrayList<String> selected);
  }
}

/*
 * Custom RelativeLayout that inflates view_symbol_mark_correct into itself and binds its child
 * views through ButterKnife. It shows the symbol parts of a SpeakingWordModel in a vertical
 * RecyclerView. Every constructor runs initView, which creates the adapter and applies the default
 * colours before any caller can set data or a style. setStyle recolours the title, the divider,
 * the dashed line and the adapter together.
 */
package com.sysavan.smartmark.writting.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.widget.DashLineView;
import com.sysavan.smartmark.speaking.adapter.SpeakingCorrectionListAdapter;
import com.sysavan.smartmark.speaking.model.SpeakingWordModel;

import unnamed.ColorUtils;
import unnamed.RoleStyles;

public class SymbolCorrectView extends RelativeLayout{

  public TextView correctionTitleTextView;
  public View titleDivView;
  public RecyclerView correctListView;
  public RelativeLayout markCorrectView;
  public DashLineView dashLineView;

  public SpeakingCorrectionListAdapter adapter;

  public SymbolCorrectView(Context context) {
    super(context);
    initView();
  }

  public SymbolCorrectView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public SymbolCorrectView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * Inflation must come before binding so the ids can be found. Binding must come before the
   * following lines, which use the bound fields.
   */
  public final void initView(){
    inflate(getContext(), R.layout.view_symbol_mark_correct, this);
    ButterKnife.bind(this);

    correctListView.setLayoutManager(new LinearLayoutManager(getContext()));
    // Drops the default item animations, so list changes redraw at once.
    correctListView.setItemAnimator(null);
    adapter = new SpeakingCorrectionListAdapter();
    // Runs after the adapter is assigned, so the default colour reaches the adapter too.
    setColorByStyle(-1);

  }

  /**
   * A null model is ignored and leaves the previous list on screen. Otherwise symbolPartsList goes
   * to the adapter, which is attached again on each call.
   */
  public void setData(SpeakingWordModel data){
    if(data != null) {
       adapter.setData(data.symbolPartsList);
       correctListView.setAdapter(adapter);
    }
  }

  public void setStyle(int style){
    setColorByStyle(style);
  }

  /**
   * initView always creates the adapter, so after construction the callback is passed on.
   */
  public void setSymbolPlayCallBack(SpeakingCorrectionListAdapter.SymbolPlayCallBack callBack){
    if(adapter != null){
      adapter.setSymbolPlayCallBack(callBack);
    }
  }

  // A style of -1 selects the default colours; any other value indexes the style palette.
  private void setColorByStyle(int style){
    int normalColor = ColorUtils.getColor(R.color.color_b6defb);
    int color = normalColor;
    if (style == -1) {
      color = normalColor;
      // The default style pads the dashed line by 15 and colours it colorPrimary, while the title
      // and divider use color_b6defb.
      dashLineView.setPaddingLeftAndRight(15);
      dashLineView.setLineColor(ColorUtils.getColor(R.color.colorPrimary));
    } else {
      // style must be a valid index into RoleStyles.colors; for example, 2 selects its third
      // entry. Any other value, such as -2 or one past the end, throws
      // ArrayIndexOutOfBoundsException.
      color = RoleStyles.colors[style];
      // Styled mode removes the dashed line's padding and gives it the same colour as the title.
      dashLineView.setPaddingLeftAndRight(0);
      dashLineView.setLineColor(color);
    }
    correctionTitleTextView.setTextColor(color);
    titleDivView.setBackgroundColor(color);
    if(adapter != null){
      adapter.setStyle(color);
    }

  }
}

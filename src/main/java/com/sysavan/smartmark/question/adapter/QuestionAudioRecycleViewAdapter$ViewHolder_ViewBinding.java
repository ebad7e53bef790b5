/*
 * Binds the five child views of an audio question row into a
 * QuestionAudioRecycleViewAdapter.ViewHolder and later clears them again. The constructor looks up
 * each view by id with ButterKnife's Utils, and unbind() nulls the same five fields.
 */
package com.sysavan.smartmark.question.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jaygoo.widget.RangeSeekBar;
import com.rey.material.widget.ProgressView;
import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class QuestionAudioRecycleViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  public QuestionAudioRecycleViewAdapter.ViewHolder target;

  public QuestionAudioRecycleViewAdapter$ViewHolder_ViewBinding(
      QuestionAudioRecycleViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted field name goes into that error message.
    target.audioButton = Utils.findRequiredViewAsType(source, R.id.btn_question_list_audio, "field 'audioButton'", Button.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_question_audio_title, "field 'mSeekBar'", RangeSeekBar.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.download_audio_file_progress, "field 'mProgress'", ProgressView.class);
    target.currentTimeTv = Utils.findRequiredViewAsType(source, R.id.question_audio_current_time, "field 'currentTimeTv'", TextView.class);
    target.totalTimeTv = Utils.findRequiredViewAsType(source, R.id.question_audio_total_time, "field 'totalTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionAudioRecycleViewAdapter.ViewHolder target = this.target;
    // A second unbind() call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioButton = null;
    target.mSeekBar = null;
    target.mProgress = null;
    target.currentTimeTv = null;
    target.totalTimeTv = null;
  }
}

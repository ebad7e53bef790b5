/*
 * Extends a GSY-based player view with source switching, a speed toggle, a network-error overlay
 * and gesture dialogs for progress, volume and brightness. A list of play sources is installed
 * through setPlaySources or setSwitchSourceUrl, and the current source is tracked by comparing
 * each source URL with mOriginUrl. Switching sources, going to the background, resuming and
 * seeking all save or reuse seekOnStartPosition. The source list, the label text and the play mode
 * kept in hideLoadingOnBuffer are copied to the full-screen instance on entry and copied back on
 * exit. On a playback error, the view offers the next source in the list if there is one, and
 * otherwise shows a plain retry message.
 */
package jaygoo.smartvideoplayer;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.NetInfoModule;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import unnamed.VideoPlayerHelper;
import unnamed.DensityUtil;
import unnamed.VideoPlayerCallback;
import unnamed.HandlerTaskScheduler;
import unnamed.ColorUtil;
import unnamed.PlaySource;

public class SmartVideoView extends BaseAnimationVideoView implements View.OnClickListener {
    /**
     * Shows the name of the current source. Tapping it opens the source dialog, and its text is
     * also used to decide which radio button starts out checked.
     */
    public TextView switchSizeText;
    /**
     * Built lazily and cached. dismissSwitchDialog sets it back to null, so the next open builds
     * it again from the current playSources.
     */
    public Dialog switchSourceDialog;
    /**
     * Its label text is the only record of the current speed. toggleSpeed reads this text to pick
     * the next speed.
     */
    public TextView speedText;
    /**
     * Order matters: getNextPlaySource falls back to the entry right after the one whose URL
     * equals mOriginUrl.
     */
    public List<PlaySource> playSources = new ArrayList<>();
    public TextView networkErrorHintText;
    public View networkErrorView;
    /**
     * Retries left for seekToPercent. The delayed retry counts this down, and the chain stops once
     * it reaches 0.
     */
    public int seekRetryCount;

    public View retryNetworkLayout;
    public ImageView volumeImage;
    public View firstGuideView;

    public int switchIndex = 0;
    /**
     * Playback position saved before the media player is released, so that switchToSource and
     * resumePlayback can start the new player at the same point.
     */
    public int seekOnStartPosition = 0;
    /**
     * Once true, shouldShowWifiTip returns false. resumePlayback sets it.
     */
    public boolean neverShowWifiDialog = false;
    // The scheduler holds its tasks only while it is itself held.
    private final HandlerTaskScheduler retryScheduler = new HandlerTaskScheduler();

    public SmartVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SmartVideoView(Context context) {
        super(context);
    }

    public SmartVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        initViews();
    }

    private void initViews() {

        firstGuideView = this.findViewById(R.id.first_guide_view);

        networkErrorView = this.findViewById(R.id.network_error_view);
        retryNetworkLayout = this.findViewById(R.id.retry_network_layout);

        switchSizeText = (TextView) this.findViewById(R.id.switchSize);

        speedText = (TextView) this.findViewById(R.id.controller_tv_speed);

        networkErrorHintText = (TextView) this.findViewById(R.id.network_error_hint_tv);

        retryNetworkLayout.setOnClickListener(this);
        switchSizeText.setOnClickListener(this);
        speedText.setOnClickListener(this);
        firstGuideView.setOnClickListener(this);
    }

    /**
     * Stores the mode in hideLoadingOnBuffer. 0 allows the error overlays and the Wi-Fi check. 1
     * also hides the fullscreen button in full screen, and any non-zero value disables the source
     * label and hides the net-speed text.
     */
    public void setPlayMode(int playMode) {
        hideLoadingOnBuffer = playMode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_controller;
    }

    @Override
    public void changeUiToPlayingShow() {
        // Hides any error overlay as soon as playback UI is shown, so it does not stay on top of a
        // recovered stream.
        setViewShowState(networkErrorView, GONE);
        super.changeUiToPlayingShow();
    }

    @Override
    public void createNetWorkState() {
        // Runs only once per view, because the listener stays registered on the first module.
        if (mNetInfoModule != null) {
            return;
        }
        mNetInfoModule = new NetInfoModule(getActivityContext().getApplicationContext(), new NetInfoModule.NetChangeListener() {
            @Override
            public void changed(String state) {
                // Only a change to a state containing "MOBILE" sets mNetChanged and runs the Wi-Fi
                // check. Every change updates mNetSate.
                if(state.contains("MOBILE")){
                    Debuger.printfError("******* change network state ******* " + state);
                    mNetChanged = true;
                    showWifiDialog();
                }
                mNetSate = state;
            }
        });
        // Seeds the state right away, so it is known before any change event arrives.
        mNetSate = mNetInfoModule.getCurrentConnectionType();
    }

    public void setNeverShowWifiDialog(boolean enable) {
        this.neverShowWifiDialog = enable;
    }

    @Override
    public void showWifiDialog() {
        // Instead of showing a dialog, this asks the callback to release the video.
        // mVideoAllCallBack must be a VideoPlayerCallback, or the cast throws.
        if (shouldShowWifiTip() && mVideoAllCallBack != null) {
            ((VideoPlayerCallback) mVideoAllCallBack).releaseVideo(this);
        }
    }

    /**
     * Cycles 1.0 → 1.25 → 1.5 → 2.0 → 1.0 based on the label text. Any text not matched here, such
     * as "1.5X", goes to 2.0. "2.0" is checked first and "1.25X" does not contain "1.0", so the
     * checks never overlap.
     */
    public final void toggleSpeed() {
        if (null == speedText) {
            return;
        }
        if (speedText.getText().toString().contains("2.0")) {
            getFullWindowPlayer().setSpeed(1F);
            speedText.setText("1.0X");
        } else if (speedText.getText().toString().contains("1.0")) {
            getFullWindowPlayer().setSpeed(1.25F);
            speedText.setText("1.25X");
        } else if (speedText.getText().toString().contains("1.25")) {
            getFullWindowPlayer().setSpeed(1.5F);
            speedText.setText("1.5X");
        } else {
            getFullWindowPlayer().setSpeed(2F);
            speedText.setText("2.0X");
        }
    }

    public final void showSwitchSourceDialog() {

        // With no sources there is nothing to pick, so no dialog is built.
        if (this.playSources == null || this.playSources.size() < 1)
            return;

        if(this.switchSourceDialog == null){
            View rootView = LayoutInflater.from(getActivityContext())
                    .inflate(R.layout.layout_video_switch_source_dialog,null);

            RadioGroup switchSourceRadioGroup = (RadioGroup) rootView.findViewById(R.id.switchSourceRadioGroup);

            for (int i = 0; i < this.playSources.size(); i++) {
                final RadioButton radioButton = new RadioButton(getContext());
                radioButton.setBackgroundResource(R.drawable.selector_switch_source_background);
                radioButton.setButtonDrawable(new BitmapDrawable((Resources) null, (Bitmap) null));
                // The id equals the list index, so check(i) below can select a button by its
                // position.
                radioButton.setId(i);
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                radioButton.setTextColor(ColorUtil.getColorStateList(getContext(),R.color.color_selector_switch_source));

                RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(DensityUtil.dpToPx(getContext(),140),
                        DensityUtil.dpToPx(getContext(),40));
                lp.bottomMargin = DensityUtil.dpToPx(getContext(),20);
                radioButton.setLayoutParams(lp);
                // The name is wrapped in "- " and " -". The click handler below strips those four
                // characters again to get the name back.
                radioButton.setText("- " + this.playSources.get(i).name + " -");
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String sourceName = radioButton.getText().toString();
                        // Example: "- HD -" has length 6, so substring(2, 4) gives "HD". That name
                        // is then matched against the sources by name.
                        sourceName = sourceName.substring(2,sourceName.length() - 2);
                        switchToSource(sourceName);
                    }
                });
                switchSourceRadioGroup.addView(radioButton);
                // Pre-checks the button whose name equals the current label. The dialog is cached,
                // so this only reflects the label as it was when the dialog was built.
                if(this.playSources.get(i).name.equals(switchSizeText.getText().toString())){
                    switchSourceRadioGroup.check(i);
                }
            }

            this.switchSourceDialog = new Dialog(getActivityContext(), R.style.dialog_style);

            this.switchSourceDialog.setContentView(rootView);
        }

        if(!switchSourceDialog.isShowing()){
            // Hides the controller widgets so they are not left showing behind the dialog.
            hideAllWidget();
            switchSourceDialog.setCanceledOnTouchOutside(true);
            switchSourceDialog.setCancelable(true);

            switchSourceDialog.show();
        }

    }

    public void switchToSource(String name) {
        // A null or empty name only closes the dialog.
        if (name == null || name.isEmpty()){
            dismissSwitchDialog();
            return;
        }
        for (PlaySource playSource :
                playSources) {
            if(!playSource.name.equals(name))continue;
            // Picking the source that is already playing does nothing, and the dialog stays open.
            // The dialog also stays open when no source has the given name.
            if(playSource.url.equals(mOriginUrl))continue;

            switchSizeText.setText(name);
            // The position is read before the player is released, because it cannot be read
            // afterwards. The new player then seeks to it on start.
            this.seekOnStartPosition = getCurrentPositionWhenPlaying();
            GSYVideoManager.instance().releaseMediaPlayer();
            cancelProgressTimer();
            hideAllWidget();
            getCurrentPlayer().setSeekOnStart(this.seekOnStartPosition);
            getCurrentPlayer().setUp(playSource.url, mCache, mCachePath, mTitle);
            getCurrentPlayer().startPlayLogic();

            dismissSwitchDialog();
            break;
        }
    }

    public void resumePlayback() {
        // Restarts only if a media player instance still exists. Either way the Wi-Fi check is
        // turned off afterwards.
        if (GSYVideoManager.instance().getMediaPlayer() != null) {
            getCurrentPlayer().setSeekOnStart(this.seekOnStartPosition);
            getCurrentPlayer().setUp(mOriginUrl, mCache, mCachePath, mTitle);
            getCurrentPlayer().startPlayLogic();
        }
        setNeverShowWifiDialog(true);
    }

    public void releaseForBackground() {
        if (GSYVideoManager.instance().getMediaPlayer() != null) {
            // Saves the position for resumePlayback before pausing and releasing the player.
            this.seekOnStartPosition = getCurrentPositionWhenPlaying();
            if (GSYVideoManager.instance().getMediaPlayer().isPlaying()) {
                GSYVideoManager.instance().getMediaPlayer().pause();
            }
            GSYVideoManager.instance().releaseMediaPlayer();
        }
        // Runs even when there is no player, so progress updates stop in every case.
        cancelProgressTimer();
    }

    @Override
    public void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        // The dialog is built once and then reused. Its window cannot take focus or touches and is
        // not touch-modal, so gestures keep reaching the player underneath. Its size and screen
        // position are set to match this view.
        if (mProgressDialog == null) {
            View localView = LayoutInflater.from(getActivityContext()).inflate(R.layout.layout_video_progress_dialog, null);
            this.mDialogSeekTime = (TextView) localView.findViewById(R.id.tv_current);
            this.mDialogTotalTime = (TextView) localView.findViewById(R.id.tv_duration);
            this.mDialogIcon = (ImageView) localView.findViewById(R.id.duration_image_tip);

            this.mProgressDialog = new Dialog(getActivityContext(), R.style.video_style_dialog_progress);
            this.mProgressDialog.setContentView(localView);
            this.mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            this.mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            this.mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.mProgressDialog.getWindow().setLayout(getWidth(), getHeight());

            // Each color is applied only if its field differs from -11.
            if(mDialogProgressNormalColor != -11){
                mDialogTotalTime.setTextColor(mDialogProgressNormalColor);
            }
            if(mDialogProgressHighLightColor != -11){
                mDialogSeekTime.setTextColor(mDialogProgressHighLightColor);
            }
            WindowManager.LayoutParams localLayoutParams = this.mProgressDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP;
            localLayoutParams.width = getWidth();
            localLayoutParams.height = getHeight();
            int[] location = new int[2];
            getLocationOnScreen(location);
            localLayoutParams.x = location[0];
            localLayoutParams.y = location[1];
            this.mProgressDialog.getWindow().setAttributes(localLayoutParams);
        }
        if (!this.mProgressDialog.isShowing()) {
            this.mProgressDialog.show();
        }
        this.mDialogSeekTime.setText(seekTime);
        this.mDialogTotalTime.setText(" / " + totalTime);
        // A positive delta shows the forward icon. Zero or a negative delta shows the rewind icon.
        if (deltaX > 0) {
            this.mDialogIcon.setBackgroundResource(R.drawable.icon_media_player_forward);
        } else {
            this.mDialogIcon.setBackgroundResource(R.drawable.icon_media_player_rewind);
        }
    }

    @Override
    public void showVolumeDialog(float deltaY, int volumePercent) {
        // Shares mVolumeDialog and its views with showBrightnessDialog. Whichever method runs
        // first builds the dialog, and the other reuses it.
        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(getActivityContext()).inflate(R.layout.layout_video_volume_dialog, null);
            this.mDialogVolumeProgressBar = ((ProgressBar) localView.findViewById(R.id.volume_progressbar));
            this.volumeImage = ((ImageView) localView.findViewById(R.id.volume_image_tip));


            if (this.mVolumeProgressDrawable != null) {
                mDialogVolumeProgressBar.setProgressDrawable(this.mVolumeProgressDrawable);
            }
            this.mVolumeDialog = new Dialog(getActivityContext(), R.style.video_style_dialog_progress);
            this.mVolumeDialog.setContentView(localView);
            this.mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            this.mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            this.mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.mVolumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = this.mVolumeDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            localLayoutParams.width = getWidth();
            localLayoutParams.height = getHeight();
            int[] location = new int[2];
            getLocationOnScreen(location);
            localLayoutParams.x = location[0];
            localLayoutParams.y = location[1];
            this.mVolumeDialog.getWindow().setAttributes(localLayoutParams);
        }
        // A volume of 0 or less switches to the no-sound icon.
        if (volumePercent <= 0) {
            this.volumeImage.setImageResource(R.drawable.icon_media_player_none_voice);
        } else {
            this.volumeImage.setImageResource(R.drawable.icon_media_player_voice);
        }
        this.mDialogVolumeProgressBar.setProgress(volumePercent);
        if (!this.mVolumeDialog.isShowing()) {
            this.mVolumeDialog.show();
        }
    }

    @Override
    public void showBrightnessDialog(float percent) {
        // Builds the same overlay as showVolumeDialog when it does not exist yet.
        if (this.mVolumeDialog == null) {
            View localView = LayoutInflater.from(getActivityContext()).inflate(R.layout.layout_video_volume_dialog, null);
            this.mDialogVolumeProgressBar = ((ProgressBar) localView.findViewById(R.id.volume_progressbar));
            this.volumeImage = ((ImageView) localView.findViewById(R.id.volume_image_tip));
            if (this.mVolumeProgressDrawable != null) {
                this.mDialogVolumeProgressBar.setProgressDrawable(this.mVolumeProgressDrawable);
            }

            this.mVolumeDialog = new Dialog(getActivityContext(), R.style.video_style_dialog_progress);
            this.mVolumeDialog.setContentView(localView);
            this.mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            this.mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            this.mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.mVolumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = this.mVolumeDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            localLayoutParams.width = getWidth();
            localLayoutParams.height = getHeight();
            int[] location = new int[2];
            getLocationOnScreen(location);
            localLayoutParams.x = location[0];
            localLayoutParams.y = location[1];
            this.mVolumeDialog.getWindow().setAttributes(localLayoutParams);
        }

        // Because the overlay is shared, the icon is reset on every call. A volume gesture that
        // follows puts back its own icon.
        volumeImage.setImageResource(R.drawable.icon_media_player_light);

        // The fraction becomes a percentage, for example 0.35 becomes 35.
        this.mDialogVolumeProgressBar.setProgress((int) (percent * 100));

        if (!this.mVolumeDialog.isShowing()) {
            this.mVolumeDialog.show();
        }
    }

    /**
     * Seeks to a percentage of the duration. For example, 50 with a 120000 duration seeks to
     * 60000. Calling it with retryCount 3 gives at most three more tries, with counts 2, 1 and 0,
     * each 500 ms apart. There is no null check, so a media player must exist when this is called.
     */
    public void seekToPercent(int percent, int retryCount) {
        this.seekRetryCount = retryCount;
        long duration = GSYVideoManager.instance().getMediaPlayer().getDuration();
        getCurrentPlayer().seekTo((long) (0.01 * percent * duration));

        // the seek did not take effect yet, try again shortly
        if (GSYVideoManager.instance().getMediaPlayer().getCurrentPosition() <= 0
                && percent > 0
                && this.seekRetryCount > 0
                ) {

            // Retries only while the position still reads 0 or less, the target is above 0 and
            // retries remain. Each retry decrements the shared field before calling again.
            retryScheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    seekToPercent(percent, --seekRetryCount);
                }
            }, 500);
        }
    }

    /**
     * Returns the index of the first source whose URL equals mOriginUrl, or -1. Because of the
     * "ijkhttphook:" prefix added in setPlaySources, this only matches URLs that were set up with
     * the prefix.
     */
    public int getCurrentPlaySourceIndex() {
        for (int i = 0; i < this.playSources.size(); i++) {
            if (this.playSources.get(i).url.equals(mOriginUrl)) {
                return i;
            }
        }
        return -1;
    }

    public PlaySource getNextPlaySource() {
        int curIndex = this.getCurrentPlaySourceIndex();
        // Returns null when the current source is not found or is the last one. With 3 sources and
        // the current one at index 0, the result is index 1. With the current one at index 2, the
        // result is null.
        if (curIndex < 0 || curIndex >= this.playSources.size() - 1) {
            return null;
        }
        return this.playSources.get(curIndex + 1);
    }

    @Override
    public void touchDoubleUp() {
        super.touchDoubleUp();
        // After the base class handles the double tap, the start button animation is refreshed to
        // match the new playing state.
        this.updateStartAnimation(isActive(), true);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, so shared controls such as start keep their base behaviour
        // before the extra handling below.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.switchSize) {
            showSwitchSourceDialog();
        } else if (id == R.id.controller_tv_speed) {
            toggleSpeed();
        } else if (id == R.id.retry_network_layout) {
            // The callback is told about the retry with the current URL before playback restarts.
            if (mVideoAllCallBack != null) {
                ((VideoPlayerCallback) mVideoAllCallBack).onEvent(mOriginUrl, this);
            }
            setViewShowState(networkErrorView, GONE);
            getCurrentPlayer().startPlayLogic();
        } else if (id == R.id.first_guide_view) {
            setViewShowState(firstGuideView, GONE);
            // Clears the flag, so showFullscreenControls no longer shows the guide.
            VideoPlayerHelper.setFirstGuideShown(false);
        } else if (id == R.id.network_error_hint_tv) {
            setViewShowState(networkErrorView, GONE);
            // The tag is the source name stored by showNetworkErrorHint.
            switchToSource((String) v.getTag());
        } else if (id == R.id.start) {
            this.updateStartAnimation(isActive(), true);
        }
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        // Prefers offering the next source by name. If there is none, a plain retry message is
        // shown.
        PlaySource nextPlaySource = getNextPlaySource();
        if (nextPlaySource != null && nextPlaySource.name != null) {
            showNetworkErrorHint(nextPlaySource.name);
        } else {
            showNetworkError();
        }
    }

    public void showNetworkError() {
        // Error overlays appear only in mode 0.
        if (hideLoadingOnBuffer != 0) {
            return;
        }
        setViewShowState(networkErrorView, VISIBLE);
        if (this.networkErrorHintText != null) {
            this.networkErrorHintText.setText("网络不给力\n建议您稍后重试");
            // Clears any click handler left from showNetworkErrorHint, so tapping the plain
            // message does not switch sources.
            this.networkErrorHintText.setOnClickListener(null);
        }
    }

    public void showNetworkErrorHint(String hint) {
        if (hideLoadingOnBuffer != 0) {
            return;
        }

        // The source name is appended to a fixed message.
        String text = "网络不给力\n推荐您切换  " + hint;
        SpannableStringBuilder spanableInfo = new SpannableStringBuilder(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ColorUtil.getColor(getContext(), R.color.colorPrimary));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        };
        // Colors the last two characters of the text. These are the end of the source name, or the
        // whole name if it is shorter than that.
        spanableInfo.setSpan(clickableSpan, text.length() - 2, text.length(), 0);
        setViewShowState(networkErrorView, VISIBLE);
        if (this.networkErrorHintText != null) {
            this.networkErrorHintText.setText(spanableInfo);
            // The click is handled by this view's onClick, which reads the name back from this
            // tag. The span's own onClick does nothing.
            this.networkErrorHintText.setTag(hint);
            this.networkErrorHintText.setOnClickListener(this);
        }
    }

    public void showLoading() {
        setViewShowState(mLoadingProgressBar, VISIBLE);
    }

    public void setPlaySources(List<PlaySource> playSources, String title) {
        // Loading is hidden before the empty check, so an empty list leaves only the error overlay
        // on screen.
        setViewShowState(mLoadingProgressBar, GONE);
        if (playSources == null || playSources.size() == 0) {
            showNetworkError();
            return;
        }

        for (PlaySource source :
                playSources) {
            // Each source object is changed in place, so the caller's list sees both the prefix
            // and the title.
            source.url = "ijkhttphook:" + source.url;
            source.title = title;
        }
        setSwitchSourceUrl(playSources);
        // Starts the first source, which setSwitchSourceUrl has just set up.
        getCurrentPlayer().startPlayLogic();
    }

    public void setSwitchSourceUrl(List<PlaySource> playSources) {
        if (playSources != null && playSources.size() > 0) {
            // The list is kept by reference, not copied. The first entry becomes the current
            // source and sets the label.
            this.playSources = playSources;
            getCurrentPlayer().setUp(playSources.get(0).url, mCache, mCachePath, playSources.get(0).title);
            switchSizeText.setText(playSources.get(0).name);
        }
        // Always runs, so the next open rebuilds the dialog from the new list.
        dismissSwitchDialog();
    }

    public void dismissSwitchDialog(){
        if(this.switchSourceDialog != null){
            this.switchSourceDialog.dismiss();
            // Setting this to null makes showSwitchSourceDialog rebuild the dialog on the next
            // open.
            this.switchSourceDialog = null;
        }
    }

    public boolean shouldShowWifiTip() {

        // All five conditions must hold: the URL does not start with "file", the check has not
        // been turned off, the base flag asks for the tip, the mode is 0 and Wi-Fi is not
        // connected.
        if (!this.mUrl.startsWith("file")
                && !this.neverShowWifiDialog
                && this.mNeedShowWifiTip
                && this.hideLoadingOnBuffer == 0
                && !CommonUtil.isWifiConnected(getActivityContext())) {
            return true;
        }
        return false;
    }

    /**
     * Used when leaving full screen, so the small inline player shows no title, source, speed,
     * back or guide controls.
     */
    public final void hideTopControls() {
        setViewShowState(mTitleTextView, GONE);
        setViewShowState(switchSizeText, GONE);
        setViewShowState(speedText, GONE);
        setViewShowState(mBackButton, GONE);
        setViewShowState(firstGuideView, GONE);
    }

    public final void updateControlsForMode() {
        // Mode 0 keeps every control. Non-zero modes restrict them as below.
        if (this.hideLoadingOnBuffer == 0) {
            return;
        }
        if (this.hideLoadingOnBuffer == 1) {
            setViewShowState(getFullscreenButton(), GONE);
        }
        if (switchSizeText != null) {
            switchSizeText.setEnabled(false);
        }
        setViewShowState(netSpeedText, GONE);
    }

    public final void showFullscreenControls() {
        // Applies the stored rotation to the texture view and requests layout before the controls
        // are shown.
        mTextureView.setRotation(mRotate);
        mTextureView.requestLayout();

        setViewShowState(mTitleTextView, VISIBLE);
        setViewShowState(switchSizeText, VISIBLE);
        setViewShowState(speedText, VISIBLE);
        setViewShowState(mBackButton, VISIBLE);

        // The guide appears only during playback and while the first-guide flag is set.
        if(mCurrentState == CURRENT_STATE_PLAYING && VideoPlayerHelper.isFirstGuideShown()){
            setViewShowState(firstGuideView, VISIBLE);
        }

        // Runs last, so the mode restrictions override the controls made visible above.
        this.updateControlsForMode();
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The base class creates the full-screen instance. If it returns null, no state is copied.
        SmartVideoView ret = (SmartVideoView) super.startWindowFullscreen(context, actionBar, statusBar);
        if (ret == null) {
            return null;
        }
        ret.switchIndex = this.switchIndex;
        ret.hideLoadingOnBuffer = this.hideLoadingOnBuffer;
        if(this.playSources != null){
            // The same list object is shared between both instances, so later changes to its
            // entries show up in both.
            ret.playSources = this.playSources;
        }
        if(this.switchSizeText != null){
            ret.switchSizeText.setText(this.switchSizeText.getText());
        }

        // The full-screen instance now has its sources and mode, so its controls can be shown and
        // restricted correctly.
        ret.showFullscreenControls();
        return ret;
    }

    public String getCurrentPlaySourceUrl() {
        return mOriginUrl;
    }

    /**
     * Integer percent of playback. For example, a position of 30000 with a duration of 120000
     * gives 25. Any exception from the calls or the division gives 0.
     */
    public int getCurrentPlayerProgress(){
        try {
            return (int) (GSYVideoManager.instance().getMediaPlayer().getCurrentPosition() * 100
                    / getCurrentPlayer().getDuration());
        }catch (Exception e){
            return 0;
        }
    }

    @Override
    public void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // The reverse of startWindowFullscreen: the full-screen instance's state is copied back
        // after the base class restores the inline view.
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        if (gsyVideoPlayer != null) {
            SmartVideoView gsyBaseVideoPlayer = (SmartVideoView) gsyVideoPlayer;
            switchIndex = gsyBaseVideoPlayer.switchIndex;
            if(gsyBaseVideoPlayer.playSources != null)
                this.playSources = gsyBaseVideoPlayer.playSources;
            if(gsyBaseVideoPlayer.switchSizeText != null)
            switchSizeText.setText(gsyBaseVideoPlayer.switchSizeText.getText());
            hideLoadingOnBuffer = gsyBaseVideoPlayer.hideLoadingOnBuffer;
        }
        // Runs even when no full-screen player was passed.
        hideTopControls();
    }

    @Override
    public void startPlayLogic() {
        // Set before the base start, so the base logic uses 10.
        this.mSeekRatio = 10;
        super.startPlayLogic();
    }

    public void setTitle(String title) {
        // A null title or a missing title view leaves both the text and mTitle unchanged.
        if (title == null || mTitleTextView == null) {
            return;
        }
        mTitleTextView.setText(title);
        mTitle = title;
    }

}

/*
 * Shows one question's details, fetched by the ID in the launching intent, and then sends the user
 * to the answering screen that matches the question kind. onCreate binds the views and calls
 * getData. The network callback fills in the title, type and score, and then three sections:
 * material, question text and reference answer. For each section it merges media URLs pulled from
 * the HTML with the separate audio and picture fields, and passes them to initPics and initAudios.
 * The kind it receives is stored in mQuetionKind and read by both changeViewByType and onClick.
 * The static currentMP3Player is stopped and cleared on stop, on destroy and before leaving for
 * the answering screen.
 */
package com.sysavan.smartmark.control.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okhttputils.OkHttpUtils;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.AccountManager;
import com.sysavan.smartmark.common.Intents;
import com.sysavan.smartmark.control.adapter.QuestionAudioRecycleViewAdapter;
import com.sysavan.smartmark.control.adapter.QuestionPictureRecycleViewAdapter;
import com.sysavan.smartmark.control.base.AppActivity;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.media.audio.MP3Player;
import com.sysavan.smartmark.model.beans.QuestionDetailModel;
import com.sysavan.smartmark.network.DownLoadTask;
import com.sysavan.smartmark.network.NetWorkApp;
import com.sysavan.smartmark.network.NetWorkCommon;
import com.sysavan.smartmark.network.callback.JsonCallback;
import com.sysavan.smartmark.utils.HtmlToStringUtils;
import com.sysavan.smartmark.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class QuestionDetailActivity extends AppActivity {

    @BindView(R.id.question_title)
    TextView questionTitle;
    @BindView(R.id.question_type)
    TextView questionType;
    @BindView(R.id.question_score)
    TextView questionScore;
    @BindView(R.id.question_description)
    TextView questionDescription;
    @BindView(R.id.question_detail)
    TextView questionDetail;
    @BindView(R.id.tv_begin_answer)
    TextView tvBeginAnswer;
    @BindView(R.id.question_bottom_layout)
    RelativeLayout questionBottomLayout;
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.icon_answer)
    ImageView iconAnswer;
    @BindView(R.id.activity_question_detail)
    RelativeLayout activityQuestionDetail;
    @BindView(R.id.description_pics_list)
    RecyclerView descriptionPicsList;
    @BindView(R.id.description_audio_list)
    RecyclerView descriptionAudioList;
    @BindView(R.id.detail_pics_list)
    RecyclerView detailPicsList;
    @BindView(R.id.detail_audio_list)
    RecyclerView detailAudioList;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.question_answer)
    TextView questionAnswer;
    @BindView(R.id.answer_pics_list)
    RecyclerView answerPicsList;
    @BindView(R.id.answer_audio_list)
    RecyclerView answerAudioList;
    @BindView(R.id.layout_answer)
    LinearLayout layoutAnswer;

    private Unbinder mButterKnife;

    /**
     * Question kind from the server response. It stays 0 until a request succeeds, so a tap on the
     * bottom bar before then takes the final else branch in onClick and opens the speaking mark
     * list.
     */
    private int mQuetionKind;

    /**
     * Taken from the "QUESTION_ID" extra. It is null when the intent has no extras and empty when
     * the bundle lacks that key. It is used in the request URL and passed on to the answering
     * screen.
     */
    private String id;

    /**
     * Set only when the response carries a non-null name; otherwise it stays null and is passed on
     * as null.
     */
    private String question_name;

    private final int BOTTOM_HIDE_MARGINS_DP = 15;

    private final int BOTTOM_SHOW_MARGINS_DP = 50;

    /**
     * Static, so only one player is tracked across all instances of this activity; this class only
     * reads, stops and clears it.
     */
    public static MP3Player currentMP3Player;

    @Override
    protected int getContentView() {
        return R.layout.sm_activity_question_detail;
    }

    @Override
    protected BaseFragment getFirstFragment() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTopBarStyle(1);

        super.onCreate(savedInstanceState);
        // Bound after super.onCreate so that the content view already exists; the Unbinder kept
        // here is released in onDestroy.
        mButterKnife = ButterKnife.bind(this);
        setTitle(R.string.tv_title_question_detail);

        getData();
    }

    private void getData() {
        id = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("QUESTION_ID", "");
        }

        // The request is tagged with this activity so that onDestroy can cancel it by tag, and
        // JsonCallback turns the body into a QuestionDetailModel.
        OkHttpUtils.get(NetWorkApp.getNowAreaBaseURL() + "/api/question/" + id)
                .params("token", AccountManager.getAccountToken())
                .tag(this)
                .execute(new JsonCallback<QuestionDetailModel>(QuestionDetailModel.class) {
                    @Override
                    public void onSuccess(QuestionDetailModel questionDetailModel, Call call, Response response) {
                        // unbind sets the bound fields to null, which is why text is only set
                        // after a null check.
                        if (questionDetailModel.data.questionName != null) {
                            question_name = questionDetailModel.data.questionName;
                            if (questionTitle != null) {
                                questionTitle.setText(question_name);
                            }
                        }
                        if (questionDetailModel.data.questionTypeName != null) {
                            if (questionType != null) {
                                questionType.setText("试题类型:" + questionDetailModel.data.questionTypeName);
                            }
                        }
                        if (questionScore != null) {
                            questionScore.setText("试题满分:" + questionDetailModel.data.score);
                        }
                        // The material section goes under the tvDetail header and its own picture
                        // and audio lists.
                        if (questionDetailModel.data.material != null) {
                            List<String> picsList = new ArrayList<String>();
                            List<String> audioList = new ArrayList<String>();
                            QuestionDetailModel.MediaText mMaterial = questionDetailModel.data.material;
                            // The header and text are shown when either the text or the audio is
                            // non-blank, and the HTML is parsed only inside this branch. A
                            // material with only a picture skips this branch but is still handled
                            // by the picture check below.
                            if ((mMaterial.text != null && mMaterial.text.trim().length() > 0)
                                    || (mMaterial.audio != null && mMaterial.audio.trim().length() > 0)) {
                                tvDetail.setVisibility(View.VISIBLE);
                                if (questionDetail != null && mMaterial.text != null) {
                                    questionDetail.setText(HtmlToStringUtils.htmlRemoveTag(mMaterial.text).trim());
                                }
                                // This block can be entered on audio alone while the text is null,
                                // so an empty string is passed in and Jsoup then finds no media.
                                String mHtmlString = mMaterial.text != null ? mMaterial.text : "";
                                audioList.clear();
                                picsList.clear();
                                getAudioAndPicsList(mHtmlString, audioList, picsList);
                            }
                            // The separate audio URL is added after any audio found in the HTML,
                            // so it comes last in the list.
                            if (mMaterial.audio != null && mMaterial.audio.trim().length() > 0) {
                                tvDetail.setVisibility(View.VISIBLE);
                                audioList.add(mMaterial.audio);
                            }
                            if (mMaterial.picture != null && mMaterial.picture.trim().length() > 0) {
                                tvDetail.setVisibility(View.VISIBLE);
                                picsList.add(mMaterial.picture);
                            }
                            // Both helpers do nothing for an empty list, so those RecyclerViews
                            // keep whatever visibility the layout gives them.
                            initPics(detailPicsList, picsList);
                            initAudios(detailAudioList, audioList);
                        }
                        if (questionDetailModel.data.question != null) {
                            List<String> picsList = new ArrayList<String>();
                            List<String> audioList = new ArrayList<String>();
                            QuestionDetailModel.MediaText mQuestion = questionDetailModel.data.question;
                            // Unlike the material section, this branch needs non-blank text; a
                            // question with only audio or a picture shows the header through the
                            // checks below.
                            if (mQuestion.text != null && mQuestion.text.trim().length() > 0) {
                                tvDescription.setVisibility(View.VISIBLE);
                                if (questionDescription != null) {
                                    questionDescription.setText(HtmlToStringUtils.htmlRemoveTag(mQuestion.text).trim());
                                }
                                audioList.clear();
                                picsList.clear();
                                String mHtmlString = mQuestion.text;
                                getAudioAndPicsList(mHtmlString, audioList, picsList);
                            }
                            if (mQuestion.audio != null && mQuestion.audio.trim().length() > 0) {
                                tvDescription.setVisibility(View.VISIBLE);
                                audioList.add(mQuestion.audio);
                            }
                            if (mQuestion.picture != null && mQuestion.picture.trim().length() > 0) {
                                tvDescription.setVisibility(View.VISIBLE);
                                picsList.add(mQuestion.picture);
                            }
                            initPics(descriptionPicsList, picsList);
                            initAudios(descriptionAudioList, audioList);
                        }

                        // The reference answer follows the same pattern under the tvAnswer header.
                        if (questionDetailModel.data.answer != null) {
                            QuestionDetailModel.MediaText mAnswer = questionDetailModel.data.answer;
                            List<String> picsList = new ArrayList<String>();
                            List<String> audioList = new ArrayList<String>();
                            if (mAnswer.text != null && mAnswer.text.trim().length() > 0) {
                                tvAnswer.setVisibility(View.VISIBLE);
                                if (questionAnswer != null) {
                                    questionAnswer.setText(HtmlToStringUtils.htmlRemoveTag(mAnswer.text).trim());
                                }
                                audioList.clear();
                                picsList.clear();
                                String mHtmlString = mAnswer.text;
                                getAudioAndPicsList(mHtmlString, audioList, picsList);
                            }
                            if (mAnswer.audio != null && mAnswer.audio.trim().length() > 0) {
                                tvAnswer.setVisibility(View.VISIBLE);
                                audioList.add(mAnswer.audio);
                            }
                            if (mAnswer.picture != null && mAnswer.picture.trim().length() > 0) {
                                tvAnswer.setVisibility(View.VISIBLE);
                                picsList.add(mAnswer.picture);
                            }
                            initPics(answerPicsList, picsList);
                            initAudios(answerAudioList, audioList);
                        }

                        // For kind 3, "FreeTalk" is appended to the current start-button label.
                        // The same kind is read again by changeViewByType and onClick.
                        mQuetionKind = questionDetailModel.data.questionKind;
                        if (mQuetionKind == 3) {
                            //自由说话题，需要显示freetalk
                            tvBeginAnswer.setText(tvBeginAnswer.getText().toString() + "FreeTalk");
                        }
                        changeViewByType();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Failures are shown as a snackbar with the exception message after the
                        // base callback has handled them.
                        showErrorSnackBar(e.getMessage());
                    }
                });

    }

    /**
     * Kind 1 changes the icon to the writing drawable but leaves its visibility as it was. Kind 3
     * only makes the icon visible. Every other kind makes it visible and replaces the material
     * header with a fixed caption.
     */
    private void changeViewByType() {
        if (mQuetionKind == 1) {
            iconAnswer.setImageResource(R.drawable.icon_writing);
        } else if (mQuetionKind == 3) {
            iconAnswer.setVisibility(View.VISIBLE);
        } else {
            iconAnswer.setVisibility(View.VISIBLE);
            tvDetail.setText("跟读材料: ");
        }
    }

    /**
     * Every img element adds its src to picsList. Audio comes from param elements whose value
     * matches, ignoring case, a .mp3, .wav, .ogg or .midi extension anywhere in the value. Each
     * match has its first five characters removed, so "abcdeclip.mp3" is added as "clip.mp3".
     * Results are added to the lists the caller passes in.
     */
    private void getAudioAndPicsList(String mHtmlString, List<String> audioList, List<String> picsList) {
        Document document = Jsoup.parse(mHtmlString);
        Elements pngs = document.body().select("img");
        Elements audios = document.body().select("param[value~=(?i)\\.(MP3|wav|ogg|midi)]");
        if (pngs != null) {
            for (Element element : pngs) {
                picsList.add(element.attr("src"));
            }
        }
        if (audios != null) {
            for (Element element : audios) {
                String url = element.attr("value");
                audioList.add(url.substring(5, url.length()));
            }
        }
    }

    /**
     * For a non-empty list, this sets up a four-column grid, attaches the adapter and then starts
     * a temporary download for each URL. If ALLOW_4G_LOAD_CACHE is true, or has never been set
     * (the default is true), the downloads always run. If it is false, they run only on Wi-Fi.
     */
    private void initAudios(RecyclerView mRecyclerView, List<String> audioList) {
        if (audioList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            QuestionAudioRecycleViewAdapter adapter = new QuestionAudioRecycleViewAdapter(this, audioList);
            mRecyclerView.setAdapter(adapter);
            if (SPHelper.getBoolean("ALLOW_4G_LOAD_CACHE", true)) {
                for (String path : audioList) {
                    DownLoadTask.downloadTempRecord(path);
                }
            } else {
                if (NetWorkCommon.isWifi(this)) {
                    for (String path : audioList) {
                        DownLoadTask.downloadTempRecord(path);
                    }
                }
            }
        }
    }

    /**
     * For a non-empty list, pictures are shown in a single column, and tapping one opens the photo
     * detail screen with that URL.
     */
    private void initPics(RecyclerView mRecyclerView, List<String> picsList) {
        if (picsList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            QuestionPictureRecycleViewAdapter adapter = new QuestionPictureRecycleViewAdapter(this, picsList);
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new QuestionPictureRecycleViewAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, String url) {
                    Intents.startShowPhotoDetailActivity(QuestionDetailActivity.this, url);
                }
            });
        }
    }

    /**
     * The views are unbound, then tagged requests are cancelled, playback is stopped and pending
     * downloads are cancelled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mButterKnife.unbind();
        OkHttpUtils.getInstance().cancelTag(this);
        destoryMedia();
        DownLoadTask.cancelDownloadRecord();
    }

    /**
     * Playback is also stopped when the screen is no longer visible, not only when it is
     * destroyed.
     */
    @Override
    protected void onStop() {
        super.onStop();
        destoryMedia();
    }

    /**
     * Stops the player if it is playing or still preparing, then clears the shared reference in
     * every case.
     */
    private void destoryMedia() {
        if (currentMP3Player != null && currentMP3Player.isPlaying()) {
            currentMP3Player.stop();
        }
        if (currentMP3Player != null && currentMP3Player.isPreparing) {
            currentMP3Player.stop();
        }
        currentMP3Player = null;
    }

    /**
     * Audio is stopped before leaving. Kind 1 opens writing marking and kind 3 opens free talk.
     * Any other kind, including 0 before data arrives, opens the speaking mark list with 0 as its
     * first argument.
     */
    @OnClick(R.id.question_bottom_layout)
    public void onClick() {
        destoryMedia();
        if (mQuetionKind == 1) {
            // 进入写作批改题
            Intents.startWritingMarkActivity(this, id, question_name);
        } else if (mQuetionKind == 3) {
            Intents.startFreeTalkActivity(this, id, question_name);
        } else {
            Intents.startSpeakingMarkListActivity(this, 0, id, question_name);
        }
    }

}

/*
 * Fills a score badge with either a formatted score or a status word, plus a background picked
 * from RoleStyles.backgrounds. bindScoreFull computes a level from 0 to 3 once, then picks a
 * binding rule by type. Negative scores act as markers: −1 marks grading in progress, −2 failure
 * and −3 a rewrite.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysavan.smartmark.R;

public class ScoreBadgeHolder {
    public RelativeLayout badgeLayout;
    public TextView scoreText;

    /**
     * With a null view both fields stay null, and bindScoreFull then returns without changes.
     */
    public ScoreBadgeHolder(View view) {
        if (view == null) {
            return;
        }
        this.badgeLayout = (RelativeLayout) view.findViewById(R.id.scoreBadgeLayout);
        this.scoreText = (TextView) view.findViewById(R.id.scoreBadgeTextView);
    }

    /**
     * Uses showDraft true and markStatus −1, so type 6 through this method shows the not-submitted
     * label.
     */
    public void bindScore(int type, float score, int fullScore, int status) {
        bindScoreFull(type, score, fullScore, status, true, -1);
    }

    /**
     * Type 1 uses the draft rule, 6 the mark-status rule and 3 the review rule; every other type,
     * including 2, 4 and 5, shows either a rewrite label or the score.
     */
    public void bindScoreFull(int type, float score, int fullScore, int status, boolean showDraft, int markStatus) {
        if (this.badgeLayout == null || this.scoreText == null) {
            return;
        }
        int level = calculateLevel(score, fullScore, status);

        switch (type) {
            case 1:
                bindDraftOrScore(score, status, level, showDraft);
                break;
            case 6:
                bindStatus(score, level, markStatus);
                break;
            case 3:
                bindReviewState(score, level);
                break;
            case 5:
                bindFailedOrRedo(score, level);
                break;
            case 2:
            case 4:
            default:
                bindFailedOrRedo(score, level);
                break;
        }
    }

    /**
     * markStatus 3 shows the scoring label and 4 shows the score; any other value, including −1,
     * shows not submitted. Both labels use background 0.
     */
    public final void bindStatus(float score, int level, int markStatus) {
        if (markStatus == 3) {
            this.scoreText.setTextSize(13.0f);
            this.scoreText.setText("打分中");
            this.badgeLayout.setBackgroundResource(RoleStyles.backgrounds[0]);
        } else if (markStatus == 4) {
            showScoreText(score);
            this.badgeLayout.setBackgroundResource(RoleStyles.backgrounds[level]);
        } else {
            this.scoreText.setTextSize(13.0f);
            this.scoreText.setText("未提交");
            this.badgeLayout.setBackgroundResource(RoleStyles.backgrounds[0]);
        }
    }

    public void bindScoreWithDraft(int type, float score, int fullScore, int status, boolean showDraft) {
        bindScoreFull(type, score, fullScore, status, showDraft, -1);
    }

    /**
     * Forces type 6 and status 1, so the level comes from the score alone.
     */
    public void bindScoreWithRedo(float score, int fullScore, int markStatus) {
        bindScoreFull(6, score, fullScore, 1, true, markStatus);
    }

    /**
     * A fullScore of 0 is treated as 100. Status must be positive and the score within [0, full],
     * otherwise the level is 0. A score up to 60% gives 1, up to 80% gives 2, and above that gives
     * 3. For example, 45 of 60 exceeds 36 but not 48, so the level is 2.
     */
    public static int calculateLevel(float score, int fullScore, int status) {
        if (fullScore == 0) {
            fullScore = 100;
        }
        if (status > 0 && score <= fullScore && score >= 0.0f) {
            float full = fullScore;

            if (score >= 0.0f && score <= 0.6f * full) {
                return 1;
            }

            if (score > 0.6f * full && score <= 0.8f * full) {
                return 2;
            }

            if (score > fullScore * 0.8f) {
                return 3;
            }
        }
        return 0;
    }

    /**
     * Status 0 always gets level 0 from calculateLevel, so a draft uses background 0. A negative
     * status leaves the badge unchanged.
     */
    public final void bindDraftOrScore(float score, int promptStatus, int level, boolean showDraft) {
        //草稿状态
        if (promptStatus == 0) {
            if (showDraft) {
                scoreText.setTextSize(13.0f);
                scoreText.setText("草稿");
            } else {
                showScoreText(score);
            }
            badgeLayout.setBackgroundResource(RoleStyles.backgrounds[level]);
            //重写
        } else if (promptStatus > 0) {
            // The rewrite marker forces background 1; its level would be 0 because the score is
            // negative.
            if (score == -3.0f) {
                scoreText.setTextSize(13.0f);
                scoreText.setText("重写");
                badgeLayout.setBackgroundResource(RoleStyles.backgrounds[1]);
                //分数
            } else {
                showScoreText(score);
                badgeLayout.setBackgroundResource(RoleStyles.backgrounds[level]);
            }
        }
    }

    public final void bindFailedOrRedo(float score, int level) {
        //重写
        if (score == -3.0f) {
            scoreText.setTextSize(13.0f);
            scoreText.setText("重写");
            badgeLayout.setBackgroundResource(RoleStyles.backgrounds[1]);
            //分数
        } else {
            showScoreText(score);
            badgeLayout.setBackgroundResource(RoleStyles.backgrounds[level]);
        }
    }

    /**
     * Formats the score with one decimal and sizes the text with TextMeasure.fitTextSize using the
     * bounds 22 and 50.
     */
    public final void showScoreText(float score) {
        if (scoreText != null) {
            String formatted = NumberUtils.formatOneDecimal(score);
            scoreText.setTextSize(TextMeasure.fitTextSize(formatted, 22, 50));
            scoreText.setText(formatted);
        }
    }

    /**
     * The −1 and −2 markers keep the level background, which is 0 for any negative score.
     */
    public final void bindReviewState(float score, int level) {
        //批改中
        if (score == -1.0f) {
            scoreText.setTextSize(13.0f);
            scoreText.setText("批改中");
            badgeLayout.setBackgroundResource(RoleStyles.backgrounds[level]);
            //失败
        } else if (score == -2.0f) {
            scoreText.setTextSize(13.0f);
            scoreText.setText("失败");
            badgeLayout.setBackgroundResource(RoleStyles.backgrounds[level]);
            //重写
        } else if (score == -3.0f) {
            scoreText.setTextSize(13.0f);
            scoreText.setText("重写");
            badgeLayout.setBackgroundResource(RoleStyles.backgrounds[1]);
            //分数
        } else {
            showScoreText(score);
            badgeLayout.setBackgroundResource(RoleStyles.backgrounds[level]);
        }
    }
}

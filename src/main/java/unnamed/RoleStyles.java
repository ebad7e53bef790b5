package unnamed;

import com.sysavan.smartmark.R;

/**
 * Fixed style tables: the home tab's banner pictures; the score badge's backgrounds by level
 * (0 none, 1 low, 2 middle, 3 high); the roles of a dialogue, by the role's index (colours,
 * avatars, line and audio backgrounds, seek thumbs).
 */
public class RoleStyles {

    public static final int[] backgrounds = {R.drawable.badge_score_none, R.drawable.badge_score_low,
            R.drawable.badge_score_middle, R.drawable.badge_score_high};

    public static final int[] banners = {R.drawable.home_banner_1, R.drawable.home_banner_2, R.drawable.home_banner_3};

    /** Colours told apart by position, e.g. the practice subjects' strips and the dialogue roles. */
    public static final int[] colors = {0xFF1FAF6E, 0xFF2D8CF0, 0xFFFF9900, 0xFFED3F14, 0xFF9B59B6};

    public static final int[] textColors = {0xFFC62828, 0xFF1565C0, 0xFF2E7D32, 0xFFBF360C};

    public static final int[] nameColors = textColors;

    public static final int[] panelColors = textColors;

    public static final int[] roleImages = {R.drawable.role_avatar_0, R.drawable.role_avatar_1,
            R.drawable.role_avatar_2, R.drawable.role_avatar_3};

    public static final int[] backgroundResources = roleImages;

    /** Avatar backgrounds of a role not chosen and chosen. */
    public static final int[] avatarBackgrounds = {R.drawable.role_avatar_normal_0, R.drawable.role_avatar_normal_1,
            R.drawable.role_avatar_normal_2, R.drawable.role_avatar_normal_3};

    public static final int[] selectedAvatarBackgrounds = {R.drawable.role_avatar_selected_0, R.drawable.role_avatar_selected_1,
            R.drawable.role_avatar_selected_2, R.drawable.role_avatar_selected_3};

    public static final int[] leftBackgrounds = {R.drawable.bg_multi_talk_left_0, R.drawable.bg_multi_talk_left_1,
            R.drawable.bg_multi_talk_left_2, R.drawable.bg_multi_talk_left_3};

    public static final int[] rightBackgrounds = {R.drawable.bg_multi_talk_right_0, R.drawable.bg_multi_talk_right_1,
            R.drawable.bg_multi_talk_right_2, R.drawable.bg_multi_talk_right_3};

    public static final int[] bubbleBackgrounds = {R.drawable.bg_multi_talk_bubble_0, R.drawable.bg_multi_talk_bubble_1,
            R.drawable.bg_multi_talk_bubble_2, R.drawable.bg_multi_talk_bubble_3};

    public static final int[] sentenceLayoutBackgrounds = {R.drawable.bg_role_sentence_0, R.drawable.bg_role_sentence_1,
            R.drawable.bg_role_sentence_2, R.drawable.bg_role_sentence_3};

    public static final int[] thumbResIds = {R.drawable.icon_seek_thumb_0, R.drawable.icon_seek_thumb_1,
            R.drawable.icon_seek_thumb_2, R.drawable.icon_seek_thumb_3};

    public static final int[] scoreBackgrounds = backgrounds;
}

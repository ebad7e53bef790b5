/*
 * Groups drawable resource ids into arrays that callers index by position, for example starRes[2]
 * for the third star image; an index past the last entry throws.
 */
package com.sysavan.smartmark.common;

import com.sysavan.smartmark.R;

public class ResourceConst {
    /**
     * 书写的星级评等级
     */
    public final static int[] starRes = new int[]{R.drawable.write_star_00, R.drawable.write_star_01, R.drawable.write_star_02, R.drawable.write_star_03};

    public final static int[] bannerImgs = new int[]{R.drawable.jy_1, R.drawable.jy_2, R.drawable.jy_3, R.drawable.jy_4};
    /**
     * 新手引导页面资源
     */
    public final static int[] guidePics = new int[]{R.drawable.bg_guide_01, R.drawable.bg_guide_02, R.drawable.bg_guide_03};
}

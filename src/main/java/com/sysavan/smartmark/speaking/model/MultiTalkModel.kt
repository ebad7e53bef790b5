/*
 * Describes one line of a multi-role dialogue: its text, speaker role, reference audio URL and
 * start/end timings.
 */
package com.sysavan.smartmark.speaking.model

import com.sysavan.smartmark.common.model.BaseModel

data class MultiTalkModel(
    var Sentence: String,
    var role: String,
    var mStandardUrls: String,
    var startTime: Int,
    var endTime: Int,
    var secondStartTime: Float,
    var secondEndTime: Float
) : BaseModel()

/*
 * Holds one multi-person talk session's sentence list alongside parallel lists of record strings
 * and speaker roles.
 */
package com.sysavan.smartmark.speaking.model

import com.sysavan.smartmark.course.model.SentencesModel

data class MultiTalkHistoryData(
    var adapterData: List<SentencesModel.SentenceBean>,
    var recordList: ArrayList<String>,
    var speakRolesList: ArrayList<String>
)

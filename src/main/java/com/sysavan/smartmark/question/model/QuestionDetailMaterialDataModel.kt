/*
 * Builds plain display strings for question material from lists of text objects or role names.
 * Each function concatenates fields with newlines and trims the result; all except the role joiner
 * also strip HTML tags through HtmlUtils.htmlRemoveTag. The functions are independent and share no
 * state.
 */
package com.sysavan.smartmark.question.model

import unnamed.HtmlUtils
import unnamed.EmptyUtils

/**
 * Each entry becomes its role followed by " :" on one line, then its raw text, then a blank line;
 * trim drops the last blank line.
 */
fun makeMultiTalkMaterial(texts: List<QuestionDetailModel.TextObject>): String {
    var talkText = ""
    texts.forEachIndexed { _, textObject ->
        talkText += textObject.role + " :\n"
        talkText += textObject.raw + "\n\n"
    }
    talkText = HtmlUtils.htmlRemoveTag(talkText)
    talkText = talkText.trim()
    return talkText
}

/**
 * Puts one role per line; trim clears only the final space and newline, so inner lines keep their
 * trailing space, and an empty list gives "".
 */
fun makeMultiTalkRoles(roleList: List<String>): String {
    var text = ""
    roleList.forEach {
        text += it + " \n"
    }
    return text.trim()
}

/**
 * Raw texts are joined with no separator between entries.
 */
fun makeOtherMaterial(texts: List<QuestionDetailModel.TextObject>): String {
    var talkText = ""
    texts.forEachIndexed { _, textObject ->
        talkText += textObject.raw
    }
    talkText = HtmlUtils.htmlRemoveTag(talkText)
    talkText = talkText.trim()
    return talkText
}

fun makeSpeakingFollowMaterial(texts: List<QuestionDetailModel.TextObject>): String {
    var talkText = ""
    texts.forEachIndexed { _, textObject ->
        talkText += textObject.raw + "\n"
        // An entry with no translation is followed by just a blank line; otherwise its translation
        // comes first, then the blank line.
        if(EmptyUtils.isEmptyString(textObject.trans)) {
            talkText += "\n"
        } else {
            talkText += textObject.trans + "\n\n"
        }
    }
    talkText = HtmlUtils.htmlRemoveTag(talkText)
    talkText = talkText.trim()
    return talkText
}

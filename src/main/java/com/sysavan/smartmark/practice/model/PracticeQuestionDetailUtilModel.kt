/*
 * Requests one practice question's detail and flattens it into a PracticeDetailConversionData that
 * is handed to the listener. convertData joins the raw text of the introduction, material and
 * addition material, gathers their audio and picture URLs from both the explicit fields and the
 * HTML through getAudioAndPicsList, and adjusts practiceType. The listener must be set with
 * setOnCompleteListener before fetchData, or results are dropped.
 */
package com.sysavan.smartmark.practice.model

import com.sysavan.smartmark.common.network.callback.JsonCallback

import okhttp3.Call
import okhttp3.Response

import org.jsoup.Jsoup

import unnamed.EmptyUtils
import unnamed.HttpRequester
import unnamed.LogUtils
import unnamed.ServerUrls

open class PracticeQuestionDetailUtilModel {
    private var mCompleteListener: OnCompleteListener? = null

    interface OnCompleteListener {

        fun onComplete(practiceDetailData: PracticeDetailConversionData)

        fun onError()
    }

    /**
     * A null model still produces onComplete, with an empty data object, rather than onError.
     */
    private fun convertData(data: PracticeQuestionModel?) {
        val practiceDetailData = PracticeDetailConversionData()
        if (data == null) {
            mCompleteListener?.onComplete(practiceDetailData)
            return
        }
        // Set before the try so the id survives a failure in the later steps.
        practiceDetailData.questionId = data.data?.id
        practiceDetailData.practiceType = data.data.category
        // Any exception below is only logged, and the listener still gets whatever fields were
        // filled before it.
        try {
            // vocabulary questions get their own practice type
            if (data.data.category == 1 && data.data.name.contains("词汇")) {
                practiceDetailData.practiceType = 12
            }
            practiceDetailData.introduction = ""
            // Starting from an empty string, the raw segments are concatenated in order. An absent
            // text list leaves it empty.
            data.data.content?.introduction?.text?.forEach {
                practiceDetailData.introduction += it.raw
            }
            if (!EmptyUtils.isEmptyString(data.data.content.introduction.audio)) {
                practiceDetailData.introduceAudioList.add(ServerUrls.getApiCdnUrl(data.data.content.introduction.audio))
            }
            if (!EmptyUtils.isEmptyString(data.data.content.introduction.picture)) {
                practiceDetailData.introducePicsList.add(ServerUrls.getApiCdnUrl(data.data.content.introduction.picture))
            }
            // Runs after the explicit audio and picture were added, so those URLs come first in
            // each list, followed by any found in the HTML.
            getAudioAndPicsList(practiceDetailData.introduction, practiceDetailData.introduceAudioList, practiceDetailData.introducePicsList)
            practiceDetailData.material = ""
            data.data.content?.material?.text?.forEach {
                practiceDetailData.material += it.raw
            }
            if (!EmptyUtils.isEmptyString(data.data.content.material.audio)) {
                practiceDetailData.materialAudioList.add(ServerUrls.getApiCdnUrl(data.data.content.material.audio))
            }
            if (!EmptyUtils.isEmptyString(data.data.content.material.picture)) {
                practiceDetailData.materialPicsList.add(ServerUrls.getApiCdnUrl(data.data.content.material.picture))
            }
            getAudioAndPicsList(practiceDetailData.material, practiceDetailData.materialAudioList, practiceDetailData.materialPicsList)
            // Type 5 takes text and picture from the first question_detail entry. Each read has
            // its own try, so a missing text does not block the picture.
            if (practiceDetailData.practiceType == 5) {
                var questionText = ""
                var questionPic = ""
                try {
                    questionText = data.data.content.question_detail[0].question.text[0].raw
                } catch (e: Exception) {
                }
                try {
                    questionPic = data.data.content.question_detail[0].question.picture
                } catch (e: Exception) {
                }

                if (!EmptyUtils.isEmptyString(questionText)) {
                    // This text is appended after material was already scanned, so images or audio
                    // inside it are not collected into the lists.
                    practiceDetailData.material += questionText
                }
                if (!EmptyUtils.isEmptyString(questionPic)) {
                    practiceDetailData.materialPicsList.add(ServerUrls.getApiCdnUrl(questionPic))
                }
            }

            practiceDetailData.additionMaterial = ""
            data.data.content?.addition_material?.text?.forEach {
                practiceDetailData.additionMaterial += it.raw
            }
            if (!EmptyUtils.isEmptyString(data.data.content.addition_material.audio)) {
                practiceDetailData.additionMaterialAudioList.add(ServerUrls.getApiCdnUrl(data.data.content.addition_material.audio))
            }
            if (!EmptyUtils.isEmptyString(data.data.content.addition_material.picture)) {
                practiceDetailData.additionMaterialPicsList.add(ServerUrls.getApiCdnUrl(data.data.content.addition_material.picture))
            }
            getAudioAndPicsList(practiceDetailData.additionMaterial, practiceDetailData.additionMaterialAudioList, practiceDetailData.additionMaterialPicsList)
            // material with audio is treated as a listening question
            if (!EmptyUtils.isEmptyList(practiceDetailData.materialAudioList)) {
                // This also overrides the vocabulary type 12, so a category 1 vocabulary question
                // with material audio ends as 13. materialAudioList includes URLs found in the
                // HTML as well as the explicit field.
                practiceDetailData.practiceType = 13
            }
            practiceDetailData.questions = data.data.content.question_detail
        } catch (e: Exception) {
            LogUtils.logThrowable(e)
        }
        mCompleteListener?.onComplete(practiceDetailData)
    }

    /**
     * Parses the HTML with Jsoup and adds each img src, and each param value naming an MP3, WAV,
     * OGG or MIDI file, to the given lists as CDN URLs. The extension match is case-insensitive
     * and can occur anywhere in the value.
     */
    private fun getAudioAndPicsList(content: String, audioList: MutableList<String>, picsList: MutableList<String>) {
        val doc = Jsoup.parse(content)
        val imgElements = doc.body().select("img")
        val audioElements = doc.body().select("param[value~=(?i)\\.(MP3|wav|ogg|midi)]")
        for (img in imgElements) {
            val pic = ServerUrls.getApiCdnUrl(img.attr("src"))
            picsList.add(pic)
        }
        for (param in audioElements) {
            val audio = param.attr("value")
            // The first five characters of the value are dropped before building the URL. A value
            // shorter than five characters throws, which convertData's catch absorbs, leaving
            // later fields unset.
            val audioUrl = ServerUrls.getApiCdnUrl(audio.substring(5, audio.length))
            audioList.add(audioUrl)
        }
    }

    /**
     * The request takes no cached reply, so only the network result reaches convertData and
     * onComplete fires once.
     */
    fun fetchData(questionId: String?) {
        // Both the cached and the network reply go through convertData, so the listener gets one
        // onComplete for each model delivered.
        HttpRequester.getPracticeQuestionDetail(questionId, object : JsonCallback<PracticeQuestionModel>(PracticeQuestionModel::class.java) {
            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                mCompleteListener?.onError()
            }

            override fun onCacheSuccess(model: PracticeQuestionModel?, call: Call?) {
                super.onCacheSuccess(model, call)
                convertData(model)
            }

            override fun onSuccess(model: PracticeQuestionModel?, call: Call?, response: Response?) {
                convertData(model)
            }
        })


    }

    /**
     * A null listener is ignored, so once set the listener cannot be cleared through this method.
     */
    fun setOnCompleteListener(listener: OnCompleteListener?) {
        if (listener != null) {
            mCompleteListener = listener
        }
    }
}

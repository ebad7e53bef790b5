package com.sysavan.smartmark.speaking.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 评测页面题目内容格式,不是原始数据，只是对外处理后的数据
 */
public class SpeakingMarkConversionData implements Serializable {

    public String reportId;

    public String material; // 题目的文本（非json）
    public String title; // 题目的名字，在question.name字段里
    public String audioUrl; // 该题目的原始音频文件的路径

    public List<String> sentences = new ArrayList<>(); // 该题目下的句子的集合
    public List<String> sentencesTrans = new ArrayList<>();
    /**
     * A line without a role has an empty one here, so this list is as long as sentences.
     */
    public List<String> roles = new ArrayList<>(); // 每个sentence对应的角色集合(直接从文本里面获得，只有questionKind为5时才有角色)
    /**
     * Distinct roles in first-seen order, rebuilt from roles on each initData.
     */
    public ArrayList<String> totalRoles = new ArrayList<>();// 所有的角色
    /**
     * Source seconds times 1000, truncated, so 3.5 s gives 3500.
     */
    public List<Integer> startTime = new ArrayList<>(); // 每个句子的开始时间的集合(毫秒为单位，int类型)
    public List<Integer> endTime = new ArrayList<>(); // 每个句子的结束时间的集合(毫秒为单位，int类型)
    public List<Float> startSencondTime = new ArrayList<>(); // 每个句子的开始时间的集合(从原始数据获得)
    public List<Float> endSencondTime = new ArrayList<>(); // 每个句子的结束时间的集合(从原始数据获得)

    public int questionKind;//题型

    public List<GradeSpeakingReportModel.Report> reports = new ArrayList<>(); // 该题目的所有测试数据集合
}

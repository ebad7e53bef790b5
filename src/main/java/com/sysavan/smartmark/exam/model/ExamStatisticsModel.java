/*
 * Turns one exam statistics response into lists of ChartItem for charts. Each builder reads fields
 * of DataBean and adds items in a fixed order, each with a color from ColorUtils, a value and a
 * label. The pass-rate builders produce a remainder-and-rate pair, and the distribution builders
 * turn each StatisticsBean in scope into one item. Every builder returns a new list, which is
 * empty rather than an exception when data is absent. The distribution builders guard with
 * try/catch, and the others guard with a null check.
 */
package com.sysavan.smartmark.exam.model;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorUtils;
import unnamed.ChartItem;
import com.google.gson.annotations.SerializedName;
import unnamed.LogUtils;

public class ExamStatisticsModel extends BaseModel {


    public DataBean data;

    /**
     * Builds three bars in a fixed order: class submitted count, class student count, then exam
     * total student count. All three share one blue, so only position and label tell them apart.
     */
    public ArrayList<ChartItem> getSubmitStatisticsChartData() {

        ArrayList<ChartItem> chartData = new ArrayList<>();

        // A null data gives an empty list, so a caller draws no bars instead of failing.
        if (data == null)
            return chartData;

        /*提交统计数据*/
        ChartItem classSubmitStudentCount = new ChartItem(ColorUtils.getColor(R.color.chartColorBlue)
                , data.classSubmitStudentCount
                , "\u63d0\u4ea4\u4eba\u6570");

        ChartItem classStudentCount = new ChartItem(ColorUtils.getColor(R.color.chartColorBlue)
                , data.classStudentCount
                , "\u73ed\u7ea7\u4eba\u6570");

        ChartItem totalStudentCount = new ChartItem(ColorUtils.getColor(R.color.chartColorBlue)
                , data.totalStudentCount
                , "\u8003\u8bd5\u603b\u4eba\u6570");

        chartData.add(classSubmitStudentCount);
        chartData.add(classStudentCount);
        chartData.add(totalStudentCount);

        return chartData;
    }


    /**
     * This builder has no null check; it relies on the try block. A null data, scope or classX
     * throws before anything is added, is logged, and gives an empty list. A null element part way
     * through gives the items added up to that point.
     */
    public ArrayList<ChartItem> getClassDistributionChartData() {

        ArrayList<ChartItem> chartData = new ArrayList<>();


        try {
            // One item per class bucket, in list order, using the bucket's name as the label and
            // its count as the value.
            for (DataBean.ScopeBean.StatisticsBean statistics : data.scope.classX) {
                chartData.add(new ChartItem(ColorUtils.getColor(R.color.chartColorBlue)
                        , statistics.count
                        , statistics.name));
            }
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }

        return chartData;
    }


    /**
     * 班级及格率
     */
    public ArrayList<ChartItem> getClassPassRateChartData() {

        // Returns a two-slice pair: first the remainder 1 - classPassRate in light blue, then the
        // rate itself in blue. The rate is therefore treated as a fraction from 0 to 1; for
        // example, 0.75 gives slices 0.25 then 0.75. Both slices carry the same label.
        ArrayList<ChartItem> chartData = new ArrayList<>();

        if (data == null)
            return chartData;

        {
            ChartItem item = new ChartItem(ColorUtils.getColor(R.color.chartColorBlueLight)
                    , 1 - data.classPassRate
                    , "\u73ed\u7ea7\u53ca\u683c\u7387");

            ChartItem classPassRate = new ChartItem(ColorUtils.getColor(R.color.chartColorBlue)
                    , data.classPassRate
                    , "\u73ed\u7ea7\u53ca\u683c\u7387");

            // The remainder is always added first, so code reading the rate should take index 1.
            chartData.add(item);
            chartData.add(classPassRate);
        }
        return chartData;
    }


    /**
     * Same shape and error handling as getClassDistributionChartData, but it reads scope.exam
     * instead of the class list.
     */
    public ArrayList<ChartItem> getExamDistributionChartData() {

        ArrayList<ChartItem> chartData = new ArrayList<>();


        try {
            for (DataBean.ScopeBean.StatisticsBean statistics : data.scope.exam) {
                chartData.add(new ChartItem(ColorUtils.getColor(R.color.chartColorBlue)
                        , statistics.count
                        , statistics.name));
            }
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }


        return chartData;
    }


    /**
     * 获取考试及格率数据
     */
    public ArrayList<ChartItem> getExamPassRateChartData() {

        // Same layout as the class pass-rate pair, using examPassRate in green shades. For
        // example, 0.6 gives 0.4 then 0.6, with the rate at index 1.
        ArrayList<ChartItem> chartData = new ArrayList<>();

        if (data == null)
            return chartData;

        {
            ChartItem item = new ChartItem(ColorUtils.getColor(R.color.chartColorGreenLight)
                    , 1 - data.examPassRate
                    , "\u8003\u8bd5\u53ca\u683c\u7387");

            ChartItem classPassRate = new ChartItem(ColorUtils.getColor(R.color.chartColorGreen)
                    , data.examPassRate
                    , "\u8003\u8bd5\u53ca\u683c\u7387");

            chartData.add(item);
            chartData.add(classPassRate);
        }
        return chartData;
    }


    /**
     * 获取最高分和最低分的统计数据
     */
    public ArrayList<ChartItem> getMaximumStatisticsChartData() {
        // Returns four bars: class and exam highest scores in blue, then class and exam lowest
        // scores in orange. Callers depend on this add order, not on the labels.
        ArrayList<ChartItem> chartData = new ArrayList<>();


        if (data == null)
            return chartData;


        ChartItem classHighestScore = new ChartItem(ColorUtils.getColor(R.color.chartColorBlue)
                , this.data.classHighestScore
                , "\u73ed\u7ea7\u6700\u9ad8\u5206");
        ChartItem examHighestScore = new ChartItem(ColorUtils.getColor(R.color.chartColorBlue)
                , this.data.examHighestScore
                , "\u8003\u8bd5\u6700\u9ad8\u5206");
        ChartItem classLowestScore = new ChartItem(ColorUtils.getColor(R.color.chartColorOrange)
                , this.data.classLowestScore
                , "\u73ed\u7ea7\u6700\u4f4e\u5206");
        ChartItem examLowestScore = new ChartItem(ColorUtils.getColor(R.color.chartColorOrange)
                , this.data.examLowestScore
                , "\u8003\u8bd5\u6700\u4f4e\u5206");


        chartData.add(classHighestScore);
        chartData.add(examHighestScore);

        chartData.add(classLowestScore);
        chartData.add(examLowestScore);
        return chartData;

    }


    /**
     * 获取平均分统计数据
     */
    public ArrayList<ChartItem> getAverageStatisticsChartData() {
        // Returns class average, exam average, then data.score, all in green, in that order.
        ArrayList<ChartItem> chartData = new ArrayList<>();


        if (data == null)
            return chartData;


        ChartItem classAverageScore = new ChartItem(ColorUtils.getColor(R.color.chartColorGreen)
                , this.data.classAverageScore
                , "\u73ed\u7ea7\u5e73\u5747\u5206");
        ChartItem examAverageScore = new ChartItem(ColorUtils.getColor(R.color.chartColorGreen)
                , this.data.examAverageScore
                , "\u8003\u8bd5\u5e73\u5747\u5206");
        ChartItem score = new ChartItem(ColorUtils.getColor(R.color.chartColorGreen)
                , Float.valueOf(this.data.score)
                , "\u6ee1\u5206");

        chartData.add(classAverageScore);
        chartData.add(examAverageScore);

        chartData.add(score);
        return chartData;
    }

    /**
     * The pass rates are read as fractions by the pass-rate builders. Student counts and score are
     * ints, and the other scores are floats.
     */
    public static class DataBean {

        public float classPassRate;
        public float examPassRate;
        public float classAverageScore;
        public float examAverageScore;
        public float classHighestScore;
        public float examHighestScore;
        public float classLowestScore;
        public float examLowestScore;
        public int classStudentCount;
        public int totalStudentCount;
        public int classSubmitStudentCount;
        public ScopeBean scope;
        public int score;

        public static class ScopeBean {
            /**
             * The JSON key is class, which cannot be a Java field name, so Gson maps it to classX
             * through this annotation.
             */
            @SerializedName("class")
            public List<StatisticsBean> classX;
            public List<StatisticsBean> exam;

            public static class StatisticsBean {

                public String name;
                /**
                 * Used as the chart value for this bucket, with name as its label.
                 */
                public int count;
            }
        }
    }
}

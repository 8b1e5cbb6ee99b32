package com.ixvera.parkouruser.utils;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart helpers share static state: the series names set through setLineName and setLineName2 are
 * read when data is built, so they must be set before the init methods are called.
 */
public class LineChartManager {
	private static String lineName = null;
	private static String lineName2 = null;

	//初始化单条折线图
	public static LineData initSingleLineChart(Context context, LineChart mLineChart, List<String> labels, List<Float> datas) {

		ArrayList<String> xValues = new ArrayList<String>();
		for (int i = 0; i < labels.size(); i++) {
			xValues.add(labels.get(i));
		}
		//y轴的数据
		ArrayList<Entry> yValues = new ArrayList<>();
		// Loops over labels.size(), so datas must hold at least as many values as labels or get(i)
		// throws; extra values in datas are ignored.
		for (int i = 0; i < labels.size(); i++) {
			// Entry takes the value first and then the x index, so point i sits under label i.
			yValues.add(new Entry(datas.get(i), i));
		}
		//y轴数据集
		LineDataSet lineDataSet = new LineDataSet(yValues, lineName);
		lineDataSet.setLineWidth(1.75f);
		lineDataSet.setCircleSize(3f);
		lineDataSet.setColor(Color.rgb(89, 194, 230));
		lineDataSet.setCircleColor(Color.rgb(89, 194, 230));
		//设置点击点后横纵线颜色
		lineDataSet.setHighLightColor(Color.GREEN);
		lineDataSet.setHighlightEnabled(true);
		//数据值文字颜色
		lineDataSet.setValueTextColor(Color.rgb(89, 194, 230));
		//此处是数据值大小
		lineDataSet.setValueTextSize(8f);
		//用y轴的集合来设置参数
		ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
		lineDataSets.add(lineDataSet);
		// Labels and sets are passed together; each Entry index refers to a position in xValues.
		return new LineData(xValues, lineDataSets);
	}

	//初始化双折线图
	public static LineData initDoubleLineChart(Context context, LineChart mLineChart, int count, float[] datas1, float[] datas2) {

		ArrayList<String> xValues = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			// Labels are hour marks, e.g. count 3 gives "0:00", "1:00", "2:00"; count is taken as
			// an hour count starting at zero.
			xValues.add(i + ":00");
		}
		//第一个y轴的数据
		ArrayList<Entry> yValues1 = new ArrayList<>();
		// Both arrays must have at least count elements, or indexing throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < count; i++) {
			yValues1.add(new Entry(datas1[i], i));
		}
		//第二个y轴的数据
		ArrayList<Entry> yValues2 = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			yValues2.add(new Entry(datas2[i], i));
		}
		//第一个y轴数据集
		LineDataSet lineDataSet = new LineDataSet(yValues1, lineName);
		lineDataSet.setLineWidth(1.75f);
		lineDataSet.setCircleSize(2f);
		lineDataSet.setColor(Color.rgb(89, 194, 230));
		lineDataSet.setCircleColor(Color.rgb(89, 194, 230));
		//设置点击点后横纵线颜色
		lineDataSet.setHighLightColor(Color.GREEN);
		lineDataSet.setHighlightEnabled(true);
		//数据值文字颜色
		lineDataSet.setValueTextColor(Color.rgb(89, 194, 230));
		//此处是数据值大小
		lineDataSet.setValueTextSize(8f);
		//第二个y轴数据集
		LineDataSet lineDataSet2 = new LineDataSet(yValues2, lineName2);
		lineDataSet2.setLineWidth(1.75f);
		lineDataSet2.setCircleSize(2f);
		lineDataSet2.setColor(Color.rgb(252, 76, 122));
		lineDataSet2.setCircleColor(Color.rgb(252, 76, 122));
		//设置点击点后横纵线颜色
		lineDataSet2.setHighLightColor(Color.GREEN);
		lineDataSet2.setHighlightEnabled(true);
		//数据值文字颜色
		lineDataSet2.setValueTextColor(Color.rgb(252, 76, 122));
		//此处是数据值大小
		lineDataSet2.setValueTextSize(8f);
		//用y轴的集合来设置参数
		ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
		lineDataSets.add(lineDataSet);
		lineDataSets.add(lineDataSet2);
		return new LineData(xValues, lineDataSets);
	}

	//设置图表属性
	public static void initDataStyle(LineChart mLineChart, LineData lineData, Context context) {
		// 设置是否绘制图表边框
		mLineChart.setDrawBorders(false);
		//是否显示表格颜色
		mLineChart.setDrawGridBackground(false);
		// 表格的颜色，带透明度
		mLineChart.setGridBackgroundColor(0x70888888);
		// 是否允许触摸
		mLineChart.setTouchEnabled(false);
		// 是否允许拖拽
		mLineChart.setDragEnabled(false);
		//是否允许缩放
		mLineChart.setScaleEnabled(false);
		// 是否可以捏撮缩放(宽与高都可以缩放)
		mLineChart.setPinchZoom(false);
		//背景色
		mLineChart.setBackgroundColor(Color.WHITE);
		//赋值数据
		mLineChart.setData(lineData);
		//设置比例图标示，就是那个指明value的小图标
		Legend mLegend = mLineChart.getLegend();
		// modify the legend ...
		mLegend.setForm(Legend.LegendForm.SQUARE);
		// setData is called before the legend, axis and visible range are set, so the chart
		// already holds data when the view window is applied.
		mLegend.setFormSize(8f);
		//文字
		mLegend.setTextColor(Color.GRAY);
		//显示区域的x轴范围
		mLineChart.setVisibleXRange(0, 10);
		//获取x轴并设置各种参数
		XAxis xAxis = mLineChart.getXAxis();
		//x轴显示的位置
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		//绘制的标签文本颜色
		xAxis.setTextColor(Color.GRAY);
		// 设置标签的文字大小
		xAxis.setTextSize(10);
		//设置x轴表格线颜色
		xAxis.setGridColor(Color.GRAY);
		//是否显示表格中x轴的竖线
		xAxis.setDrawGridLines(false);
		//获得左边的轴线（y轴）对象
		YAxis mAxisLeft = mLineChart.getAxisLeft();
		//获取右边的轴线对象（y轴）
		YAxis mAxisRight = mLineChart.getAxisRight();
		//设置纵坐标y标签颜色
		mAxisLeft.setTextColor(Color.GRAY);
		mAxisLeft.setTextSize(10);
		// 设置y轴上5个标签
		mAxisLeft.setLabelCount(5, true);
		//横向表格线的颜色
		mAxisLeft.setGridColor(Color.GRAY);
		//是否显示右边的y轴的线
		mAxisRight.setDrawAxisLine(false);
		mAxisRight.setDrawGridLines(false);
		//不显示右边的y轴的标签值
		mAxisRight.setDrawLabels(false);
		//动画效果
		mLineChart.animateY(2000, Easing.EasingOption.Linear);
		//X坐标轴的动画
		mLineChart.animateX(2000, Easing.EasingOption.Linear);
		//更新数据图表
		mLineChart.invalidate();
	}

	/**
	 * Stored in a static field, so the name applies to every chart built afterwards until it is
	 * changed.
	 */
	public static void setLineName(String name){
		lineName = name;
	}

	public static void setLineName2(String name){
		lineName2 = name;
	}
}

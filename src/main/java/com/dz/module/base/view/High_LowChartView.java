/*
 * Draws two horizontal rows labelled with highText and lowText on the left. Each ChartPoint is
 * plotted as a circle on the upper row when isHigh is true and on the lower row otherwise, and the
 * circles are joined in list order by a polyline. setPointList copies up to 150 points and asks
 * for a redraw. onDraw calls computeLayout, which derives line width, point size and spacing from
 * the point count and the width stored in onSizeChanged. It then writes each point's x and y
 * before drawing lines and circles. The rows sit distance apart, centered vertically in the view.
 */
package com.dz.module.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dz.module.base.AppResources;

import java.util.ArrayList;
import java.util.List;

/**
 * 已中/已失走势图表
 */
public class High_LowChartView extends View {

    /**
     * 文本大小
     */
    private int textSize = spToPx(15);
    /**
     * 文本颜色
     */
    private int textColor = 0xff333333;
    /**
     * 上方文本内容
     */
    private String highText = "已中";
    /**
     * 下方文本内容
     */
    private String lowText = "已失";
    /**
     * 上方点
     */
    private int highPointColor = 0xff333333;
    /**
     * 下方点
     */
    private int lowPointColor = 0xff333333;
    /**
     * 线条颜色
     */
    private int mainLineColor = 0xff333333;
    /**
     * 表格折线颜色
     */
    private int chartLineColor = 0xff333333;
    /**
     * 上方表格与下方表格的距离
     */
    private int distance = dpToPx(40);
    /**
     * 点状态文字的最大宽度 宽度相同
     */
    private float textMaxWidth;
    /**
     * 画笔
     */
    private Paint paint;
    /**
     * 线的宽度  根据点的数量来确定：少于10个点为3dp，10-19个为2dp，其余为1dp
     */
    private float lineWidth;
    /**
     * view的宽度
     */
    private float viewWidth;
    /**
     * view的高度
     */
    private int viewHeight;
    /**
     * 文字高度
     */
    private float textHeight;
    /**
     * 点的最大尺寸
     */
    private int maxPointSize = dpToPx(14);

    /**
     * 点的尺寸
     */
    private float pointSize;
    /**
     * 最大可用宽度
     */
    private float availableWidth;
    /**
     * 点与点之间的间距
     */
    private float pointSpacing;
    /**
     * 上方横线的Y坐标
     */
    private float centerY;
    /**
     * 折线图的线的宽度，为线宽的一半
     */
    private float chartStrokeWidth;
    /**
     * 点的数量
     */
    private int pointCount;

    /**
     * 点列表
     */
    private List<ChartPoint> points = new ArrayList<>();


    public High_LowChartView(Context context) {
        this(context, null);
    }

    public High_LowChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public High_LowChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The Paint must exist before readAttributes, which sets its text size through initPaint.
        paint = new Paint();
        readAttributes(attrs);
    }


    /**
     * 读取自定义属性
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs,AppResources.Styleable.High_LowChartView);
        textSize = (int) array.getDimension(AppResources.Styleable.High_LowChartView_hl_chart_textsize, textSize);
        textColor = array.getColor(AppResources.Styleable.High_LowChartView_hl_chart_textcolor, textColor);
        // A text attribute replaces the default label only when it is present.
        if (array.getString(AppResources.Styleable.High_LowChartView_hl_hchart_text)!=null){
            highText = array.getString(AppResources.Styleable.High_LowChartView_hl_hchart_text);
        }
        if (array.getString(AppResources.Styleable.High_LowChartView_hl_lchart_text)!=null){
            lowText = array.getString(AppResources.Styleable.High_LowChartView_hl_lchart_text);
        }
        highPointColor = array.getColor(AppResources.Styleable.High_LowChartView_hl_chart_high_pointcolor, highPointColor);
        lowPointColor = array.getColor(AppResources.Styleable.High_LowChartView_hl_chart_low_pointcolor, lowPointColor);
        mainLineColor = array.getColor(AppResources.Styleable.High_LowChartView_hl_chart_mianlinecolor, mainLineColor);
        chartLineColor = array.getColor(AppResources.Styleable.High_LowChartView_hl_chart_chartlinecolor, chartLineColor);
        distance = (int) array.getDimension(AppResources.Styleable.High_LowChartView_hl_chart_distance, distance);
        initPaint();
        array.recycle();

    }

    /**
     * 初始化Paint
     */
    private void initPaint() {
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获得父类传进来的宽度
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(widthSize, measureHeight(heightMeasureSpec));
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            // Stores the text line height in the field for drawing, separate from the local of the
            // same name computed next.
            textHeight = paint.descent() - paint.ascent();
            // The height is the larger of the text height and the point size, plus the
            // distance between the two rows, which leaves half an element of room above the top
            // row and below the bottom row.
            int textHeight = (int) (Math.max(this.textHeight, maxPointSize) + distance);

            if (mode == MeasureSpec.AT_MOST) {
                // Under AT_MOST the content height is capped by the parent's limit.
                size = Math.min(textHeight, size);
            } else {
                //UNSPECIFIED
                size = textHeight;
            }
        }
        return size;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for computeLayout, which runs on every draw.
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!computeLayout()) {
            return;
        }

        canvas.save();

        paint.setColor(mainLineColor);
        paint.setStrokeWidth(lineWidth);
        // Both rows begin 25 px right of the widest label, the same x origin the points are
        // translated to below.
        canvas.drawLine(textMaxWidth + 25, centerY, viewWidth, centerY, paint);//第一条线
        canvas.drawLine(textMaxWidth + 25, centerY + distance, viewWidth, centerY + distance, paint);//第二条线

        //左侧文字
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        // The box is centered on centerY, so the baseline reduces to centerY minus half of the
        // font's top+bottom, centering the label on the upper row; the lower label reuses it
        // shifted by distance.
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        //容器
        RectF targetRect = new RectF(0,centerY - textHeight / 2,viewWidth,centerY + textHeight / 2);
        //注意计算文本在垂直方向的中心
        int baseline = (int) ((targetRect.bottom + targetRect.top - fontMetrics.bottom - fontMetrics.top) / 2);
        //第一行的文字
        canvas.drawText(highText, 0, baseline, paint);
        canvas.drawText(lowText, 0, baseline + distance, paint);


        //顾名思义，设置点的X轴
        canvas.translate(textMaxWidth + 25, 0);
        // Positions are written into the caller's ChartPoint objects, since the list holds the
        // same instances.
        for (int i = 0; i < pointCount; i++) {
            //如果是第一条线（下方表格位置是没有点的）  distance为上方表格与下方表格的距离
            if (points.get(i).isHigh) {
                // The i-th center is pointSize/2 + pointSpacing + i·(pointSize + pointSpacing);
                // with size and spacing 27 the first centers are 40.5, 94.5 and 148.5.
                points.get(i).setPosition(pointSize / 2 + pointSpacing + i * (pointSize + pointSpacing), centerY);
            } else {//下方表格
                points.get(i).setPosition(pointSize / 2 + pointSpacing + i * (pointSize + pointSpacing), centerY + distance);
            }
        }

        // With fewer than two points there is no segment to draw.
        if (points.size() >= 2) {
            paint.setColor(chartLineColor);
            paint.setStrokeWidth(chartStrokeWidth);
            for (int i = 0; i < pointCount - 1; i++) {
                canvas.drawLine(points.get(i).x, points.get(i).y, points.get(i + 1).x, points.get(i + 1).y, paint);
            }
        }

        //绘制点
        for (int i = 0; i < pointCount; i++) {
            if (points.get(i).isHigh) {
                paint.setColor(highPointColor);
            } else {
                paint.setColor(lowPointColor);
            }
            // Circles are drawn after the polyline, so they cover the segment ends.
            canvas.drawCircle(points.get(i).x, points.get(i).y, pointSize / 2, paint);
        }

        canvas.restore();
    }

    /**
     * 计算坐标位置
     */
    private boolean computeLayout() {
        //确定点的数量
        pointCount = points.size();

        // Example: 5 points give a 3 dp line, 15 give 2 dp, and 20 or more give 1 dp.
        if (10 > pointCount) {
            lineWidth = dpToPx(3);
        } else if (10 <= pointCount && 20 > pointCount) {
            lineWidth = dpToPx(2);
        } else {
            lineWidth = dpToPx(1);
        }

        //获取上下文字的最大宽度
        textMaxWidth = Math.max(paint.measureText(highText), paint.measureText(lowText));

        //可用的宽度
        availableWidth = (int) (viewWidth - (textMaxWidth + 25));

        //点与点之间的尺寸
        float minimumSpacing = availableWidth / (pointCount + (pointCount + 1));

        // Available width (view width minus widest label and 25 px) is split into pointCount
        // points and pointCount+1 gaps of equal share; 300 px with 5 points gives 300/11 ≈ 27.3.
        // Above the cap, points take the cap and the gaps share the rest, e.g. 2 points with cap
        // 28 give spacing (300 − 56)/3 ≈ 81.3.
        if (minimumSpacing > maxPointSize) {
            pointSize = maxPointSize;
            pointSpacing = (availableWidth - (pointCount * pointSize)) / (pointCount + 1);
        } else {
            // When the share is no wider than the line, points are set 2 px wider than the line
            // and the gaps get what remains.
            if (minimumSpacing <= lineWidth) {
                pointSize = lineWidth + 2;
                pointSpacing = (availableWidth - (pointCount * pointSize)) / (pointCount + 1);
            } else {
                pointSpacing = minimumSpacing;
                pointSize = minimumSpacing;
            }
        }

        // Both operands are int, so the division truncates; height 120 with distance 80 puts the
        // rows at 20 and 100.
        centerY = (viewHeight - distance) / 2;
        chartStrokeWidth = lineWidth / 2;
        // Always true, so onDraw always goes on to draw.
        return true;
    }

    /**
     * 点状态 , 最多取前150个点，多余的无效
     */
    public void setPointList(List<ChartPoint> pointList) {
        // Null or empty input is ignored and the previous points stay displayed.
        if (pointList == null || pointList.size() == 0) {
            return;
        }

        points.clear();

        if (pointList.size() > 150) {
            // Only the first 150 elements are copied, and the elements themselves are shared with
            // the caller.
            List<ChartPoint> pointLists = pointList.subList(0, 150);
            points.addAll(pointLists);
        } else {
            points.addAll(pointList);
        }
        // Triggers onDraw, which recomputes the layout for the new count.
        invalidate();
    }

    /**
     * dp 转  px :能够兼容不同分辨率的设备
     */
    private int dpToPx(int dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /**
     * sp (可根据系统字体的大小自适应，具有灵活性)转px
     */
    private int spToPx(int sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));

    }

    //点对象
    public static class ChartPoint {
        public float x;//x轴的坐标
        public float y;//y轴的坐标
        /**
         * Selects the row and the point color.
         */
        public boolean isHigh; //true 表示点在上方的线上

        /**
         * 设置坐标位置
         */
        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}

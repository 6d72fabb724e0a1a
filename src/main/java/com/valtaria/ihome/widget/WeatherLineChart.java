/*
 * Draws a chart of daily low temperatures: a baseline with day labels and ticks, and above it a
 * smooth gradient curve through the lows with each plotted value written above its point. onDraw
 * fixes the horizontal step, then drawGrid sets chartBottom, which drawCurve reads for its
 * vertical scale, so the grid must be drawn first. setData stores the list and requests a redraw
 * from any thread; the curve is drawn only while data is non-null. The curve's gradient end colors
 * come from the view's XML attributes, with built-in defaults.
 */
package com.valtaria.ihome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.valtaria.ihome.bean.WeatherBean;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.util.DensityUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeatherLineChart extends View {
    private final int defaultWidth = 200;
    private final int defaultHeight = 120;
    private final float textSizeSp = 12;
    private final Paint labelPaint;
    private int endPadding;
    private List<WeatherBean.DailyWeather> data;
    private int[] gradientColors;
    private List<String> dayLabels;
    private int chartLeftInset;
    /**
     * Recomputed with minValue and maxValue on every drawCurve call.
     */
    private float pixelsPerDegree;
    private float maxValue;
    private float minValue;
    private int stepWidth;
    private Path curvePath;
    private Paint curvePaint;
    private Paint gridPaint;
    private Paint temperaturePaint;
    private int temperatureTextColor = 0xff333333;
    private int labelColor = 0xff999999;
    /**
     * Tick height in raw pixels, measured up from chartBottom.
     */
    private int tickLength = 10;
    private int lineColor = 0xffe0e0e0;
    /**
     * Pixel gap between a point and its value text, also subtracted from the usable plot height.
     */
    private float labelOffset = 15;
    private float chartBottom;

    public WeatherLineChart(Context context) {
        this(context, null);
    }

    public WeatherLineChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherLineChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(labelColor);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(DensityUtils.spToPx(getContext(), textSizeSp));

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1.3f));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setDither(true);
        gridPaint.setColor(lineColor);

        temperaturePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        temperaturePaint.setStyle(Paint.Style.FILL);
        temperaturePaint.setTextAlign(Paint.Align.CENTER);
        temperaturePaint.setColor(temperatureTextColor);
        temperaturePaint.setTextSize(DensityUtils.spToPx(getContext(), textSizeSp));

        curvePath = new Path();
        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1.3f));
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setAntiAlias(true);
        curvePaint.setDither(true);
        curvePaint.setColor(lineColor);

        dayLabels = new ArrayList<>();
        // Four slots give three horizontal steps; drawGrid never draws the empty fourth label,
        // which only adds a step.
        dayLabels.add("今天");
        dayLabels.add("明天");
        dayLabels.add("后天");
        dayLabels.add("");
        readStyleAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // When neither dimension is AT_MOST, super's measurement stands; the defaults are raw
        // pixels, not density-scaled.
        if ((widthMode == MeasureSpec.AT_MOST) && (heightMode == MeasureSpec.AT_MOST)) {
            setMeasuredDimension(defaultWidth, defaultHeight);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(defaultWidth, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, defaultHeight);
        }
    }

    public void setData(@Nullable List<WeatherBean.DailyWeather> data) {
        this.data = data;

        // invalidate must run on the main thread; any other thread uses postInvalidate.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    private void readStyleAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WeatherLineChart, 0, 0);
        try {
            // gradient start and end colors of the curve
            gradientColors = new int[]{
                    a.getColor(R.styleable.WeatherLineChart_lineColorFrom, 0xff98ede6),
                    a.getColor(R.styleable.WeatherLineChart_lineColorTo, 0xffe3c0e5)
            };
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        chartLeftInset = 100;
        // Example: width 700, no padding, endPadding 0 gives (700 - 100) / 3 = 200 px, so slots
        // sit at x 100, 300, 500 and 700.
        stepWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - chartLeftInset - endPadding) / (dayLabels.size() - 1);
        drawGrid(canvas);
        if (data != null) {
            drawCurve(canvas);
        }
    }

    private void drawCurve(Canvas canvas) {

        // Both comparators parse the low as an int, so a non-integer low throws
        // NumberFormatException; min with the descending comparator yields the largest low.
        minValue = roundTemp(Float.valueOf(Collections.min(data, (dailyWeather1, dailyWeather2) -> compareLowAsc(dailyWeather1,dailyWeather2)).getTemplow()), 0, true);
        maxValue = roundTemp(Float.valueOf(Collections.min(data, (dailyWeather1, dailyWeather2) -> compareLowDesc(dailyWeather1,dailyWeather2)).getTemplow()), 0, false);

        // Vertical scale: the height left after two 15 px margins, the label offset and one text
        // line, spread over the range between the lowest and highest low (at least one degree, so
        // equal lows give a flat curve).
        pixelsPerDegree = (chartBottom - 15 - 15 - labelOffset - temperaturePaint.getTextSize()) / Math.max(maxValue - minValue, 1);

        curvePath.reset();
        float startX = getXPosition(0);
        float startY = getYPosition(Float.valueOf(data.get(0).getTemplow()));
        // Data index i is plotted at slot i - 1: the path starts at data[0] one step left of slot
        // 0 and runs straight to data[1] at slot 0, so at least two entries are needed.
        PointF point = new PointF(getXPosition(0), getYPosition(Float.valueOf(data.get(1).getTemplow())));
        float x = (point.x + startX) / 2;
        PointF controlPoint1 = new PointF();
        PointF controlPoint2 = new PointF();
        controlPoint1.x = x;
        controlPoint1.y = startY;
        controlPoint2.x = x;
        controlPoint2.y = point.y;
        curvePath.moveTo(startX - stepWidth, startY);
        curvePath.lineTo(point.x, point.y);
        // Each pass draws a cubic from data[i] at slot i - 1 to data[i + 1] at slot i, with both
        // control points at the midpoint x and the end heights, giving flat tangents at every
        // point. With five entries, slots 0 to 3 hold data[1] to data[4] and text is written for
        // data[1] to data[3].
        for (int i = 1; i < data.size() - 1; i++) {
            point = new PointF(getXPosition(i - 1), getYPosition(Float.valueOf(data.get(i).getTemplow())));
            PointF nextPoint = new PointF(getXPosition(i), getYPosition(Float.valueOf(data.get(i + 1).getTemplow())));
            float x0 = (point.x + nextPoint.x) / 2;
            controlPoint1 = new PointF();
            controlPoint2 = new PointF();
            controlPoint1.x = x0;
            controlPoint1.y = point.y;
            controlPoint2.x = x0;
            controlPoint2.y = nextPoint.y;
            curvePath.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, nextPoint.x, nextPoint.y);
            canvas.drawText(String.format("%s°", data.get(i).getTemplow()), point.x, point.y - labelOffset, temperaturePaint);
        }

        // The gradient axis runs from data[0]'s start x to slot size - 1 at the last low's height;
        // CLAMP holds the end colors beyond it.
        Shader shader = new LinearGradient(startX, getYPosition(Float.valueOf(data.get(0).getTemplow())), getXPosition(data.size()-1), getYPosition(Float.valueOf(data.get(data.size()-1).getTemplow())),
                gradientColors, null, Shader.TileMode.CLAMP);
        curvePaint.setShader(shader);
        canvas.drawPath(curvePath, curvePaint);
    }

    private static int compareLowAsc(WeatherBean.DailyWeather dailyWeather1, WeatherBean.DailyWeather dailyWeather2){
        return Integer.parseInt(dailyWeather1.getTemplow()) - Integer.parseInt(dailyWeather2.getTemplow());
    }

    private static int compareLowDesc(WeatherBean.DailyWeather dailyWeather1, WeatherBean.DailyWeather dailyWeather2){
        return Integer.parseInt(dailyWeather2.getTemplow()) - Integer.parseInt(dailyWeather1.getTemplow());
    }


    /**
     * Rounds to scale decimal places: away from zero when up, toward zero otherwise. Whole-degree
     * inputs come back unchanged.
     */
    private Float roundTemp(Float temperature, int scale, boolean up) {
        Float rounded ;
        if(up){
            rounded = new BigDecimal(temperature.floatValue()).setScale(scale, BigDecimal.ROUND_UP).floatValue();
        } else {
            rounded = new BigDecimal(temperature.floatValue()).setScale(scale, BigDecimal.ROUND_DOWN).floatValue();;
        }
        return rounded;
    }

    private float getXPosition(int position) {
        return chartLeftInset + getPaddingLeft() + position * stepWidth;
    }

    public float getYPosition(Float temperature) {
        // Example: height 300, no padding, 36 px text gives chartBottom 259; lows 10 to 20 give
        // (259 - 30 - 15 - 36) / 10 = 17.8 px per degree, so 20 lands at 259 - 178 - 36 = 45 and
        // 10 at 223.
        return chartBottom - pixelsPerDegree * (temperature - minValue) - labelPaint.getTextSize();
    }

    private void drawGrid(Canvas canvas) {

        // Leaves one text line for the day labels, whose baseline sits on the bottom padding edge,
        // plus a 5 px gap.
        chartBottom = getHeight() - labelPaint.getTextSize() - getPaddingBottom() - 5;

        // The loop stops before the last slot, so three labels and ticks are drawn, at slots 0 to
        // 2.
        for (int i = 0; i < dayLabels.size() - 1; i++) {
            canvas.drawText(dayLabels.get(i), chartLeftInset + getPaddingLeft() + stepWidth * i, getHeight() - getPaddingBottom(), labelPaint);
            canvas.drawLine(chartLeftInset + getPaddingLeft() + stepWidth * i, chartBottom - tickLength, chartLeftInset + getPaddingLeft() + stepWidth * i, chartBottom, gridPaint);
        }
        drawBaseline(canvas, chartBottom);
    }

    private void drawBaseline(Canvas canvas, float baseLine) {
        // The baseline spans the whole width inside the padding, not just the plotted slots.
        canvas.drawLine(getPaddingLeft(), baseLine, getWidth() - getPaddingRight(), baseLine, gridPaint);
    }

}

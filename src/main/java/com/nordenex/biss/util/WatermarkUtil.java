/*
 * Draws one line of bold, anti-aliased text near the bottom-right corner of a Canvas as a
 * watermark. A single Paint is built in the constructor. The text size and color setters update
 * both the field and that Paint, while the text and margins are read only when drawOnCanvas runs.
 * A null canvas is reported with WatermarkException instead of being drawn on.
 */
package com.nordenex.biss.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class WatermarkUtil {

    /**
     * Preset sizes for the constructor or setTextSize; Paint.setTextSize takes pixels, so these
     * are raw pixel sizes that are not scaled for screen density.
     */
    public static class TextSize {
        /** small */
        public static final float SMALL = 20;
        /** in the Mid */
        public static final float MIDDLE = 30;
        /** large */
        public static final float LARGE = 40;
        /** 极小 */
        public static final float TINY = 15;

    }

    // 全局负责绘制的画笔
    private Paint textPaint;
    // 字体大小
    private float textSize = TextSize.MIDDLE;
    // 字体颜色(经传递的ARGB值最终生成一个int数值)
    private int textColor = Color.BLACK;
    // 文字下边距
    private int marginBottom = 50;
    // 文字右边距
    private int marginRight = 50;
    // 要绘制的文字
    private String text = "";

    /**
     * Uses the field defaults: size 30, black, and 50-pixel bottom and right margins, with the
     * bold default typeface.
     */
    public WatermarkUtil(String text) {
        this.text = text;

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        textPaint.setTextSize(this.textSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setColor(this.textColor);
    }

    public WatermarkUtil(String text, float textSize, int textColor, int marginBottom, int marginRight) {

        this.textSize = textSize;
        this.textColor = textColor;
        this.marginBottom = marginBottom;
        this.marginRight = marginRight;
        this.text = text;

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        textPaint.setTextSize(this.textSize);// 设置字体大小
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);// 采用粗体
        textPaint.setColor(this.textColor);// 采用的颜色;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * The Paint is updated as well, so the next draw and bounds measurement use the new size.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Updates the Paint too; the int is a packed ARGB color as used by Color.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * 打印文字至Canvas上
     *
     * @param canvas
     * @throws WatermarkException
     *             加水印时抛出的异常
     */
    public void drawOnCanvas(Canvas canvas) throws WatermarkException {

        if (canvas == null) {
            throw new WatermarkException(WatermarkException.CANVAS_NOT_FOUND);
        }

        // 取得Canvas的宽高
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();

        int x = marginRight;
        int y = marginBottom;

        Rect textRect = new Rect();

        // 获取文字大小
        textPaint.getTextBounds(text, 0, text.length(), textRect);
        int rectWidth = textRect.width();
        int rectHeight = textRect.height();

        // Offsets run back from the bottom-right corner by the measured text bounds plus the
        // margins. On a 1080 by 1920 canvas with 200 by 30 bounds and 50-pixel margins, x is 830
        // and y is 1840. drawText treats y as the text baseline.
        x = canvasWidth - rectWidth - x;
        y = canvasHeight - rectHeight - y;
        canvas.drawText(text, x, y, textPaint);
    }

    @SuppressWarnings("unused")
    private int[] parseTextSize() {
        Rect textRect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textRect);
        return new int[] { textRect.width(), textRect.height() };// {width,height}
    }

    /**
     * 加水印时抛出的异常
     *
     */
    public class WatermarkException extends Exception {

        private static final long serialVersionUID = -3387516993124229948L;


        /**
         * Message used when drawOnCanvas receives a null canvas. The exception is an inner class,
         * so each instance is bound to the WatermarkUtil that created it.
         */
        public static final String CANVAS_NOT_FOUND = "canvas_not_found!";

        public WatermarkException() {
        }

        public WatermarkException(String detailMessage) {
            super(detailMessage);
        }

        public WatermarkException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

    }
}

/*
 * Scanning overlay redrawn every frame while visible; the line position comes from the clock, so
 * it sweeps top to bottom every 2 seconds and jumps back.
 */
package com.mc.calendar.beginspring.ui.translation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View

/**
 * 识别中的扫描效果：一条上下移动的扫描线，下方可显示一行文字
 */
class YSAutoScannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val linePaint = Paint().apply { color = Color.GREEN; strokeWidth = 4f }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = 40f; textAlign = Paint.Align.CENTER }
    private var text = ""

    fun setText(text: String) {
        this.text = text
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Height 1000 at 500 ms into the cycle gives y = 250.
        val y = height * (SystemClock.uptimeMillis() % 2000) / 2000f
        canvas.drawLine(0f, y, width.toFloat(), y, linePaint)
        canvas.drawText(text, width / 2f, height - textPaint.textSize, textPaint)
        // Redraws stop once the view is not VISIBLE.
        if (visibility == VISIBLE) postInvalidateOnAnimation()
    }
}

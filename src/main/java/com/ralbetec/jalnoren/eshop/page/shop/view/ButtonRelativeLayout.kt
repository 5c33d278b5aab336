/*
 * Draws a pill-shaped background behind its children. An outline is stroked on the full bounds,
 * then a filled shape is drawn inset by the stroke width, both with a corner radius of half the
 * height. The two rectangles are rebuilt only when the size changes.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

class ButtonRelativeLayout  (
    context: Context,
    attributeSet: AttributeSet
) : AutoRelativeLayout(context, attributeSet) {

    object ButtonTheme {
        const val PINK = 1
    }

    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var path = Path()
    private var currentHeight = 0f
    private var currentWidth = 0f
    private var border: RectF? = null
    private var box: RectF? = null
    private var borderColor: Int = Color.parseColor("#22955D2E")
    private var background: Int = Color.parseColor("#77FFFFFF")

    init {
        // ViewGroups skip draw by default; this makes the custom drawing run.
        setWillNotDraw(false)
    }

    override fun draw(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()
        initSize(width, height)

        paint.reset()
        paint.style = Paint.Style.STROKE
        paint.color = borderColor
        paint.strokeWidth = borderRadius
        border?.let {
            canvas.drawRoundRect(it, height / 2, height / 2, paint)
        }

        paint.style = Paint.Style.FILL
        paint.color = background
        box?.let {
            canvas.drawRoundRect(it, height / 2, height / 2, paint)
        }

        // Called last so the children are drawn over the outline and the fill.
        super.draw(canvas)
    }

    private fun initSize(
        width: Float,
        height: Float
    ) {
        // The first call or a new size rebuilds both rectangles; an unchanged size reuses them.
        if (box == null || border == null || currentWidth != width || currentHeight != height) {
            currentHeight = height
            currentWidth = width
            border = RectF(0.0f, 0.0f, width, height)
            box = RectF(
                borderRadius,
                borderRadius,
                width - borderRadius,
                height - borderRadius
            )
        }
    }

    /**
     * Serves as both the stroke width and the inset: BORDER_RADIUS of 2 units, converted to pixels
     * by LayoutUtil on each read.
     */
    private val borderRadius: Float
        get() = LayoutUtil.unit2Px(BORDER_RADIUS).toFloat()

    companion object {
        private const val BORDER_RADIUS: Float = 2f
    }

}

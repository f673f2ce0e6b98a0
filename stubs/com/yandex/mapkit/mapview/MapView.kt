package com.yandex.mapkit.mapview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Stand-in for the Yandex MapKit SDK's map view (a renderer that no registry here serves): it draws
 * no map tiles, only a marker at its centre for the point it is given, with that point's title and
 * coordinates beneath it.
 */
class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val label = TextView(context).apply { gravity = Gravity.CENTER_HORIZONTAL }
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }

    /** The point that the camera looks at, as latitude and longitude. */
    var target: Pair<Double, Double>? = null
        private set

    /** The marker shown: its latitude, longitude and title. */
    var marker: Triple<Double, Double, String>? = null
        private set

    init {
        setWillNotDraw(false)
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE4))
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun moveCamera(latitude: Double, longitude: Double) {
        target = latitude to longitude
        invalidate()
    }

    fun showMarker(latitude: Double, longitude: Double, title: String) {
        marker = Triple(latitude, longitude, title)
        label.text = "$title\n%.5f, %.5f".format(latitude, longitude)
        label.translationY = MARKER_RADIUS * 3
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (marker != null) canvas.drawCircle(width / 2f, height / 2f, MARKER_RADIUS, markerPaint)
    }

    private companion object {
        const val MARKER_RADIUS = 24f
    }
}

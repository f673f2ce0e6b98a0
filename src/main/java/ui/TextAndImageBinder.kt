package ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.ColorParser
import com.squareup.picasso.Picasso
import ru.syredex.android.feed.widget.base.WidgetText

/** Shows the texts and pictures of server-made widgets. */
object TextAndImageBinder {

    /** Shows the text in its colour; hides the view where there is no text. */
    fun bindText(view: TextView, spec: WidgetText?) {
        if (spec == null || spec.text.isEmpty()) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        view.text = spec.text
        ColorParser.parse(spec.color)?.let(view::setTextColor)
    }

    /** Loads the picture at the given size (0 keeps that side in proportion); hides the view without a URL. */
    fun loadImage(view: ImageView, url: String?, width: Int, height: Int, centerInside: Boolean) {
        if (url.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        val request = Picasso.get().load(url).resize(width, height)
        if (centerInside) request.centerInside()
        request.into(view)
    }
}

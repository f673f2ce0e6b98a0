/*
 * Shows a web map page in a WebView that fills the whole activity.
 */
package ru.syredex.android.camera_map

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import base.BaseActivity

/** The map of traffic cameras: the map page of the app's site. */
class CameraMapActivity : BaseActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WebView(this).apply {
            // The page needs JavaScript, hence the lint suppression on onCreate.
            settings.javaScriptEnabled = true
            // A plain WebViewClient keeps followed links inside this WebView instead of handing
            // them to a browser.
            webViewClient = WebViewClient()
            loadUrl(MAP_URL)
        })
    }

    companion object {
        private const val MAP_URL = "https://finesapp.example/app/camera-map"

        fun newInstance(context: Context): Intent = Intent(context, CameraMapActivity::class.java)
    }
}

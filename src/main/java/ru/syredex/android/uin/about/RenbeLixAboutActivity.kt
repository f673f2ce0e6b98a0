package ru.syredex.android.uin.about

import android.os.Bundle
import app.ui.binding.ActivityRenbeLixAboutBinding
import base.BaseActivity

/** Tells what a payment index (UIN) is and where to find it. */
class RenbeLixAboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityRenbeLixAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }
}

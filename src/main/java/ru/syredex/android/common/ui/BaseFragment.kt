package ru.syredex.android.common.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import moxy.MvpAppCompatFragment

/** A plain (Moxy) screen on a layout: [setupView] and [bindViews] run on its view once it is created. */
abstract class BaseFragment(@LayoutRes layoutId: Int) : MvpAppCompatFragment(layoutId) {

    open fun View.setupView() {}

    open fun View.bindViews() {}

    /** A hook after [setupView], for screens that write this form. */
    open fun View.setupViews() {}

    /** A hook after [setupViews], for screens that write this form. */
    open fun View.initViews() {}

    /** Back, as the activity hands it on; true when the screen took it. */
    open fun onBackPressed(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.bindViews()
        view.setupView()
        view.setupViews()
        view.initViews()
    }
}

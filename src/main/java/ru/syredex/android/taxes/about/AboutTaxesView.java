package ru.syredex.android.taxes.about;

import moxy.MvpView;

/** The screen that tells about taxes; its presenter only reports it and goes back to the list. */
public interface AboutTaxesView extends MvpView {
}

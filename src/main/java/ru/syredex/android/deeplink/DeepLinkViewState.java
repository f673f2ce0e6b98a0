package ru.syredex.android.deeplink;

import moxy.viewstate.MvpViewState;

/** The view state of the deep link entry: its view has no commands to record. */
public class DeepLinkViewState extends MvpViewState<DeepLinkView> implements DeepLinkView {
}

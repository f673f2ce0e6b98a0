package ru.syredex.android.deeplink;

import moxy.MvpView;

/**
 * The deep link entry: it shows nothing; its presenter opens the link's screen and closes it
 * through the router.
 */
public interface DeepLinkView extends MvpView {
}

package renbeLix;

import moxy.MvpView;

/** The payment index (UIN) pages: the request page and the history. */
public interface RenbeLixPagerView extends MvpView {

    void selectPage(int position);
}

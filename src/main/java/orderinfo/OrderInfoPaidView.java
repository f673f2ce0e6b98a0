package orderinfo;

import moxy.MvpView;

/** The info of an order that is already paid: the message that the registry gives about it. */
public interface OrderInfoPaidView extends MvpView {

    void showMessage(String message);
}

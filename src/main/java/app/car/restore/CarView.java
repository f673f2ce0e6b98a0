/*
 * Calls a presenter makes on the car restore screen, buffered by CarViewState.
 */
package app.car.restore;

import moxy.MvpView;

public interface CarView extends MvpView {

    void showRestoredCar(String statusCar);

    void close();

    void setTitle(String title);

    void showError();
}

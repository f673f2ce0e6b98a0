package addsts;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import java.util.List;
import moxy.MvpView;

/** Entering the STS of a car that the user adds or registers. */
public interface AddStsView extends MvpView {

    /** The screen's title. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setScreenTitle(String title);

    /** The toolbar's navigation icon. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setNavigationIcon(int iconRes);

    /** Whether the step is part of registration (its skip option shows). */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setRegistrationMode(boolean isRegistration);

    /** The plate of the car whose STS is entered, or an example plate. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setVehicleNumber(String vehicleNumber);

    /** Shows progress while the server works. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void showProgress();

    /** Hides the progress. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void hideProgress();

    /** The STS entered has a wrong form. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showInvalidStsError();

    /** The server's error, with the registration's options where it is part of registration. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showError(String message, boolean isRegisterMode);

    /** Shows where to find the STS number. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showStsHint();

    /** Asks whether to go on without the STS. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showSkipStsDialog();

    /** The promo banners under the form. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void showBanners(List<Object> banners);

    /** Hides the promo banners. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void hideBanners();

    /** The car was added during onboarding. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showTransportAdded(boolean isFirstTransport, long transportId);

    /** Opens the check of the added car, asking for notifications where they are off. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void openCarCheck(long transportId, boolean requestNotifications);

    /** Gives the screen that asked for the car a success result. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void setSuccessResult();

    /** Ends the adding flow. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void finishFlow();

    /** Closes the screen. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void close();
}

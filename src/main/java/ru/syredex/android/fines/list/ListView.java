package ru.syredex.android.fines.list;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import banner.BannerSlimItem;

import java.util.List;

import moxy.MvpView;

import ru.syredex.android.payment.PaymentTypesModel;
import sync.FineSyncModel;

/**
 * A fines list of one tab: its rows, the widget slot above them, the pay buttons or the total
 * panel under them, the pull to refresh with its state, and the links and dialogs it opens.
 */
public interface ListView extends MvpView {

    /** Shows the wait dialog with the message count (a string resource). */
    void showCount(int count);

    /** The widget slot asks the user to add a car. */
    void showNoResults();

    /** Shows or hides the total panel. */
    void setSwipeEnabled(boolean isEnabled);

    /** Opens the "not my fine" questionnaire. */
    void showPaymentTypeChooser();

    /** The list's bottom inset, in px. */
    void setTabPosition(int position);

    /** The widget slot shows item. */
    void showFineDetails(BannerSlimItem item);

    /** Shows or hides the pay buttons. */
    void setSearchVisible(boolean visible);

    /** The pay buttons turn into one start button. */
    void showAddFineDialog();

    /** The widget slot shows its loading row. */
    void hideEmptyState();

    /** Fades the notice in. */
    void showProgress();

    /** The pay buttons offer paymentTypes. */
    void showPaymentType(PaymentTypesModel.PaymentTypes paymentTypes);

    /** The pay buttons' subtitle. */
    void showSearchQuery(String subtitle);

    /** The pull to refresh and the error panel as syncResult says. */
    void showFilter(FineSyncModel.SyncResult syncResult);

    /** Fades the notice out. */
    void hideProgress();

    /** Opens the app's store page and syncs again. */
    void hideRefreshing();

    /** The widget slot shows its retry button. */
    void clearList();

    /** The pay buttons' amount. */
    void showMessage(String amount);

    /** The total panel's pay buttons offer paymentTypes. */
    void setPaymentType(PaymentTypesModel.PaymentTypes paymentTypes);

    /** Shows the loading dialog. */
    void showConfirmDialog();

    /** Asks the presenter to build the list again. */
    void onLoadData();

    /** Stops the running animations. */
    void onPresenterResume();

    /** Opens url in a browser tab. */
    void showNotice(String url);

    /** The rows, with the diff from those shown before (null: redraw all). */
    void updateList(List<Object> items, @Nullable DiffUtil.DiffResult payload);

    /** Opens the app's deep link link. */
    void showSnackbar(String link);

    /** The total panel's sum and count. */
    void showFineInfo(String amount, String count);

    /** Scrolls the list to its top. */
    void showEmptyState();

    /** The pay buttons' title. */
    void showWarning(String title);

    /** Hides the loading dialog. */
    void showInfoDialog();

    /** Opens the system settings of the app. */
    void showSettings();

    /** The pull to refresh's messages: the documents whose fines failed to load (null: none found). */
    void showFines(@Nullable List<String> codeEntities);

    /** Shows the payment's error from payload. */
    void onPaymentResult(Bundle payload);

    /** Hides the widget slot. */
    void setRefreshing(boolean isRefreshing);

    /** The rows, redrawn whole. */
    void showItems(List<Object> items);

    /** The rows, with the diff from those shown before. */
    void showItems(List<Object> items, DiffUtil.DiffResult diffResult);

    /** The list's bottom padding, in px. */
    void setBottomPadding(int padding);

    /** Whether the widget slot shows its loading row. */
    void setWidgetLoading(boolean isLoading);

    /** Scrolls the list to its top. */
    void scrollToTop();

    /** Opens a web page in a browser tab. */
    void openWebLink(String link);

    /** Opens the app's store page. */
    void openStore();

    /** Opens the app's deep link. */
    void openDeepLink(String link);

    /** Opens the dialog of a section's link (the "not my fine" questionnaire). */
    void showEventDialog();

    /** Opens the app's store page to rate it. */
    void openAppRating();

    /** Shows the notice. */
    void showNotice();

    /** Hides the notice. */
    void hideNotice();

    /** A short message (a string resource). */
    void showMessage(int messageRes);

    /** Hides the pay buttons: nothing to pay. */
    void showNoDebts();

    /** The pay buttons offer types. */
    void showPaymentTypes(PaymentTypesModel.PaymentTypes types);

    /** The total panel offers types. */
    void showPaymentTypesNew(PaymentTypesModel.PaymentTypes types);

    /** Shows or hides the pay buttons. */
    void setPayButtonVisible(boolean isVisible);

    /** Shows or hides the total panel. */
    void setPayButtonVisibleNew(boolean isVisible);

    /** How the load from the server stands. */
    void showSyncState(FineSyncModel.State state);

    /** The documents whose fines failed to load (null: the tab's own). */
    void showSyncErrors(@Nullable List<String> titles);

    /** The widget has nothing: the slot asks to add a car. */
    void showWidgetEmpty();

    /** The widget's banner. */
    void showWidgetData(BannerSlimItem item);

    /** No widget: the slot hides. */
    void showWidgetUnavailable();

    /** The widget failed: the slot offers a retry. */
    void showWidgetError();

    /** The sum to pay on the pay buttons. */
    void showTotal(String amount);

    /** The sum to pay and its count on the total panel. */
    void showTotalNew(String amount, String description);

    /** The pay buttons' title. */
    void setPayButtonText(String text);

    /** The count of debts under the pay buttons. */
    void showDebtsCount(String description);
}

/*
 * Lists the operations a fines-list screen exposes: warnings and notices, list content with
 * DiffUtil-based updates, search, refresh and tab state, payment-type selection, widget states,
 * sync state and totals. Several operations come as pairs or overloads, such as showItems with and
 * without a DiffResult, and showMessage with text or an int. Implementers must provide every
 * variant. DefaultImpls.updateListDefault is the only helper, and it forwards to updateList.
 */
package ru.syredex.android.fines.list;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import banner.BannerSlimItem;

import sync.FineSyncModel;

import java.util.List;

import app.loading.BaseView;

import ru.syredex.android.payment.PaymentTypesModel;

public interface ListView extends BaseView {

    void showWarning(final String text);

    void showNotice(final String text);

    void showFines(final List<String> items);

    void showFilter(final FineSyncModel.SyncResult feature);

    /**
     * result can arrive as null when the call comes through DefaultImpls.updateListDefault with
     * bit 2 set, so implementations need a path that works without a precomputed diff.
     */
    void updateList(final List<Object> items,
                    final DiffUtil.DiffResult result);

    void clearList();

    void showFineDetails(final BannerSlimItem banner);

    void showSnackbar(final String message);

    void setSwipeEnabled(final boolean aBoolean);

    void showFineInfo(final String id, final String ssp);

    void showAddFineDialog();

    void setRefreshing(final boolean refresh);

    void setTabPosition(final int position);

    void openSearch();

    void showMessage(final String message);

    void showProgress();

    void hideProgress();

    void setSearchVisible(final boolean isVisible);

    void hideRefreshing();

    void showPaymentTypeChooser();

    void setPaymentType(final PaymentTypesModel.PaymentTypes type);

    void showPaymentType(final PaymentTypesModel.PaymentTypes type);

    void hideEmptyState();

    void showEmptyState();

    void showNoResults();

    void showCount(int count);

    void showSearchQuery(final String query);

    // Substitutes default values for the arguments flagged in the mask, then calls the view.
    abstract class DefaultImpls {
        public static void updateListDefault(ListView view, List items, DiffUtil.DiffResult result, int mask,
                Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateList");
            }
            // items always passes through, and only bit 2 is tested, so a mask of 2 or 3 forwards
            // result as null. A non-null handler throws before the view is called.
            view.updateList(items, (mask & 2) != 0 ? null : result);
        }
    }

    // What the fines list's screen and presenter call besides.

    void showConfirmDialog();

    void onLoadData();

    void onPresenterResume();

    void showInfoDialog();

    void showSettings();

    void onPaymentResult(final Bundle payload);

    /**
     * Overloaded by the next declaration, which also takes a DiffUtil.DiffResult; the argument
     * count decides which one a call site reaches.
     */
    void showItems(final List<Object> items);

    void showItems(final List<Object> items, final DiffUtil.DiffResult diffResult);

    void setBottomPadding(final int padding);

    void setWidgetLoading(final boolean isLoading);

    void scrollToTop();

    void openWebLink(final String link);

    void openStore();

    void openDeepLink(final String link);

    void showEventDialog();

    void openAppRating();

    /**
     * Overloads showNotice(String) with a no-argument form, so an implementation supplies both.
     */
    void showNotice();

    void hideNotice();

    /**
     * Overloads showMessage(String) with an int parameter; call sites pick the variant by argument
     * type.
     */
    void showMessage(final int messageRes);

    void showNoDebts();

    void showPaymentTypes(final PaymentTypesModel.PaymentTypes types);

    void showPaymentTypesNew(final PaymentTypesModel.PaymentTypes types);

    void setPayButtonVisible(final boolean isVisible);

    void setPayButtonVisibleNew(final boolean isVisible);

    void showSyncState(final FineSyncModel.State state);

    void showSyncErrors(final List<String> titles);

    void showWidgetEmpty();

    void showWidgetData(final BannerSlimItem item);

    void showWidgetUnavailable();

    void showWidgetError();

    void showTotal(final String amount);

    void showTotalNew(final String amount, final String description);

    void setPayButtonText(final String text);

    void showDebtsCount(final String description);
}

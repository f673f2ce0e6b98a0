package ru.syredex.android.fines.list;

import androidx.recyclerview.widget.DiffUtil;

import banner.BannerSlimItem;

import sync.FineSyncModel;

import java.util.List;

import app.loading.BaseView;

import ru.syredex.android.payment.PaymentTypesModel;

public interface ListView extends BaseView {

    void showWarning(final String text);

    void showNotice(final String text);

    void showFines(final List items);

    void showFilter(final FineSyncModel.SyncResult feature);

    void updateList(final List items,
                    final DiffUtil.DiffResult result);

    void clearList();

    void showBanner(final BannerSlimItem banner);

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
        /**
         * Only bit 1 is read, and it sends a null DiffResult. Items always pass through, so mask 1
         * changes nothing.
         */
        public static void updateListDefault(ListView view, List items, DiffUtil.DiffResult result, int mask,
                Object handler) {
            // Same rule as the other helpers: any non-null handler throws.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateList");
            }
            view.updateList(items, (mask & 2) != 0 ? null : result);
        }
    }
}

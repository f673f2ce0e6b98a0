/*
 * Declares the calls for a transfer-progress screen: status text, error, message, hiding progress
 * and closing. DefaultImpls.showTransferStatusDefault forwards to showTransferStatus. It passes
 * null as status when mask bit 1 is set and throws if handler is non-null.
 */
package ru.syredex.android.registration.inner.transfer.process;

import app.loading.BaseView;

public interface TransferProcessView extends BaseView {

    void showTransferStatus(final String status);

    void showTransferError();

    void showTransferMessage(final String message);

    void hideTransferProgress();

    void closeTransfer();

    // Substitutes default values for the arguments flagged in the mask, then calls the view.
    abstract class DefaultImpls {
        public static void showTransferStatusDefault(TransferProcessView view, String status, int mask,
                Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showTransferStatus");
            }
            view.showTransferStatus((mask & 1) != 0 ? null : status);
        }
    }
}

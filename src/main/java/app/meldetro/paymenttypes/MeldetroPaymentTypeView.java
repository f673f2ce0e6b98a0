/*
 * The calls a presenter makes on the fuel payment-type screen: its title and description, the list
 * of ways to pay, its content, placeholder or error state, and the next screens it opens (the
 * check, the SBP banks, the e-mail form), or closing.
 */
package app.meldetro.paymenttypes;

import android.os.Bundle;
import java.util.List;
import ru.syredex.android.carbox.meldetro.after_payment.success.email.MeldetroEmailFormArgs;
import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs;
import ru.syredex.android.carbox.meldetro.payment.sbp_banks.SbpBanksScreenArgs;
import moxy.MvpView;

/** The ways to pay for the fuel. */
public interface MeldetroPaymentTypeView extends MvpView {

    void setTitle(String title);

    void showDescription(String description);

    void showPaymentTypes(List<?> data);

    void showContent(Bundle data);

    void showPlaceholder();

    void showError();

    void openCheck(PaymentArgs args);

    void openSbpBanks(SbpBanksScreenArgs args);

    void openEmailForm(MeldetroEmailFormArgs args);

    void close();
}

package sbpbanks;

import java.util.List;
import ru.syredex.android.common.network.response.Bank;
import moxy.MvpView;

/** The banks of the fast payment system to pay fuel with. */
public interface SbpBanksView extends MvpView {

    void showBanks(List<Bank> banks);

    void showError();

    /** Hands the chosen bank back to the screen that asked. */
    void returnBank(Bank bank);
}

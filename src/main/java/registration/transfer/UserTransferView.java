package registration.transfer;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import dictionary.DictionaryAware;

/** Taking over the user's data from another device by a transfer code. */
public interface UserTransferView extends DictionaryAware {

    /** The offer's text, with its link part. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void showOfferText(String plainText, String clickableText);

    /** Opens the offer. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void openDocument(String title);

    /** Tells the user that the data move to this device. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showTransferDialog();

    /** Empties the code field. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void resetCode();
}

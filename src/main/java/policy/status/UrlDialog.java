/*
 * Commands for a dialog view: open a URL once, or close once.
 */
package policy.status;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface UrlDialog extends MvpView {

    @OneExecution
    void openUrl(String url);

    @OneExecution
    void close();
}

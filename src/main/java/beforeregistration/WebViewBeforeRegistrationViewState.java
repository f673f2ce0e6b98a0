/*
 * Passes the presenter's three navigation calls (close, or open the fines or taxes registration)
 * to the attached views through Moxy's command queue. Each method queues a one-execution command,
 * runs the call on every attached view and then removes the command. A command therefore waits in
 * the queue only while no view is attached.
 */
package beforeregistration;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** The commands of WebViewBeforeRegistrationView, kept and replayed to views that attach later. */
public class WebViewBeforeRegistrationViewState extends MvpViewState<WebViewBeforeRegistrationView> implements WebViewBeforeRegistrationView {

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        // The command is queued first: if no view is attached, the method returns here and the
        // command stays, to run once on the next view that attaches.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (WebViewBeforeRegistrationView view : views) {
            view.close();
        }

        // This is reached only after the views have run the call. The one-execution strategy then
        // takes the command out, so a view that attaches later does not close again.
        viewCommands.afterApply(command);
    }

    @Override
    public void openFinesRegistration() {
        OpenFinesRegistrationCommand command = new OpenFinesRegistrationCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (WebViewBeforeRegistrationView view : views) {
            view.openFinesRegistration();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openTaxesRegistration() {
        OpenTaxesRegistrationCommand command = new OpenTaxesRegistrationCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (WebViewBeforeRegistrationView view : views) {
            view.openTaxesRegistration();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The command carries no data: the tag and strategy given to super are all the queue needs to
     * place it and drop it.
     */
    public class CloseCommand extends ViewCommand<WebViewBeforeRegistrationView> {

        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WebViewBeforeRegistrationView view) {
            view.close();
        }
    }

    public class OpenFinesRegistrationCommand extends ViewCommand<WebViewBeforeRegistrationView> {

        OpenFinesRegistrationCommand() {
            super("openFinesRegistration", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WebViewBeforeRegistrationView view) {
            view.openFinesRegistration();
        }
    }

    public class OpenTaxesRegistrationCommand extends ViewCommand<WebViewBeforeRegistrationView> {

        OpenTaxesRegistrationCommand() {
            super("openTaxesRegistration", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WebViewBeforeRegistrationView view) {
            view.openTaxesRegistration();
        }
    }
}

/*
 * Delivers notifyHostFinished to the attached views, or holds it in the queue until one attaches.
 * Under OneExecutionStateStrategy it runs once, and afterApply then removes it.
 */
package registration.webview;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** The commands of WebViewAfterRegistrationView, kept and replayed to views that attach later. */
public class WebViewAfterRegistrationViewState extends MvpViewState<WebViewAfterRegistrationView> implements WebViewAfterRegistrationView {

    @Override
    public void notifyHostFinished() {
        NotifyHostFinishedCommand command = new NotifyHostFinishedCommand();
        viewCommands.beforeApply(command);

        // Without a view the command stays queued, so the host is still notified once a view
        // attaches.
        if (hasNotView()) return;

        for (WebViewAfterRegistrationView view : views) {
            view.notifyHostFinished();
        }

        viewCommands.afterApply(command);
    }

    public class NotifyHostFinishedCommand extends ViewCommand<WebViewAfterRegistrationView> {

        NotifyHostFinishedCommand() {
            super("notifyHostFinished", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WebViewAfterRegistrationView view) {
            view.notifyHostFinished();
        }
    }
}

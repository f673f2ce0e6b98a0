/*
 * Stands between a presenter and the attached landing views. Each method wraps its arguments in a
 * command and records it in the command queue. It then forwards the call to every attached view
 * and reports it to the queue as applied. The queue keeps commands by their strategy, and a view
 * that attaches later gets them replayed through each command's apply. Every method follows the
 * same order; when no view is attached, the command is only recorded.
 */
package landingview;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import java.util.List;
import category.CategoryItem;

/** The view state of NdflkaLandingView: what moxy-compiler would write for it. */
public class NdflkaLandingViewState extends MvpViewState<NdflkaLandingView> implements NdflkaLandingView {

    @Override
    public void showCategories(List<Object> categories) {
        ShowCategoriesCommand command = new ShowCategoriesCommand(categories);
        // Recorded before the view check, so the command is kept even with no view. Under its
        // strategy it takes the place of an earlier showCategories command.
        viewCommands.beforeApply(command);

        // With no view attached there is nothing to deliver, and the queued command waits for the
        // next view to attach.
        if (hasNotView()) {
            return;
        }

        // Each attached view gets the same call, in the set's order.
        for (NdflkaLandingView view : views) {
            view.showCategories(categories);
        }

        // Gives the strategy its hook after delivery; this step is reached only when at least one
        // view got the call.
        viewCommands.afterApply(command);
    }

    @Override
    public void selectCategory(CategoryItem item) {
        SelectCategoryCommand command = new SelectCategoryCommand(item);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (NdflkaLandingView view : views) {
            view.selectCategory(item);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMaxAmount(long amount) {
        ShowMaxAmountCommand command = new ShowMaxAmountCommand(amount);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (NdflkaLandingView view : views) {
            view.showMaxAmount(amount);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMaxTaxAmount(long amount) {
        ShowMaxTaxAmountCommand command = new ShowMaxTaxAmountCommand(amount);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (NdflkaLandingView view : views) {
            view.showMaxTaxAmount(amount);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showAmounts(long amount, long taxAmount) {
        // Both amounts travel in one command, so a replay restores them together rather than one
        // at a time.
        ShowAmountsCommand command = new ShowAmountsCommand(amount, taxAmount);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (NdflkaLandingView view : views) {
            view.showAmounts(amount, taxAmount);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showFeatures(List<Object> features) {
        ShowFeaturesCommand command = new ShowFeaturesCommand(features);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (NdflkaLandingView view : views) {
            view.showFeatures(features);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carries one call's arguments so the queue can replay it: apply calls the same method on
     * whatever view it is given.
     */
    public class ShowCategoriesCommand extends ViewCommand<NdflkaLandingView> {
        public final List<Object> categories;

        ShowCategoriesCommand(List<Object> categories) {
            // The method name and strategy class given here let the queue find and replace an
            // earlier command of the same method.
            super("showCategories", AddToEndSingleStrategy.class);
            this.categories = categories;
        }

        @Override
        public void apply(NdflkaLandingView mvpView) {
            mvpView.showCategories(categories);
        }
    }

    public class SelectCategoryCommand extends ViewCommand<NdflkaLandingView> {
        public final CategoryItem item;

        /**
         * Package-private, so commands are only made by this view state's methods.
         */
        SelectCategoryCommand(CategoryItem item) {
            super("selectCategory", AddToEndSingleStrategy.class);
            this.item = item;
        }

        @Override
        public void apply(NdflkaLandingView mvpView) {
            mvpView.selectCategory(item);
        }
    }

    public class ShowMaxAmountCommand extends ViewCommand<NdflkaLandingView> {
        public final long amount;

        ShowMaxAmountCommand(long amount) {
            super("showMaxAmount", AddToEndSingleStrategy.class);
            this.amount = amount;
        }

        @Override
        public void apply(NdflkaLandingView mvpView) {
            mvpView.showMaxAmount(amount);
        }
    }

    public class ShowMaxTaxAmountCommand extends ViewCommand<NdflkaLandingView> {
        public final long amount;

        ShowMaxTaxAmountCommand(long amount) {
            super("showMaxTaxAmount", AddToEndSingleStrategy.class);
            this.amount = amount;
        }

        @Override
        public void apply(NdflkaLandingView mvpView) {
            mvpView.showMaxTaxAmount(amount);
        }
    }

    public class ShowAmountsCommand extends ViewCommand<NdflkaLandingView> {
        public final long amount;
        public final long taxAmount;

        /**
         * Stores both values, so a replay of this command restores them as one pair.
         */
        ShowAmountsCommand(long amount, long taxAmount) {
            super("showAmounts", AddToEndSingleStrategy.class);
            this.amount = amount;
            this.taxAmount = taxAmount;
        }

        @Override
        public void apply(NdflkaLandingView mvpView) {
            mvpView.showAmounts(amount, taxAmount);
        }
    }

    public class ShowFeaturesCommand extends ViewCommand<NdflkaLandingView> {
        public final List<Object> features;

        ShowFeaturesCommand(List<Object> features) {
            super("showFeatures", AddToEndSingleStrategy.class);
            this.features = features;
        }

        /**
         * A replay passes the stored list object to the view.
         */
        @Override
        public void apply(NdflkaLandingView mvpView) {
            mvpView.showFeatures(features);
        }
    }
}

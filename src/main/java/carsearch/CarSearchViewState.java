/*
 * Moxy view state for the car search screen: it sits between the presenter and any attached
 * CarSearchView instances, turning every call into a ViewCommand so the call can be replayed to
 * views that attach later. Each method follows one order: build the command, hand it to
 * viewCommands.beforeApply, return if no view is attached, forward the call to every attached
 * view, then call afterApply. The nested command classes choose the replay rule: list, text,
 * search result, keyboard and exit calls use AddToEndStrategy, while loading, content and error
 * calls use OneExecutionStateStrategy.
 */
package carsearch;

import android.os.Bundle;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.profile.transport.sts.model.entities.CarBrand;
import ru.syredex.android.profile.transport.sts.model.entities.CarModel;

public class CarSearchViewState extends MvpViewState<CarSearchView> implements CarSearchView {

    @Override
    public void showError(Bundle errorBundle) {
        CarSearchViewState.ShowErrorCommand command =
                new CarSearchViewState.ShowErrorCommand(errorBundle);

        // beforeApply goes first so the strategy records the command even when nothing is attached
        // yet; a view attaching afterwards receives it from the queue.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so with OneExecutionStateStrategy the error stays
        // queued until a view actually shows it.
        if (hasNotView()) {
            return;
        }

        for (CarSearchView view : views) {
            view.showError(errorBundle);
        }

        // afterApply lets the strategy react to delivery; for this one-shot command that means
        // removing it, so a later reattach does not show the same error again.
        viewCommands.afterApply(command);
    }

    @Override
    public void setSearchText(String text) {
        CarSearchViewState.SetSearchTextCommand command =
                new CarSearchViewState.SetSearchTextCommand(text);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CarSearchView view : views) {
            view.setSearchText(text);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void searchDone(CarBrand brand, CarModel model) {
        CarSearchViewState.SearchDoneCommand command =
                new CarSearchViewState.SearchDoneCommand(brand, model);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CarSearchView view : views) {
            view.searchDone(brand, model);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void exit() {
        CarSearchViewState.ExitCommand command = new CarSearchViewState.ExitCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CarSearchView view : views) {
            view.exit();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideKeyboard() {
        CarSearchViewState.HideKeyboardCommand command = new CarSearchViewState.HideKeyboardCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CarSearchView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        CarSearchViewState.ShowContentCommand command = new CarSearchViewState.ShowContentCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CarSearchView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        CarSearchViewState.ShowLoadingCommand command = new CarSearchViewState.ShowLoadingCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CarSearchView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setItems(List items) {
        // With AddToEndStrategy every call adds another command rather than replacing the previous
        // one, so three calls made before a view attaches are replayed as three setItems calls in
        // order.
        CarSearchViewState.SetItemsCommand command = new CarSearchViewState.SetItemsCommand(items);

        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CarSearchView view : views) {
            view.setItems(items);
        }

        viewCommands.afterApply(command);
    }

    public class SetItemsCommand extends ViewCommand<CarSearchView> {

        /**
         * Keeps the caller's list reference, not a copy, so changes made to that list later are
         * visible on replay.
         */
        public final List items;

        SetItemsCommand(List items) {
            // The tag names the command for the strategy; AddToEndStrategy keeps it queued after
            // delivery.
            super("setItems", AddToEndStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(CarSearchView mvpView) {
            mvpView.setItems(items);
        }
    }

    public class SetSearchTextCommand extends ViewCommand<CarSearchView> {

        public final String searchText;

        SetSearchTextCommand(String searchText) {
            super("setSearchText", AddToEndStrategy.class);
            this.searchText = searchText;
        }

        @Override
        public void apply(CarSearchView mvpView) {
                mvpView.setSearchText(searchText);
            }
    }

    public class SearchDoneCommand extends ViewCommand<CarSearchView> {

        /**
         * Brand and model are stored as passed, null included, and are always delivered together
         * in one searchDone call.
         */
        public final CarBrand brand;
        public final CarModel model;

        SearchDoneCommand(CarBrand brand, CarModel model) {
            super("searchDone", AddToEndStrategy.class);
            this.brand = brand;
            this.model = model;
        }

        @Override
        public void apply(CarSearchView mvpView) {
            mvpView.searchDone(brand, model);
        }
    }

    public class HideKeyboardCommand extends ViewCommand<CarSearchView> {

        HideKeyboardCommand() {
            super("hideKeyboard", AddToEndStrategy.class);
        }

        @Override
        public void apply(CarSearchView mvpView) {
            mvpView.hideKeyboard();
        }
    }

    /**
     * Kept after delivery under AddToEndStrategy, so a view that attaches again is sent exit
     * again.
     */
    public class ExitCommand extends ViewCommand<CarSearchView> {

        ExitCommand() {
            super("exit", AddToEndStrategy.class);
        }

        @Override
        public void apply(CarSearchView mvpView) {
            mvpView.exit();
        }
    }

    /**
     * One execution only: delivered once, then dropped, so a reattached view does not replay an
     * old loading indicator.
     */
    public class ShowLoadingCommand extends ViewCommand<CarSearchView> {

        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CarSearchView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowContentCommand extends ViewCommand<CarSearchView> {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CarSearchView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowErrorCommand extends ViewCommand<CarSearchView> {

        /**
         * The bundle is held by reference and passed unchanged to showError.
         */
        public final Bundle errorBundle;

        ShowErrorCommand(Bundle errorBundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.errorBundle = errorBundle;
        }

        @Override
        public void apply(CarSearchView mvpView) {
            mvpView.showError(errorBundle);
        }
    }
}

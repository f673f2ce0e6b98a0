package ru.syredex.android.fines.list;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import banner.BannerSlimItem;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.payment.PaymentTypesModel;
import sync.FineSyncModel;

/**
 * Keeps the list's latest state for each call, and delivers one-shot actions (links, dialogs, the
 * store) once.
 */
public class ListViewState extends MvpViewState<ListView> implements ListView {

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle errorBundle) {
        ShowErrorCommand command = new ShowErrorCommand(errorBundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showError(errorBundle);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showWarning(String text) {
        ShowWarningCommand command = new ShowWarningCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showWarning(text);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showNotice(String text) {
        ShowNoticeCommand command = new ShowNoticeCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showNotice(text);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showFines(List items) {
        ShowFinesCommand command = new ShowFinesCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showFines(items);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showFilter(FineSyncModel.SyncResult feature) {
        ShowFilterCommand command = new ShowFilterCommand(feature);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showFilter(feature);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateList(List items, DiffUtil.DiffResult result) {
        UpdateListCommand command = new UpdateListCommand(items, result);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.updateList(items, result);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void clearList() {
        ClearListCommand command = new ClearListCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.clearList();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showBanner(BannerSlimItem banner) {
        ShowBannerCommand command = new ShowBannerCommand(banner);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showBanner(banner);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSnackbar(String message) {
        ShowSnackbarCommand command = new ShowSnackbarCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showSnackbar(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setSwipeEnabled(boolean aBoolean) {
        SetSwipeEnabledCommand command = new SetSwipeEnabledCommand(aBoolean);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.setSwipeEnabled(aBoolean);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showFineInfo(String id, String ssp) {
        ShowFineInfoCommand command = new ShowFineInfoCommand(id, ssp);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showFineInfo(id, ssp);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showAddFineDialog() {
        ShowAddFineDialogCommand command = new ShowAddFineDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showAddFineDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setRefreshing(boolean refresh) {
        SetRefreshingCommand command = new SetRefreshingCommand(refresh);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.setRefreshing(refresh);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setTabPosition(int position) {
        SetTabPositionCommand command = new SetTabPositionCommand(position);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.setTabPosition(position);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openSearch() {
        OpenSearchCommand command = new OpenSearchCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.openSearch();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setSearchVisible(boolean isVisible) {
        SetSearchVisibleCommand command = new SetSearchVisibleCommand(isVisible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.setSearchVisible(isVisible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideRefreshing() {
        HideRefreshingCommand command = new HideRefreshingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.hideRefreshing();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPaymentTypeChooser() {
        ShowPaymentTypeChooserCommand command = new ShowPaymentTypeChooserCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showPaymentTypeChooser();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setPaymentType(PaymentTypesModel.PaymentTypes type) {
        SetPaymentTypeCommand command = new SetPaymentTypeCommand(type);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.setPaymentType(type);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPaymentType(PaymentTypesModel.PaymentTypes type) {
        ShowPaymentTypeCommand command = new ShowPaymentTypeCommand(type);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showPaymentType(type);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideEmptyState() {
        HideEmptyStateCommand command = new HideEmptyStateCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.hideEmptyState();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyState() {
        ShowEmptyStateCommand command = new ShowEmptyStateCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showEmptyState();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showNoResults() {
        ShowNoResultsCommand command = new ShowNoResultsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showNoResults();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showCount(int count) {
        ShowCountCommand command = new ShowCountCommand(count);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showCount(count);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSearchQuery(String query) {
        ShowSearchQueryCommand command = new ShowSearchQueryCommand(query);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showSearchQuery(query);
        }

        viewCommands.afterApply(command);
    }

    public class ShowLoadingCommand extends ViewCommand<ListView> {
        ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowContentCommand extends ViewCommand<ListView> {
        ShowContentCommand() {
            super("showContent", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowErrorCommand extends ViewCommand<ListView> {
        public final Bundle errorBundle;

        ShowErrorCommand(Bundle errorBundle) {
            super("showError", AddToEndSingleStrategy.class);
            this.errorBundle = errorBundle;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showError(errorBundle);
        }
    }

    public class ShowWarningCommand extends ViewCommand<ListView> {
        public final String text;

        ShowWarningCommand(String text) {
            super("showWarning", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showWarning(text);
        }
    }

    public class ShowNoticeCommand extends ViewCommand<ListView> {
        public final String text;

        ShowNoticeCommand(String text) {
            super("showNotice", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showNotice(text);
        }
    }

    public class ShowFinesCommand extends ViewCommand<ListView> {
        public final List items;

        ShowFinesCommand(List items) {
            super("showFines", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showFines(items);
        }
    }

    public class ShowFilterCommand extends ViewCommand<ListView> {
        public final FineSyncModel.SyncResult feature;

        ShowFilterCommand(FineSyncModel.SyncResult feature) {
            super("showFilter", AddToEndSingleStrategy.class);
            this.feature = feature;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showFilter(feature);
        }
    }

    public class UpdateListCommand extends ViewCommand<ListView> {
        public final List items;
        public final DiffUtil.DiffResult result;

        UpdateListCommand(List items, DiffUtil.DiffResult result) {
            super("updateList", AddToEndSingleStrategy.class);
            this.items = items;
            this.result = result;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.updateList(items, result);
        }
    }

    public class ClearListCommand extends ViewCommand<ListView> {
        ClearListCommand() {
            super("clearList", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.clearList();
        }
    }

    public class ShowBannerCommand extends ViewCommand<ListView> {
        public final BannerSlimItem banner;

        ShowBannerCommand(BannerSlimItem banner) {
            super("showBanner", AddToEndSingleStrategy.class);
            this.banner = banner;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showBanner(banner);
        }
    }

    public class ShowSnackbarCommand extends ViewCommand<ListView> {
        public final String message;

        ShowSnackbarCommand(String message) {
            super("showSnackbar", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showSnackbar(message);
        }
    }

    public class SetSwipeEnabledCommand extends ViewCommand<ListView> {
        public final boolean aBoolean;

        SetSwipeEnabledCommand(boolean aBoolean) {
            super("setSwipeEnabled", AddToEndSingleStrategy.class);
            this.aBoolean = aBoolean;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.setSwipeEnabled(aBoolean);
        }
    }

    public class ShowFineInfoCommand extends ViewCommand<ListView> {
        public final String id;
        public final String ssp;

        ShowFineInfoCommand(String id, String ssp) {
            super("showFineInfo", AddToEndSingleStrategy.class);
            this.id = id;
            this.ssp = ssp;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showFineInfo(id, ssp);
        }
    }

    public class ShowAddFineDialogCommand extends ViewCommand<ListView> {
        ShowAddFineDialogCommand() {
            super("showAddFineDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showAddFineDialog();
        }
    }

    public class SetRefreshingCommand extends ViewCommand<ListView> {
        public final boolean refresh;

        SetRefreshingCommand(boolean refresh) {
            super("setRefreshing", AddToEndSingleStrategy.class);
            this.refresh = refresh;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.setRefreshing(refresh);
        }
    }

    public class SetTabPositionCommand extends ViewCommand<ListView> {
        public final int position;

        SetTabPositionCommand(int position) {
            super("setTabPosition", AddToEndSingleStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.setTabPosition(position);
        }
    }

    public class OpenSearchCommand extends ViewCommand<ListView> {
        OpenSearchCommand() {
            super("openSearch", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.openSearch();
        }
    }

    public class ShowMessageCommand extends ViewCommand<ListView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showMessage(message);
        }
    }

    public class ShowProgressCommand extends ViewCommand<ListView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<ListView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class SetSearchVisibleCommand extends ViewCommand<ListView> {
        public final boolean isVisible;

        SetSearchVisibleCommand(boolean isVisible) {
            super("setSearchVisible", AddToEndSingleStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.setSearchVisible(isVisible);
        }
    }

    public class HideRefreshingCommand extends ViewCommand<ListView> {
        HideRefreshingCommand() {
            super("hideRefreshing", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.hideRefreshing();
        }
    }

    public class ShowPaymentTypeChooserCommand extends ViewCommand<ListView> {
        ShowPaymentTypeChooserCommand() {
            super("showPaymentTypeChooser", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showPaymentTypeChooser();
        }
    }

    public class SetPaymentTypeCommand extends ViewCommand<ListView> {
        public final PaymentTypesModel.PaymentTypes type;

        SetPaymentTypeCommand(PaymentTypesModel.PaymentTypes type) {
            super("setPaymentType", AddToEndSingleStrategy.class);
            this.type = type;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.setPaymentType(type);
        }
    }

    public class ShowPaymentTypeCommand extends ViewCommand<ListView> {
        public final PaymentTypesModel.PaymentTypes type;

        ShowPaymentTypeCommand(PaymentTypesModel.PaymentTypes type) {
            super("showPaymentType", AddToEndSingleStrategy.class);
            this.type = type;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showPaymentType(type);
        }
    }

    public class HideEmptyStateCommand extends ViewCommand<ListView> {
        HideEmptyStateCommand() {
            super("hideEmptyState", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.hideEmptyState();
        }
    }

    public class ShowEmptyStateCommand extends ViewCommand<ListView> {
        ShowEmptyStateCommand() {
            super("showEmptyState", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showEmptyState();
        }
    }

    public class ShowNoResultsCommand extends ViewCommand<ListView> {
        ShowNoResultsCommand() {
            super("showNoResults", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showNoResults();
        }
    }

    public class ShowCountCommand extends ViewCommand<ListView> {
        public final int count;

        ShowCountCommand(int count) {
            super("showCount", OneExecutionStateStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showCount(count);
        }
    }

    public class ShowSearchQueryCommand extends ViewCommand<ListView> {
        public final String query;

        ShowSearchQueryCommand(String query) {
            super("showSearchQuery", AddToEndSingleStrategy.class);
            this.query = query;
        }

        @Override
        public void apply(ListView mvpView) {
            mvpView.showSearchQuery(query);
        }
    }
}

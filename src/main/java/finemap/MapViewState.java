/*
 * Stands between a presenter and its map views: each call is first queued as a command, then run
 * on every attached view, then handed back to the queue's strategy. The setup, camera and marker
 * commands keep only their latest call and are replayed; close runs once.
 */
package finemap;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records every call as a command so that a view which attaches or re-attaches is brought to the
 * same state.
 */
public class MapViewState extends MvpViewState<MapView> implements MapView {

    @Override
    public void setupMap() {
        // beforeApply queues the command before any view is checked, so a call made while no view
        // is attached still reaches the next view that attaches.
        SetupMapCommand command = new SetupMapCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MapView view : views) {
            view.setupMap();
        }

        // afterApply lets the command's strategy act once the views have run it; a one-execution
        // command such as close is dropped from the queue here.
        viewCommands.afterApply(command);
    }

    @Override
    public void moveCamera(double latitude, double longitude) {
        // With AddToEndSingleStrategy a newer moveCamera replaces the queued one: after
        // moveCamera(55.7, 37.6) then moveCamera(59.9, 30.3), a view that attaches gets only the
        // second position.
        MoveCameraCommand command = new MoveCameraCommand(latitude, longitude);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MapView view : views) {
            view.moveCamera(latitude, longitude);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMarker(double latitude, double longitude, String title) {
        // Latitude, longitude and title are kept on the command so that a replay shows the same
        // marker.
        ShowMarkerCommand command = new ShowMarkerCommand(latitude, longitude, title);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MapView view : views) {
            view.showMarker(latitude, longitude, title);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MapView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    public class SetupMapCommand extends ViewCommand<MapView> {

        SetupMapCommand() {
            super("setupMap", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MapView mvpView) {
            mvpView.setupMap();
        }
    }

    public class MoveCameraCommand extends ViewCommand<MapView> {
        public final double latitude;
        public final double longitude;

        MoveCameraCommand(double latitude, double longitude) {
            super("moveCamera", AddToEndSingleStrategy.class);
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public void apply(MapView mvpView) {
            mvpView.moveCamera(latitude, longitude);
        }
    }

    public class ShowMarkerCommand extends ViewCommand<MapView> {
        public final double latitude;
        public final double longitude;
        public final String title;

        ShowMarkerCommand(double latitude, double longitude, String title) {
            super("showMarker", AddToEndSingleStrategy.class);
            this.latitude = latitude;
            this.longitude = longitude;
            this.title = title;
        }

        @Override
        public void apply(MapView mvpView) {
            mvpView.showMarker(latitude, longitude, title);
        }
    }

    public class CloseCommand extends ViewCommand<MapView> {

        /**
         * OneExecutionStateStrategy: close waits in the queue while no view is attached, runs on
         * the first view that attaches and is then removed, so a recreated view isn't closed
         * again.
         */
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MapView mvpView) {
            mvpView.close();
        }
    }
}

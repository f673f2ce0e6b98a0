/*
 * The calls a presenter makes on the fine's map; MapViewState records them and replays them to any
 * view that attaches later.
 */
package finemap;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/** The map of a fine's place. */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface MapView extends MvpView {

    void setupMap();

    void moveCamera(double latitude, double longitude);

    void showMarker(double latitude, double longitude, String title);

    void close();
}

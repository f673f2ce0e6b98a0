/*
 * View contract for the car search screen: result list, query text, the chosen brand and model,
 * exit and keyboard hiding, on top of BaseView.
 */
package carsearch;

import java.util.List;

import app.loading.BaseView;
import ru.syredex.android.profile.transport.sts.model.entities.CarBrand;
import ru.syredex.android.profile.transport.sts.model.entities.CarModel;

public interface CarSearchView extends BaseView {

    /**
     * The items list is raw, so element types are not checked here.
     */
    void setItems(List items);

    void setSearchText(String text);

    void searchDone(CarBrand brand, CarModel model);

    void exit();

    void hideKeyboard();
}

/*
 * Gives Moxy one field to fill on FinesListFragment. Moxy asks getTag for the fragment's tag and
 * reuses a presenter stored under it, or else calls providePresenter. Then bind writes the
 * presenter into the fragment's field.
 */
package ru.syredex.android.fines.list;

import java.util.ArrayList;
import java.util.List;
import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Binds FinesListFragment's @InjectPresenter field, as moxy-compiler would generate it: the
 * presenter comes from its @ProvidePresenter method, under the tag of its @ProvidePresenterTag.
 */
public class FinesListFragment$$PresentersBinder extends PresenterBinder<FinesListFragment> {
    public List<PresenterField<? super FinesListFragment>> getPresenterFields() {
        // Capacity 1, since the fragment has a single presenter field.
        List<PresenterField<? super FinesListFragment>> presenters = new ArrayList<>(1);
        presenters.add(new PresenterBinder());
        return presenters;
    }

    public class PresenterBinder extends PresenterField<FinesListFragment> {
        public PresenterBinder() {
            super("presenter", null, FinesListPresenter.class);
        }

        @Override
        public void bind(FinesListFragment target, MvpPresenter presenter) {
            // The cast throws ClassCastException if a presenter of another class is stored under
            // the same tag.
            target.presenter = (FinesListPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(FinesListFragment delegated) {
            return delegated.createPresenter();
        }

        @Override
        public String getTag(FinesListFragment delegated) {
            return delegated.buildPresenterTag();
        }
    }
}

package abouttaxes;

import moxy.viewstate.MvpViewState;
import ru.syredex.android.taxes.about.AboutTaxesView;

/** The about-taxes screen's view state: its view has no commands to keep. */
public class AboutTaxesViewState extends MvpViewState<AboutTaxesView> implements AboutTaxesView {
}

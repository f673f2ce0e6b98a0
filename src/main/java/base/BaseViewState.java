/*
 * Empty Moxy view state over the bare MvpView, adding no commands of its own.
 */
package base;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class BaseViewState extends MvpViewState<MvpView> implements MvpView {
}

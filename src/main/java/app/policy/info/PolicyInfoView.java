/*
 * Calls a presenter makes on the policy info screen: closing, opening settings or an error dialog,
 * and showing two actions.
 */
package app.policy.info;

import java.util.List;

import moxy.MvpView;

public interface PolicyInfoView extends MvpView {

    void closeWithInvalidatePolicyResult(String policyId);

    void openNotificationsSettingsScreen(String title);

    void openIncorrectPolicyInfoDialog(List policyErrors);

    void close();

    void showIncorrectPolicyInfoAction();

    void showOpenNotificationSettingsAction();
}

/*
 * Wraps the fines pager in a configurable container screen, supplying its screen id, its container
 * tag, FinesPagerFragment as content and ActionWebViewFragment for web configs.
 */
package ru.syredex.android.fines.pager

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.navigation.ScreenId
import app.navigation.WebViewConfig
import configurable.BaseConfigurableFragment
import ru.syredex.android.webview.ActionWebViewFragment

class FinesScreen : BaseConfigurableFragment() {

	override fun createPresenterParams() = ScreenId.SCREEN_ID_FINE_LIST

	override fun getContainerTag() = "tag_fines"

	override fun shouldPassArguments() = true

	override fun createContentFragment(): Fragment = FinesPagerFragment()

	override fun createWebFragment(config: WebViewConfig): Fragment {
		return ActionWebViewFragment.newInstance(config)
	}

	companion object {
		fun newInstance(
			targetItemId: Long?,
			openNotificationSettings: Boolean,
			args: Bundle
		) : FinesScreen {
			val fragment = FinesScreen()
			// A null targetItemId is stored as null, which getLong reads back as the ALL default;
			// putAll runs afterwards, so matching keys in args overwrite both entries.
			val bundle = bundleOf(
				ARG_TARGET_ITEM_ID to targetItemId,
				ARG_IS_OPEN_NOTIFICATION_SETTINGS to openNotificationSettings
			)
			bundle.putAll(args)
			fragment.arguments = bundle
			return fragment
		}
	}
}

/*
 * Builds the launcher shortcuts for profile, taxes, fines and payment, each with a fixed id and
 * rank, whose label, icon and intents depend on the flags or counts passed in. Shortcuts with
 * several intents use setIntents, which builds a back stack when the shortcut is launched: for
 * example, the main screen on the feed tab, then the profile, then an adding screen, with the last
 * intent shown on top. Every intent gets an empty action and carries a source bundle holding the
 * push analytics source string; intents to MainActivity carry that bundle nested under
 * extra_additional_data. The builders are Context extensions, so the caller's context supplies the
 * strings and icons.
 */
package ru.syredex.android.main

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Icon
import androidx.core.os.bundleOf
import app.profile.menu.DocumentType
import ru.syredex.android.R
import ru.syredex.android.common.ui.webview.FullscreenWebViewActivity
import ru.syredex.android.profile.ProfileActivity
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity
import ru.syredex.android.uin.RenbeLixActivity

object ShortcutFactory {

    /**
     * The label and intent branches must stay in the same order. Traced: with no profile, the
     * disabled label and the transport-adding stack; with a profile but no tax profile, the add
     * label and the driver-license-adding stack; with both and no expired document, the taxes
     * label and the tax-docs stack; otherwise the plain label and the profile screen alone. For
     * example, (true, false, true) gives the taxes label and three intents ending at
     * AddTaxDocsActivity.
     */
    fun Context.createProfileShortcut(isProfileAdded: Boolean, isGibdDocumentExpired: Boolean, isTaxProfileAdded: Boolean): ShortcutInfo {
        val id = "id3"

        val shortAffordanceRes = when {
            !isProfileAdded -> R.string.profile_shortcut_short_disabled
            isProfileAdded && !isTaxProfileAdded -> R.string.profile_shortcut_short_add
            isProfileAdded && isTaxProfileAdded && !isGibdDocumentExpired -> R.string.profile_shortcut_short_taxes
            else -> R.string.profile_shortcut_short
        }

        val label = getString(shortAffordanceRes)

        val intents = when {
            !isProfileAdded -> createTransportIntents(this)
            isProfileAdded && !isTaxProfileAdded -> createAddIntents(this)
            isProfileAdded && isTaxProfileAdded && !isGibdDocumentExpired -> createTaxIntents(this)
            else -> createProfileIntents(this)
        }

        val iconRes = R.drawable.ic_ic_16_avatar_shortcut

        val icon = Icon.createWithResource(this, iconRes)

        return ShortcutInfo.Builder(this, id)
            .setShortLabel(label)
            .setRank(1)
            .setIcon(icon)
            .setIntents(intents)
            .build()
    }

    fun Context.createTaxShortcut(countPayments: Int): ShortcutInfo {
        val id = "id2"

        // A positive count fills the active label with that number, so 3 payments give the
        // formatted string with 3; zero or a negative count gives the plain label.
        val label = when {
            countPayments > 0 -> getString(R.string.tax_shortcut_short_active, countPayments)
            else -> getString(R.string.tax_shortcut_short)
        }

        val intent = createTaxesIntent(this)

        val iconRes = R.drawable.ic_ic_16_tnames_shortcut

        val icon = Icon.createWithResource(this, iconRes)

        return ShortcutInfo.Builder(this, id)
            .setShortLabel(label)
            .setRank(2)
            .setIcon(icon)
            .setIntent(intent)
            .build()
    }

    fun Context.createFinesShortcut(countFines: Int): ShortcutInfo {
        val id = "id1"

        val label = when {
            countFines > 0 -> getString(R.string.fines_shortcut_short_active, countFines)
            else -> getString(R.string.fines_shortcut_short)
        }

        val intent = createFinesIntent(this)

        val iconRes = R.drawable.ic_ic_16_fines_shortcut

        val icon = Icon.createWithResource(this, iconRes)

        return ShortcutInfo.Builder(this, id)
            .setShortLabel(label)
            .setRank(3)
            .setIcon(icon)
            .setIntent(intent)
            .build()
    }

    /**
     * When installed, the shortcut opens a single full-screen web view with the install label and
     * icon; otherwise it opens a two-step stack, the fines tab and then RenbeLixActivity. Its rank
     * is 0, against 1 for profile, 2 for taxes and 3 for fines.
     */
    fun Context.createPaymentShortcut(isApplicationInstalled: Boolean): ShortcutInfo {
        val id = "id4"

        val label = when {
            isApplicationInstalled -> getString(R.string.payment_shortcut_install)
            else -> getString(R.string.payment_shortcut_short)
        }

        val intents = when {
            isApplicationInstalled -> createFullscreenIntents(this)
            else -> createFinesIntents(this)
        }

        val iconRes = when {
            isApplicationInstalled -> R.drawable.ic_ic_16_install_shortcut
            else -> R.drawable.ic_ic_24_payment_shortcut
        }

        val icon = Icon.createWithResource(this, iconRes)

        return ShortcutInfo.Builder(this, id)
            .setShortLabel(label)
            .setRank(0)
            .setIcon(icon)
            .setIntents(intents)
            .build()
    }

    private fun createProfileIntents(context: Context) = arrayOf(
        ProfileActivity.createIntent(context, createSourceBundle(context)).withEmptyAction()
    )

    /**
     * Back stack: main screen on the feed tab, then the profile, then the adding screen for a
     * driver license document.
     */
    private fun createAddIntents(context: Context) = arrayOf(
        MainActivity.createIntent(context, "tag_feed", createAdditionalBundle(context), clearTop = false).withEmptyAction(),
        ProfileActivity.createIntent(context, createSourceBundle(context)).withEmptyAction(),
        AddingActivity.createIntent(
            context,
            type = DocumentType.DL,
            extras = createSourceBundle(context),
            title = context.getString(R.string.driver_license_add_document)
        ).withEmptyAction()
    )

    /**
     * The same stack as createAddIntents, except that the adding screen gets the TRANSPORT
     * document type.
     */
    private fun createTransportIntents(context: Context) = arrayOf(
        MainActivity.createIntent(context, "tag_feed", createAdditionalBundle(context), clearTop = false).withEmptyAction(),
        ProfileActivity.createIntent(context, createSourceBundle(context)).withEmptyAction(),
        AddingActivity.createIntent(
            context,
            type = DocumentType.TRANSPORT,
            extras = createSourceBundle(context),
            title = context.getString(R.string.driver_license_add_document)
        ).withEmptyAction()
    )

    /**
     * Back stack: main screen on the feed tab, then the profile, then the tax documents screen on
     * top.
     */
    private fun createTaxIntents(context: Context) = arrayOf(
        MainActivity.createIntent(context, "tag_feed", createAdditionalBundle(context), clearTop = false).withEmptyAction(),
        ProfileActivity.createIntent(context, createSourceBundle(context)).withEmptyAction(),
        AddTaxDocsActivity.createIntent(context, createSourceBundle(context)).withEmptyAction()
    )

    private fun createFinesIntents(context: Context) = arrayOf(
        MainActivity.createIntent(context, "tag_fines", createAdditionalBundle(context), clearTop = false).withEmptyAction(),
        RenbeLixActivity.createIntent(context, createSourceBundle(context)).withEmptyAction()
    )

    private fun createFullscreenIntents(context: Context) = arrayOf(
        FullscreenWebViewActivity.createIntent(context, context.getString(R.string.mrekv_title), withBackground = false, extras = createSourceBundle(context)).withEmptyAction()
    )

    /**
     * A single intent that opens the main screen on the fines tab without clearing the top of the
     * stack.
     */
    private fun createFinesIntent(context: Context) = MainActivity.createIntent(context, "tag_fines", additionalData = createAdditionalBundle(context), clearTop = false).withEmptyAction()

    // Shortcut intents carry an empty action
    private fun Intent.withEmptyAction(): Intent {
        // Changes the intent itself and returns it, so the call can be chained inside the array
        // builders.
        action = ""
        return this
    }

    /**
     * Wraps the source bundle one level deeper for MainActivity intents, whereas other activities
     * receive the source bundle directly.
     */
    private fun createAdditionalBundle(context: Context) = bundleOf(
        "extra_additional_data" to createSourceBundle(context)
    )

    private fun createSourceBundle(context: Context) = bundleOf(
        "extra_source" to context.getString(R.string.analytics_source_push)
    )

    /**
     * A single intent that opens the main screen on the taxes tab, built like the fines intent.
     */
    private fun createTaxesIntent(context: Context) = MainActivity.createIntent(context, "tag_taxes", additionalData = createAdditionalBundle(context), clearTop = false).withEmptyAction()
}

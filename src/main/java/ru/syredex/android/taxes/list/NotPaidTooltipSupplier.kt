/*
 * Supplies the not-paid tooltip text by looking up its key in the tooltip config map, or null when
 * the key is absent.
 */
package ru.syredex.android.taxes.list

import config.TooltipConfig

internal class NotPaidTooltipSupplier(
    private val tooltipConfig: TooltipConfig,
) : () -> String? {

    override fun invoke(): String? {
        return tooltipConfig
            .getTooltipConfig()[TooltipConfig.Key.TAXES_NOT_PAID_TOOLTIP.value]
            ?.toString()
    }
}

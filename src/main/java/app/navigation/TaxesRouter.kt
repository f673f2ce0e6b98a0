/*
 * Builds the tax details screen and the add tax documents screen from their args and passes each
 * to the router's e, with one call per method.
 */
package app.navigation

import app.navigation2.Screens
import ru.syredex.android.taxes.add.combo.AddTaxDocsFragment
import ru.syredex.android.taxes.details.TaxDetailsArgs
import u1.m_2

class TaxesRouter(private val router: m_2) : Router.TaxDetailsScreens {

    override fun openTaxDetailsScreen(args: TaxDetailsArgs) {
        router.e(Screens.taxDetailsScreen(args))
    }

    override fun openAddTaxDocsScreen(args: AddTaxDocsFragment.Companion.AddTaxDocsArgs) {
        router.e(Screens.addTaxDocsScreen(args))
    }

}

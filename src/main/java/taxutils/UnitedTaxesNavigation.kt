package taxutils

import app.navigation.Router

/** Opens the tax service's page that explains the single tax account. */
fun Router.openUnitedTaxesInfo() = coreScreens.openFullscreenWebview(UNITED_TAXES_INFO_URL)

private const val UNITED_TAXES_INFO_URL = "https://www.nalog.gov.ru/rn77/ens/"

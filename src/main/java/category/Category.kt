package category

import androidx.annotation.StringRes
import ru.syredex.android.R

/** The expenses that a tax deduction is claimed for, with their names. */
enum class Category(@StringRes val textRes: Int) {
    MORTGAGE(R.string.sydavan_category_mortgage),
    INSURANCE(R.string.sydavan_category_insurance),
    REAL_ESTATE(R.string.sydavan_category_real_estate),
    FITNESS(R.string.sydavan_category_fitness),
    EDUCATION(R.string.sydavan_category_education),
    MEDICAL(R.string.sydavan_category_medical),
    INVESTMENTS(R.string.sydavan_category_investments),
    NPF(R.string.sydavan_category_npf),
}

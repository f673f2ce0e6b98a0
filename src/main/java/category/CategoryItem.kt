package category

/** A deduction category as a list row; the selected one is shown marked. */
data class CategoryItem(val category: Category, val isSelected: Boolean = false)

/*
 * A passive Moxy view: the presenter pushes the categories, the slider's limit, the chosen amount
 * with its deduction, and the features, and the activity draws them, while slider drags and
 * category taps go back to the presenter. Amounts arrive in kopecks and the slider works in
 * kopecks too, while the texts show whole rubles. The last category list is kept so that a
 * selection can redraw it.
 */
package ru.syredex.android.taxes.sydavan.landing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import app.util.formatGroupedNumber
import base.BaseActivity
import category.CategoryItem
import features.FeatureItem
import landingview.NdflkaLandingView
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App

/**
 * The landing of the tax deduction service, opened from a link: the expense categories to choose
 * from, the amount spent (a slider up to the category's limit) with the deduction it gives, and the
 * service's features.
 */
class SydavanLandingActivity : BaseActivity(), NdflkaLandingView {

    /**
     * Moxy's delegate takes the presenter from the app component and keeps it across recreation of
     * the activity.
     */
    private val presenter by moxyPresenter { App.appComponent.sydavanLanding }

    private var categories: List<Any> = emptyList()

    /**
     * Lazy, so the lookup runs after setContentView, on first use in onCreate.
     */
    private val amountBar by lazy { findViewById<SeekBar>(R.id.sbSydavanAmount) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sydavan_landing)
        amountBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // showAmounts sets progress in code, which also fires this callback; the check
                // keeps the presenter from getting its own value back.
                if (fromUser) presenter.onAmountChanged(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
    }

    override fun showCategories(categories: List<Any>) {
        this.categories = categories
        val container = findViewById<LinearLayout>(R.id.llSydavanCategories)
        container.removeAllViews()
        categories.filterIsInstance<CategoryItem>().forEach { item ->
            val row = layoutInflater.inflate(R.layout.item_choice_row, container, false) as TextView
            row.text = getString(item.category.textRes)
            row.isSelected = item.isSelected
            // The launching intent's extras go along, or an empty Bundle when it has none, as with
            // an intent from newInstance.
            row.setOnClickListener { presenter.onItemSelected(item, intent.extras ?: Bundle()) }
            container.addView(row)
        }
    }

    override fun selectCategory(item: CategoryItem) {
        // Only the entry with the chosen category stays selected: tapping the second of three
        // gives false, true, false. Other entries pass unchanged.
        showCategories(categories.map { if (it is CategoryItem) it.copy(isSelected = it.category == item.category) else it })
    }

    override fun showMaxAmount(amount: Long) {
        amountBar.max = amount.toInt()
        // Integer division drops kopecks: 15000000 gives 150000 rubles before grouping.
        findViewById<TextView>(R.id.tvSydavanMaxAmount).text = getString(R.string.sydavan_landing_up_to, (amount / 100).formatGroupedNumber())
    }

    override fun showMaxTaxAmount(amount: Long) {
        findViewById<TextView>(R.id.tvSydavanMaxTaxAmount).text = (amount / 100).formatGroupedNumber()
    }

    override fun showAmounts(amount: Long, taxAmount: Long) {
        amountBar.progress = amount.toInt()
        findViewById<TextView>(R.id.tvSydavanAmount).text = (amount / 100).formatGroupedNumber()
        findViewById<TextView>(R.id.tvSydavanTaxAmount).text = getString(R.string.sydavan_landing_deduction, (taxAmount / 100).formatGroupedNumber())
    }

    override fun showFeatures(features: List<Any>) {
        val container = findViewById<LinearLayout>(R.id.llSydavanFeatures)
        container.removeAllViews()
        features.filterIsInstance<FeatureItem>().forEach { feature ->
            val row = layoutInflater.inflate(R.layout.item_choice_row, container, false) as TextView
            row.setText(feature.textRes)
            // The feature's image goes on the left of the row, with no other drawables.
            row.setCompoundDrawablesWithIntrinsicBounds(feature.imageRes, 0, 0, 0)
            container.addView(row)
        }
    }

    companion object {
        fun newInstance(context: Context): Intent = Intent(context, SydavanLandingActivity::class.java)
    }
}

/*
 * Sells a premium subscription in three plans: week, month and year. loadData asks the view model
 * for products. When the products LiveData emits, each plan's price goes into its row, the yearly
 * price is also shown per month, and the first product becomes the selected plan. Clicking a plan
 * row looks up the product by id and redraws the selection, and the action button starts a
 * purchase for the selected plan. The expiry line follows PremiumState and is redrawn at setup and
 * whenever a non-null MarkerEvent arrives.
 */
package cn.jalvovio.recorder.ui.activity

import app.recorder.adapter.TextPairAdapter
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseActivity
import app.billing.PremiumState
import app.billing.launchActivity
import app.billing.observeLiveData
import app.ui.binding.DetailBinding
import cn.jalvovio.recorder.R
import com.jeremyliao.liveeventbus.LiveEventBus
import app.context.AndroidUtils
import event.MarkerEvent
import app.recorder.viewmodel.PremiumViewModel.Plan as Product
import app.recorder.viewmodel.PremiumViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PremiumActivity : BaseActivity<DetailBinding, PremiumViewModel>() {
    /**
     * Opens this screen with no extras.
     */
    object Launcher {
    fun start() {
        PremiumActivity::class.launchActivity(null)}
    }
    /**
     * This stays null until products load, or when a clicked plan id matches no loaded product;
     * while it is null, the pay button does nothing.
     */
    var selectedPlan: Product? = null

    override fun createBinding() = DetailBinding.inflate(layoutInflater)

    override fun getViewModelClass() = PremiumViewModel::class.java

    override fun loadData() {
        viewModel.loadProducts()
    }

    override fun setupViews() {
        setupToolbar(binding.toolbar)

        val adapter = TextPairAdapter()
        // Six fixed feature rows, each a title with a description; only the first description is
        // formatted with the app name.
        adapter.setNewData(listOf(
            Pair(getString(R.string.premium_feature_1), getString(R.string.premium_feature_1_desc, getString(R.string.app_name))),
            Pair(getString(R.string.premium_feature_2), getString(R.string.premium_feature_2_desc)),
            Pair(getString(R.string.premium_feature_3), getString(R.string.premium_feature_3_desc)),
            Pair(getString(R.string.premium_feature_4), getString(R.string.premium_feature_4_desc)),
            Pair(getString(R.string.premium_feature_5), getString(R.string.premium_feature_5_desc)),
            Pair(getString(R.string.premium_feature_6), getString(R.string.premium_feature_6_desc)),
        ))
        binding.recyclerView.adapter = adapter

        // These ids must equal the productId values in the loaded products, or selectPlan finds
        // nothing.
        binding.llWeekPass.setOnClickListener { selectPlan("premium_week") }
        binding.llMonthPass.setOnClickListener { selectPlan("premium_month") }
        binding.llYearPass.setOnClickListener { selectPlan("premium_year") }
        binding.actionButton.setOnClickListener { launchBilling() }

        // The trial lengths are fixed arguments here and are not read from product data.
        binding.textView1.text = getString(R.string.premium_trial_days, 30)
        binding.textView9.text = getString(R.string.premium_trial_days, 180)
        // The expiry line is drawn once here, and later updates come through MarkerEvent.
        refreshExpiry()
    }

    override fun observeData() {
        viewModel.products.observeLiveData(this) { products ->
            products.forEach {
                // Unknown product ids are skipped, and a missing price sets that row's text to
                // null.
                when (it.productId) {
                    "premium_week" -> binding.textView8.text = it.price?.displayPrice
                    "premium_month" -> binding.textView2.text = it.price?.displayPrice
                    "premium_year" -> {
                        binding.textView10.text = it.price?.displayPrice
                        val micros = it.price?.amountMicros ?: 0L
                        // amountMicros counts millionths of the currency unit, so dividing by
                        // 12,000,000 gives the monthly figure: 119,990,000 / 12,000,000 ≈ 9.999. A
                        // missing price shows 0.
                        binding.textView4.text = getString(R.string.premium_monthly_price, micros / 12_000_000f)
                    }
                }
            }
            // Every emission resets the selection to the first product, whatever the user picked
            // before; an empty list leaves no selection.
            selectedPlan = products.firstOrNull()
            updatePlanSelection()
        }

        LiveEventBus.get(MarkerEvent::class.java).observe(this) {
            if (it != null) refreshExpiry()
        }
    }

    fun refreshExpiry() {
        val text = if (PremiumState.isPremium) {
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            // With no end time, the current time is shown.
            val endTime = PremiumState.premiumInfo?.endTime ?: Date()
            getString(R.string.premium_expire_at, formatter.format(endTime))
        } else getString(R.string.premium_not_purchased)
        binding.textView7.text = text
    }

    fun updatePlanSelection() {
        // All three rows are cleared first so that at most one ends up highlighted; a null or
        // unmatched plan leaves every row unselected.
        setPlanSelected(false, binding.llWeekPass, binding.tvPerWeek, binding.dividerWeek)
        setPlanSelected(false, binding.llYearPass, binding.tvPerYear, binding.dividerYear)
        setPlanSelected(false, binding.llMonthPass, binding.tvPerMonth, binding.dividerMonth)
        when (selectedPlan?.productId) {
            "premium_week" -> setPlanSelected(true, binding.llWeekPass, binding.tvPerWeek, binding.dividerWeek)
            "premium_month" -> setPlanSelected(true, binding.llMonthPass, binding.tvPerMonth, binding.dividerMonth)
            "premium_year" -> setPlanSelected(true, binding.llYearPass, binding.tvPerYear, binding.dividerYear)
        }
        // With no selected plan, the price argument is null.
        binding.actionButton.text = getString(R.string.premium_pay_price, selectedPlan?.price?.displayPrice)
    }

    private fun selectPlan(id: String) {
        // This reads the LiveData's current value, so a click before products arrive clears the
        // selection.
        selectedPlan = viewModel.products.value?.firstOrNull { it.productId == id }
        updatePlanSelection()
    }

    private fun launchBilling() {
        // With no selected plan, nothing happens; the purchase receives this activity.
        selectedPlan?.let { viewModel.purchase(this, it) }
    }

    companion object {
        @JvmStatic
        fun setPlanSelected(
            selected: Boolean,
            container: LinearLayout,
            title: TextView,
            divider: View,
        ) {
            // A selected row gets the other background and an INVISIBLE divider, which hides the
            // line but keeps its space, so the rows do not shift.
            val bg = if (selected) R.drawable.modal_bottom_divider else R.drawable.modal_item_divider
            container.setBackgroundResource(bg)
            // The colour is resolved from a theme attribute through the title view, so it follows
            // the current theme.
            title.setTextColor(AndroidUtils.resolveViewAttr(title, if (selected) R.attr.item_checked else R.attr.item_normal))
            divider.visibility = if (selected) View.INVISIBLE else View.VISIBLE
        }
    }
}

/** The feature rows arrive as a read-only list of pairs; the adapter takes a mutable list of items. */
private fun TextPairAdapter.setNewData(rows: List<Pair<String, String>>) = setNewData(rows.toMutableList<Any?>())

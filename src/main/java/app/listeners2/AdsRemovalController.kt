/*
 * Builds and shows the remove-ads dialog. One button's text offers watching an ad to unlock VIP,
 * and the other buys a one-time product. The dialog is shown first. A coroutine on the activity's
 * lifecycle scope then looks up the product and writes its price onto the buy button. The product
 * is handed to the buy button's listener through a mutable reference, so the listener reads
 * whatever the lookup later stores there.
 */
package app.listeners2

import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.billing.AppUtils
import app.billing.BillingManager
import com.android.billingclient.api.ProductDetails as Product
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.recorder.adapter.MultiActionClickListener
import app.recorder.viewmodel.MainViewModel
import app.ui.binding.ButtonRowBinding
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.PointsConfig
import kotlin.jvm.internal.Ref

class AdsRemovalController(val activity: AppCompatActivity) {
    /**
     * Resolved on first use. It returns the MainViewModel scoped to this activity.
     */
    val viewModel by lazy { ViewModelProvider(activity).get(MainViewModel::class.java) }

    fun showRemoveAdsDialog() {
        val binding = ButtonRowBinding.inflate(LayoutInflater.from(activity))

        val builder = AlertDialog.Builder(activity).setView(binding.root).setTitle(R.string.remove_ads)
        val dialog = builder.show()

        // Empty until the lookup succeeds. The buy listener gets this holder rather than a
        // product, so it sees the value stored afterwards.
        val product = Ref.ObjectRef<Product>()
        with(binding) {
            val pointsConfig = PointsConfig
            // The audio figure is divided by 60 before formatting, so 1800 shows as 30, while the
            // text figure is used as is.
            labelText.text = activity.getString(R.string.unlock_vip_tips, pointsConfig.fromAudioDailyVip / 60, pointsConfig.fromTextDailyVip)
            button.text = activity.getString(R.string.watch_ad_to_unlock_vip, pointsConfig.ads)
            button.setOnClickListener(MultiActionClickListener(this@AdsRemovalController, 2, dialog))
            // Starts with an empty price until the lookup fills it in.
            buyButton.text = activity.getString(R.string.buy_in_app_product, "")

            // Look up the product and show its price on the buy button
            activity.lifecycleScope.launch {
                val detail = BillingManager.queryProductDetails(arrayListOf("recorder_remove_ads"))?.firstOrNull()
                // Disabled when the lookup returns null or an empty list; a toast then explains
                // that purchases are unsupported.
                buyButton.isEnabled = detail != null
                if (detail == null) {
                    AppUtils.showToastResource(R.string.does_not_support_purchases)
                    return@launch
                }
                product.element = detail
                // A product with no one-time offer shows an empty price.
                buyButton.text = activity.getString(R.string.buy_in_app_product,
                    product.element.oneTimePurchaseOfferDetails?.formattedPrice ?: "")
            }
            buyButton.setOnClickListener(DialogClickListener(product, this@AdsRemovalController, dialog, 0))
        }
    }
}

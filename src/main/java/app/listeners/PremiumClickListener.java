package app.listeners;

import android.view.View;

import app.billing.BillingManager;
import app.billing.BuyFlowCoroutine;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.internal.Intrinsics;
import app.recorder.viewmodel.ResultListViewModel;
/* Product is the activity's plan type, PremiumViewModel.Plan (it wraps the billing ProductDetails)
import app.store.Product;
*/
import app.recorder.viewmodel.PremiumViewModel;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineStart;
import cn.jalvovio.recorder.ui.activity.PremiumActivity;

import java.util.Iterator;
import java.util.List;

/**
 * Index 0 picks the weekly plan and index 1 or more starts buying the plan already picked. The
 * activity is captured when the listener is built.
 */
public final class PremiumClickListener implements View.OnClickListener {
    public final int index;
    public final PremiumActivity activity;

    public PremiumClickListener(PremiumActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View it) {
        int i = this.index;
        PremiumActivity activity = this.activity;
        switch (i) {
            // The view model's product list can be null before results arrive. Then no plan is
            // picked.
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                /* the plans are the view model's products (PremiumViewModel.Plan); selectedPlan is a Kotlin property
                List<Product> value = ((ResultListViewModel) activity.getViewModel()).results.getValue();
                Object obj = null;
                if (value != null) {
                    Iterator it2 = value.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        Object next = it2.next();
                        // The first product with this id wins. If none matches, obj stays null and
                        // the selection is cleared.
                        if (Intrinsics.areEqual(((Product) next).productId, "premium_week")) {
                            obj = next;
                            break;
                        }
                    }
                    obj = (Product) obj;
                }
                activity.selectedPlan = (Product) obj;
                */
                List<PremiumViewModel.Plan> plans = activity.getViewModel().getProducts().getValue();
                PremiumViewModel.Plan picked = null;
                if (plans != null) {
                    for (PremiumViewModel.Plan plan : plans) {
                        // The first product with this id wins. If none matches, the selection is cleared.
                        if (Intrinsics.areEqual(plan.getProductId(), "premium_week")) {
                            picked = plan;
                            break;
                        }
                    }
                }
                activity.setSelectedPlan(picked);
                // Runs even when selectedPlan became null, so the screen always reflects the
                // latest lookup.
                activity.updatePlanSelection();
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                /* selectedPlan is a Kotlin property of type PremiumViewModel.Plan
                Product product = activity.selectedPlan;
                */
                PremiumViewModel.Plan product = activity.getSelectedPlan();
                // With no plan picked, a click does nothing. No purchase flow starts.
                if (product != null) {
                    /* Kotlin object/default-argument names: GlobalScope.INSTANCE, CoroutineStart.DEFAULT; the buy flow calls the public launchBillingFlow, which runs on the main thread
                    ((ResultListViewModel) activity.getViewModel()).getClass();
                    BillingManager billingManager = BillingManager.instance;
                    // The purchase runs in a coroutine, so onClick returns at once and does not
                    // wait for the buy flow to finish.
                    BuildersKt.launch(GlobalScope.DEFAULT_CONTEXT, Dispatchers.DEFAULT_DISPATCHER, new BuyFlowCoroutine(product, activity, null, null, null), 2);
                    */
                    activity.getViewModel().getClass();
                    // The purchase runs in a coroutine, so onClick returns at once and does not
                    // wait for the buy flow to finish.
                    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, (Function2) new BuyFlowCoroutine(product.getDetails(), activity, null, null, null));
                    return;
                }
                return;
        }
    }
}

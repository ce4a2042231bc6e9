/*
 * Holds a LiveData list of billing ProductDetails that observers can read and replace.
 */
package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.ProductDetails
import androidx.lifecycle.ViewModel

class ResultListViewModel : ViewModel() {
    val results = MutableLiveData<List<ProductDetails>>()
}

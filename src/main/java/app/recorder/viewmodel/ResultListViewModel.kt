package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import app.products.Product
import androidx.lifecycle.ViewModel

class ResultListViewModel : ViewModel() {
    /**
     * Holds null until results are first set.
     */
    val results = MutableLiveData<List<Product>>()
}

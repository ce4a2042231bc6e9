package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import app.products.Product
import u1700.u1d5a_2

class ResultListViewModel : u1d5a_2() {
    /**
     * Holds null until results are first set.
     */
    val results = MutableLiveData<List<Product>>()
}

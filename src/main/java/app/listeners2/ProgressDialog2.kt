package app.listeners2

import android.app.Activity
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import app.ui.binding.MultiTypeItemBinding

class ProgressDialog2(context: Activity): AlertDialog.Builder(context) {
    val binding = MultiTypeItemBinding.inflate(LayoutInflater.from(context))
    @JvmField var dialog: AlertDialog? = null
    @JvmField var message: String? = null

    init {
        binding.labelText.text = message
        setView(binding.root)
        setCancelable(false)
    }

    fun setProgress2(progress: Int) {
        binding.footerView.progress = progress
    }

    fun setMessage(message: String) {
        this.message = message
        binding.labelText.text = message
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    fun showDialog() {
        dialog = show()
    }
}

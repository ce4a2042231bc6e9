package app.listeners2

import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.billing.ActivityTracker
import app.ui.binding.MessageDialog1ItemBinding
import cn.jalvovio.recorder.MainApp

object MessageDialog {
    @JvmStatic fun showMessage(activity: AppCompatActivity?, @StringRes message:Int): AlertDialog {
        val context = activity ?: ActivityTracker.topActivity ?: MainApp.instance
        val binding = MessageDialog1ItemBinding.inflate(LayoutInflater.from(context))

        binding.dialogMessage.setText(message)
        return AlertDialog.Builder(context).setView(binding.root).create()
    }
}

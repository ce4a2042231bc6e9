/*
 * A bottom sheet that starts an embedded web server when created and tells the user how to reach
 * it. The server reports its address through a ServerAddressNotifier callback. That callback
 * rebuilds the sheet's text with three labeled steps, the address and the four-digit token, then
 * makes the sheet non-cancelable. The same token also goes to the server's configuration factory.
 * Dismissing the sheet, including on any StopEvent from the event bus, shuts the server down,
 * reaching it through the notifier held in server.
 */
package app.listeners2

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.widget.Button
import androidx.annotation.StringRes
import event.StopEvent
import app.export.ServerAddressNotifier
import app.export.WebServerConfigFactory
import app.recorder.adapter.ActionClickListener2
/* The server thread is ro.polak's WebServer (aliased: app.webserver.WebServer is imported too); the helpers are
   ro.polak's IOUtilities.closeSilently and AndroidUtils.resolveViewAttr:
import app.server.PlayChangeRunnable
import app.ui.binding.TextRowBinding
import app.util.closeQuietly
import app.util.resolveViewAttr
*/
import ro.polak.http.WebServer as PlayChangeRunnable
import ro.polak.http.utilities.IOUtilities.closeSilently as closeQuietly
import app.context.AndroidUtils.resolveViewAttr
import app.ui.binding.TextRowBinding
import app.webserver.WebServer
import cn.jalvovio.recorder.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import java.security.SecureRandom
import javax.net.ServerSocketFactory

class WebServerSheet(context: Context) : BottomSheetDialog(context) {
    lateinit var binding: TextRowBinding

    /**
     * Set in onCreate and read in dismiss. While it is null, dismiss skips the shutdown.
     */
    var server: ServerAddressNotifier? = null

    // Four distinct random digits taken from a shuffled 0..9
    val token: String = (0..9).toMutableList().also { it.shuffle(SecureRandom()) }
        .take(4)
        .joinToString(separator = "")

    companion object {
        const val INITIAL_STATE = 0

        // Appends text in bold at 1.1 times the surrounding size, and both spans cover only the
        // appended part. For example, with 10 characters already in the builder, a 12-character
        // address gets spans from 10 to 22.
        @JvmStatic
        fun appendEmphasized(
            builder: SpannableStringBuilder,
            address: String
        ) {
            val reliefSize = RelativeSizeSpan(1.1f)
            val start = builder.length
            val style = StyleSpan(Typeface.BOLD)
            val styleStart = builder.length
            builder.append(address)
            // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start takes the style but text
            // appended after it does not, so the following newlines stay plain.
            builder.setSpan(style, styleStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(reliefSize, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    override fun dismiss() {
        super.dismiss()

        // Stop the embedded web server if one was created
        val webServer = server?.server ?: return
        // A notifier whose WebServer holds no running server throws here instead of returning
        // quietly.
        val runnable = webServer.server ?: throw IllegalStateException("Webserver not started!")
        runnable.running = false
        closeQuietly(runnable.socket)
        for (handler in runnable.config.resourceProviders) {
            handler.shutdown()
        }
        PlayChangeRunnable.LOGGER.info("Server has been stopped.")
        // After this, webServer.server is null, so a later dismiss on this sheet reaches the
        // IllegalStateException above.
        webServer.server = null
        webServer.listenerThread.stop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = TextRowBinding.inflate(layoutInflater)
        binding.root.findViewById<Button>(R.id.item_action1).setOnClickListener(ActionClickListener2(4, this))
        this.binding = binding
        setContentView(binding.root)

        // Builds a fresh builder on each reported address and sets it on the text view, so a
        // repeated report replaces the text instead of adding to it.
        val listener: (String) -> Unit = {
            val builder = SpannableStringBuilder()

            appendLabel(builder, R.string.http_instruction1)
            builder.append("\n")
            builder.append(context.getString(R.string.to_be_noted1))
            builder.append("\n\n")

            appendLabel(builder, R.string.http_instruction2)
            builder.append("\n")
            builder.append(context.getString(R.string.to_be_noted2))
            builder.append("\n")
            appendEmphasized(builder, it)
            builder.append("\n\n")

            appendLabel(builder, R.string.http_instruction3)
            builder.append("\n")
            builder.append(context.getString(R.string.to_be_noted3))
            builder.append("\n")
            appendEmphasized(builder, token)

            binding.textView.text = SpannedString(builder)
            setCancelable(false)
        }
        val notifier = ServerAddressNotifier(token, listener)
        server = notifier
        val webServer = WebServer(WebServerConfigFactory(token), ServerSocketFactory.getDefault(), notifier)
        // Linked back before start(), because dismiss reaches the running server only through
        // server?.server; without this link the server would not be stopped.
        notifier.server = webServer
        webServer.start()

        // Observed with the sheet as lifecycle owner. Any non-null StopEvent dismisses the sheet
        // and so stops the server.
        LiveEventBus.get<StopEvent>(StopEvent::class.java).observe(this) {
            if (it != null) {
                dismiss()
            }
        }
    }

    /**
     * Appends a string resource at 0.8 times the surrounding size, colored by the foreground
     * attribute resolved from the text view. It needs binding to be set, which onCreate does
     * before the listener exists.
     */
    fun appendLabel(builder: SpannableStringBuilder, @StringRes id: Int) {
        val foreground = resolveViewAttr(binding.textView, R.attr.foreground)
        val backgroundSpan = ForegroundColorSpan(foreground)
        val size = RelativeSizeSpan(0.8f)
        val labelStart = builder.length
        val styleStart = builder.length
        builder.append(context.getString(id))
        builder.setSpan(size, styleStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(
            backgroundSpan,
            labelStart,
            builder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
}

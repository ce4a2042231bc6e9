package u3eb3

import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.writer
import kotlinx.coroutines.GlobalScope
import kotlin.coroutines.CoroutineContext

class u4325_2(
    val 䉣: OutgoingContent,
    val ᒹ: CoroutineContext,
) : () -> Any {
    /**
     * Every call starts a new writer in GlobalScope under ᒹ and returns its channel.
     */
    override fun invoke(): Any {
        return GlobalScope.writer(
            ᒹ,
            false
        ) {
            writeRequestBody(䉣)
        }.channel
    }
}

package u3eb3

import io.ktor.utils.io.u3986_2
import kotlinx.coroutines.GlobalScope
import kotlin.coroutines.CoroutineContext

class u4325_2(
    val 䉣: u4387.u10fc_2,
    val ᒹ: CoroutineContext,
) : () -> Any {
    /**
     * Every call starts a new writer in GlobalScope under ᒹ and returns its 䉣.
     */
    override fun invoke(): Any {
        return u3986_2.䈘(
            GlobalScope,
            ᒹ,
            false
        ) {
            writeRequestBody(䉣)
        }.䉣
    }
}

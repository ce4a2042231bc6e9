package u3eb3

import io.ktor.http.content.OutgoingContent

class u10fc_2(
    val ᒹ: OutgoingContent,
) : () -> Any {
    override fun invoke(): Any {
        // Throws ClassCastException unless ᒹ is a ReadChannelContent.
        return (ᒹ as OutgoingContent.ReadChannelContent).readFrom()
    }
}

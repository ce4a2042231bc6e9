package u3eb3

import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.WriterScope

/**
 * Throws ClassCastException unless body is a WriteChannelContent.
 */
internal suspend fun WriterScope.writeRequestBody(body: OutgoingContent) {
    (body as OutgoingContent.WriteChannelContent).writeTo(channel)
}

package app.websocket

import io.ktor.client.engine.HttpClientEngineCapability

/**
 * Marks a Ktor client engine as supporting WebSocket sessions.
 */
object WebSocketCapability : HttpClientEngineCapability<Unit> {
    override fun toString() = "WebSocketCapability"
}

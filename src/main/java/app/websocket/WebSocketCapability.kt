package app.websocket

import capability.Capability

/**
 * Stateless capability with no value; toString gives a readable name in logs.
 */
object WebSocketCapability : Capability<Unit> {
    override fun toString() = "WebSocketCapability"
}

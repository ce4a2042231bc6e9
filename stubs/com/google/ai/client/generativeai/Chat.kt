/* Stand-in for the Google AI client SDK for Gemini (com.google.ai.client.generativeai:generativeai; it calls a Google server that is not reached here). Only the members the app calls. */
package com.google.ai.client.generativeai

import com.google.ai.client.generativeai.type.Content
import com.google.ai.client.generativeai.type.GenerateContentResponse
import com.google.ai.client.generativeai.type.TextPart
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** A conversation with the local GenerativeModel; see there for how it answers. */
class Chat(val model: GenerativeModel, val history: MutableList<Content>) {

    fun sendMessageStream(prompt: String): Flow<GenerateContentResponse> = flow {
        history.add(Content("user", listOf(TextPart(prompt))))
        val reply = answer(prompt)
        history.add(Content("model", listOf(TextPart(reply))))
        emit(GenerateContentResponse(reply))
    }

    private fun data(): JsonArray {
        for (c in history) {
            if (c.role != "user") continue
            for (p in c.parts) {
                val start = p.text.indexOf('[')
                val end = p.text.lastIndexOf(']')
                if (start < 0 || end <= start) continue
                try {
                    val parsed = JsonParser.parseString(p.text.substring(start, end + 1))
                    if (parsed.isJsonArray) return parsed.asJsonArray
                } catch (e: Exception) {
                    // not JSON: look further
                }
            }
        }
        return JsonArray()
    }

    private fun answer(prompt: String): String {
        val data = data()
        if (!prompt.contains("\"summary\"")) return data.toString()
        val text = data.mapNotNull { e ->
            if (e.isJsonObject && e.asJsonObject.has("content")) e.asJsonObject.get("content").asString else null
        }.joinToString(" ").take(200)
        return JsonObject().apply {
            addProperty("summary", text)
            addProperty("summaryTranslation", text)
        }.toString()
    }
}

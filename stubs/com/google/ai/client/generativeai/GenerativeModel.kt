/* Stand-in for the Google AI client SDK for Gemini (com.google.ai.client.generativeai:generativeai; it calls a Google server that is not reached here). Only the members the app calls. */
package com.google.ai.client.generativeai

import com.google.ai.client.generativeai.type.Content
import com.google.ai.client.generativeai.type.CountTokensResponse
import com.google.ai.client.generativeai.type.GenerationConfig
import com.google.ai.client.generativeai.type.SafetySetting

/**
 * Local model with no server: it changes nothing. Asked for JSON, it answers with the JSON data of
 * the conversation unchanged (the first JSON array found in the user's messages); asked for an
 * object with a "summary" field, it answers with the first 200 characters of that data's content
 * texts as summary (and as summaryTranslation). Tokens are counted as whitespace-separated words.
 */
class GenerativeModel(
    val modelName: String,
    val apiKey: String,
    val generationConfig: GenerationConfig? = null,
    val safetySettings: List<SafetySetting>? = null,
) {
    fun startChat(history: List<Content> = emptyList()): Chat = Chat(this, history.toMutableList())

    suspend fun countTokens(prompt: String): CountTokensResponse =
        CountTokensResponse(prompt.split(Regex("\\s+")).count { it.isNotEmpty() })
}

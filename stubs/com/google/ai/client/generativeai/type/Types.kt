/* Stand-in for the Google AI client SDK for Gemini (com.google.ai.client.generativeai:generativeai; it calls a Google server that is not reached here). Only the members the app calls. */
package com.google.ai.client.generativeai.type

enum class HarmCategory { UNKNOWN, HARASSMENT, HATE_SPEECH, SEXUALLY_EXPLICIT, DANGEROUS_CONTENT }

enum class BlockThreshold { UNSPECIFIED, LOW_AND_ABOVE, MEDIUM_AND_ABOVE, ONLY_HIGH, NONE }

class SafetySetting(val harmCategory: HarmCategory, val threshold: BlockThreshold)

/**
 * Open here; the SDK's class is sealed.
 */
open class GoogleGenerativeAIException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

class GenerationConfig(val responseMimeType: String?, val temperature: Float?) {
    class Builder {
        @JvmField var responseMimeType: String? = null
        @JvmField var temperature: Float? = null
        fun build() = GenerationConfig(responseMimeType, temperature)
    }
}

fun generationConfig(init: GenerationConfig.Builder.() -> Unit): GenerationConfig =
    GenerationConfig.Builder().apply(init).build()

class TextPart(val text: String)

class Content(val role: String?, val parts: List<TextPart>) {
    class Builder {
        val parts = mutableListOf<TextPart>()
        fun text(text: String) {
            parts.add(TextPart(text))
        }
    }
}

fun content(role: String? = "user", init: Content.Builder.() -> Unit): Content =
    Content(role, Content.Builder().apply(init).parts.toList())

/**
 * Text is stored as given; the SDK derives it from the response's candidates.
 */
class GenerateContentResponse(val text: String)

class CountTokensResponse(val totalTokens: Int)

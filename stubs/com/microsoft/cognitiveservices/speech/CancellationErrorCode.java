/* Stand-in for the Microsoft Cognitive Services Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk; its Android build loads native libraries that can not be had here). Only the members the app calls. */
package com.microsoft.cognitiveservices.speech;

public enum CancellationErrorCode {
    NoError, AuthenticationFailure, BadRequest, TooManyRequests, Forbidden, ConnectionFailure,
    ServiceTimeout, ServiceError, ServiceUnavailable, RuntimeError
}

/* Stand-in for the Microsoft Cognitive Services Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk; its Android build loads native libraries that can not be had here). Only the members the app calls. */
package com.microsoft.cognitiveservices.speech.util;

import java.util.concurrent.CopyOnWriteArrayList;

/** A list of listeners; fireEvent calls each in the order added. */
public class EventHandlerImpl<T> {
    private final CopyOnWriteArrayList<EventHandler<T>> listeners = new CopyOnWriteArrayList<>();

    public void addEventListener(EventHandler<T> listener) {
        listeners.add(listener);
    }

    public void removeEventListener(EventHandler<T> listener) {
        listeners.remove(listener);
    }

    public void fireEvent(Object sender, T e) {
        for (EventHandler<T> listener : listeners) {
            listener.onEvent(sender, e);
        }
    }
}

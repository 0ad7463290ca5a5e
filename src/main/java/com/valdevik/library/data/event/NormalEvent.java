package com.valdevik.library.data.event;

/**
 * A plain event posted on the RxBus, told apart by its type string (e.g. "LOG_OUT").
 */
public class NormalEvent {
    private final String type;

    public NormalEvent(String type) {
        // The type string is the only thing that distinguishes one event from another, so posters
        // and receivers must use the same text.
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

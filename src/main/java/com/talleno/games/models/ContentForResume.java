package com.talleno.games.models;

/**
 * A favourite change made on the description screen, queued in SPHelper so that the list applies
 * it when it resumes. mode is "on" or "off".
 */
public class ContentForResume {
    private String id;
    private String mode;

    public ContentForResume(String id, String mode) {
        this.id = id;
        this.mode = mode;
    }

    public String getId() {
        return id;
    }

    public String getMode() {
        return mode;
    }
}

package com.drasator.whatsdelete.room.entity;

/**
 * One stored chat message, kept as Gson JSON in the sender's list.
 */
public class Conversation {
    private String name;
    private String message;
    private long time;

    public Conversation(String name, String message, long time) {
        this.name = name;
        this.message = message;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }
}

/*
 * Mutable bean filled through setters and read through getters. Nothing is checked, so each field
 * stays null or zero until it is set.
 */
package com.drasator.whatsdelete.pojo;

/**
 * One recovered file: its name, path and last-modified time in milliseconds as text.
 */
public class MediaData {
    private String name;
    private int key;
    /**
     * Kept as text, so callers must parse it before they compare or format it.
     */
    private String date;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

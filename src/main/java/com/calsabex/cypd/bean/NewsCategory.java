/*
 * A Serializable holder for three lists of News, with the same shape as MerchantCategory:
 * channels, subchannels and editorspicks.
 */
package com.calsabex.cypd.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsCategory implements Serializable {
    private static final long serialVersionUID = -3474416423310255431L;

    private ArrayList<News> channels;

    private ArrayList<News> subchannels;

    private ArrayList<News> editorspicks;

    /**
     * Returns the stored list itself and null if unset; changes made through it are shared with
     * this object.
     */
    public ArrayList<News> getChannels() {
        return channels;
    }

    public void setChannels(ArrayList<News> channels) {
        this.channels = channels;
    }

    public ArrayList<News> getSubchannels() {
        return subchannels;
    }

    public void setSubchannels(ArrayList<News> subchannels) {
        this.subchannels = subchannels;
    }

    public ArrayList<News> getEditorspicks() {
        return editorspicks;
    }

    public void setEditorspicks(ArrayList<News> editorspicks) {
        this.editorspicks = editorspicks;
    }
}

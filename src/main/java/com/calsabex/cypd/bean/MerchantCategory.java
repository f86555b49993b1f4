/*
 * A Serializable holder for three lists of Merchant: channels, subchannels and editorspicks.
 */
package com.calsabex.cypd.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MerchantCategory implements Serializable {
    private static final long serialVersionUID = 4370794698546633082L;

    private ArrayList<Merchant> channels;

    private ArrayList<Merchant> subchannels;

    private ArrayList<Merchant> editorspicks;

    /**
     * Each getter returns the stored list itself and gives null if that list was never set, so
     * callers check for null before iterating.
     */
    public ArrayList<Merchant> getChannels() {
        return channels;
    }

    public void setChannels(ArrayList<Merchant> channels) {
        this.channels = channels;
    }

    public ArrayList<Merchant> getSubchannels() {
        return subchannels;
    }

    public void setSubchannels(ArrayList<Merchant> subchannels) {
        this.subchannels = subchannels;
    }

    public ArrayList<Merchant> getEditorspicks() {
        return editorspicks;
    }

    public void setEditorspicks(ArrayList<Merchant> editorspicks) {
        this.editorspicks = editorspicks;
    }
}

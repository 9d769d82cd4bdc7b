/*
 * Holds one part of a Veda. The constructor sets all three fields, and getters read back only the
 * name and the PDF address.
 */
package com.org.vedapp.model;

/**
 * One part of a Veda, as listed in the backend's JSON index.
 */
public class DataModel {
    private String name;
    private String url;
    private boolean isShow;

    public DataModel(String name, String url, boolean isShow) {
        this.name = name;
        this.url = url;
        this.isShow = isShow;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}

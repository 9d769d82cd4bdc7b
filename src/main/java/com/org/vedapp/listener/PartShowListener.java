/*
 * Callback through which a tapped row of the parts list reaches the screen that opens it.
 */
package com.org.vedapp.listener;

/**
 * Told by PartShowAdapter which part was tapped: the Veda key, the part's PDF URL and its name.
 */
public interface PartShowListener {
    void partShowFun(String data, String dataUrl, String name);
}

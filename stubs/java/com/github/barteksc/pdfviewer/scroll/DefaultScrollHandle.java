// Stand-in for the PDF viewer library: a scroll handle that PDFView takes and does not draw.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {

    /**
     * Creates no view, unlike the library's handle, which is a layout.
     */
    public DefaultScrollHandle(Context context) {
    }
}

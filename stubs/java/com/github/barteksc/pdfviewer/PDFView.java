// Stand-in for the PDF viewer library (not served; the served fork's native renderer can't run on
// the JVM): load() reads the document with PDFBox and reports its page count to the listeners. It
// draws nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(() -> getContext().getContentResolver().openInputStream(uri));
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(() -> stream);
    }

    interface Source {
        InputStream open() throws IOException;
    }

    public class Configurator {
        private final Source source;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;
        private OnRenderListener onRenderListener;

        Configurator(Source source) {
            this.source = source;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onErrorListener = listener;
            return this;
        }

        public Configurator onRender(OnRenderListener listener) {
            onRenderListener = listener;
            return this;
        }

        /**
         * From here through spacing, every setting is accepted and ignored, unlike the library,
         * which reports page errors and applies the other settings when drawing.
         */
        public Configurator onPageError(OnPageErrorListener listener) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        /**
         * Reads the document synchronously on the calling thread, unlike the library, which
         * decodes in a background task. A listener left unset throws NullPointerException here,
         * while the library skips it.
         */
        public void load() {
            int pageCount;
            try (InputStream stream = source.open()) {
                if (stream == null) {
                    throw new IOException("no document");
                }
                try (PDDocument document = PDDocument.load(stream)) {
                    pageCount = document.getNumberOfPages();
                }
            } catch (IOException e) {
                onErrorListener.onError(e);
                return;
            }
            onLoadCompleteListener.loadComplete(pageCount);
            onRenderListener.onInitiallyRendered(pageCount, getWidth(), getHeight());
            onPageChangeListener.onPageChanged(defaultPage, pageCount);
        }
    }
}

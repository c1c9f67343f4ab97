// Stand-in for PDFView of com.github.mhiew:android-pdf-viewer 3.2.0-beta.3 (package
// com.github.barteksc.pdfviewer), the PDF renderer behind ui/home/pdf/PdfViewFragment: the served
// library draws through pdfium, whose natives are built for Android devices only and do not load
// on the JVM that Robolectric runs on. It draws nothing: it reads
// the document, counts its pages and reports a file that is not a PDF to the error listener, as
// the real view does; only the members the app calls exist.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows a PDF document, loaded through a {@link Configurator}.
 */
public class PDFView extends RelativeLayout {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");

    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(() -> new FileInputStream(file));
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(() -> stream);
    }

    /**
     * The pages of the loaded document; 0 before one has loaded.
     */
    public int getPageCount() {
        return pageCount;
    }

    private void load(Source source, OnErrorListener onError) {
        try (InputStream in = source.open()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
            if (!text.startsWith("%PDF-")) {
                throw new IOException("File not in PDF format or corrupted");
            }
            int pages = 0;
            for (Matcher matcher = PAGE.matcher(text); matcher.find(); ) {
                pages++;
            }
            pageCount = pages;
        } catch (IOException e) {
            if (onError != null) {
                onError.onError(e);
            }
        }
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    /**
     * The settings of one load.
     */
    public class Configurator {

        private final Source source;
        private OnErrorListener onError;

        private Configurator(Source source) {
            this.source = source;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enableAntialiasing) {
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onError = onErrorListener;
            return this;
        }

        public void load() {
            PDFView.this.load(source, onError);
        }
    }
}

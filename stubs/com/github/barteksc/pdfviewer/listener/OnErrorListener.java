// Stand-in for PDFView of com.github.mhiew:android-pdf-viewer 3.2.0-beta.3 (package
// com.github.barteksc.pdfviewer), the PDF renderer behind ui/home/pdf/PdfViewFragment: the served
// library draws through pdfium, whose natives are built for Android devices only and do not load
// on the JVM that Robolectric runs on. It draws nothing: it reads
// the document, counts its pages and reports a file that is not a PDF to the error listener, as
// the real view does; only the members the app calls exist.
package com.github.barteksc.pdfviewer.listener;

/**
 * Told when a document cannot be loaded.
 */
public interface OnErrorListener {

    void onError(Throwable t);
}

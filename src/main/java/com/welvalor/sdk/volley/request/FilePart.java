/*
 * Holds one file upload for a multipart body: its stream, an optional file name and an optional
 * content type.
 */
package com.welvalor.sdk.volley.request;

import java.io.InputStream;

class FilePart {
    public InputStream stream;
    public String fileName;
    public String contentType;

    public FilePart(InputStream stream, String fileName, String contentType) {
        this.stream = stream;
        this.fileName = fileName;
        this.contentType = contentType;
    }

    public String getFileName() {
        // A null name falls back to a fixed placeholder.
        if (fileName != null) {
            return fileName;
        } else {
            return "nofilename";
        }
    }
}

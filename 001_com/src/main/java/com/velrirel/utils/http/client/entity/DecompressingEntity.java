/*
 * Wraps an HTTP entity so that its body is read through the stream a subclass builds in
 * decorate(). getContent opens the wrapped content and decorates it, and keeps the result only
 * when the wrapped entity is streaming. writeTo copies that stream to the output in 4096-byte
 * chunks, then always closes it. The length is reported as unknown.
 */
package com.velrirel.utils.http.client.entity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

import com.velrirel.utils.util.IOUtils;

/**
 * Entity whose content is decorate() applied to the wrapped entity's content.
 */
abstract class DecompressingEntity extends HttpEntityWrapper {

    /**
     * Null until the first getContent call on a streaming entity, and never set for a repeatable
     * one.
     */
    private InputStream content;

    public DecompressingEntity(final HttpEntity wrapped) {
        super(wrapped);
    }

    abstract InputStream decorate(final InputStream wrapped) throws IOException;

    private InputStream getDecompressingStream() throws IOException {
        InputStream in = null;
        try {
            in = wrappedEntity.getContent();
            return decorate(in);
        } catch (IOException ex) {
            // If decorate throws, the raw stream it was given would stay open, so that stream is
            // closed before the error is passed on.
            IOUtils.closeQuietly(in);
            throw ex;
        }
    }

    /**
     * A streaming entity can be read once, so the same decorated stream is returned each time.
     */
    @Override
    public InputStream getContent() throws IOException {
        if (wrappedEntity.isStreaming()) {
            if (content == null) {
                content = getDecompressingStream();
            }
            return content;
        } else {
            return getDecompressingStream();
        }
    }

    /**
     * The decompressed length is not known in advance.
     */
    @Override
    public long getContentLength() {
        return -1;
    }

    @Override
    public void writeTo(OutputStream outStream) throws IOException {
        InputStream inStream = null;
        try {
            inStream = getContent();
            byte[] tmp = new byte[4096];
            int len;
            while ((len = inStream.read(tmp)) != -1) {
                outStream.write(tmp, 0, len);
            }
            outStream.flush();
        } finally {
            IOUtils.closeQuietly(inStream);
        }
    }
}

package com.velrirel.utils.http.client.entity;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * Entity whose content is the gzip-inflated form of the wrapped entity's body.
 */
public class GZipDecompressingEntity extends DecompressingEntity {

    public GZipDecompressingEntity(final HttpEntity entity) {
        super(entity);
    }

    @Override
    InputStream decorate(final InputStream wrapped) throws IOException {
        // The GZIPInputStream constructor reads the gzip header at once, so a body that is not
        // gzip data fails here with an IOException.
        return new GZIPInputStream(wrapped);
    }

    @Override
    public Header getContentEncoding() {

        /* This HTTP entity wraps the following entity's input stream
         * with the <code>GZIPInputStream</code>.
         * Therefore, the original <code>Content-Encoding</code> header
         * is no longer desired and useful.
         * Ideally found returned null <code>Content-Encoding</code> header
         * fit this need. */
        return null;
    }

}

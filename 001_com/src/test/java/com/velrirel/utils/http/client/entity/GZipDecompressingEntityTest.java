/*
 * Checks that GZipDecompressingEntity inflates a gzip-encoded HttpEntity, drops the content
 * encoding and reports an unknown length. It also checks that a body which is not gzip fails with
 * an IOException when its content is opened.
 */
package com.velrirel.utils.http.client.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GZipDecompressingEntityTest {

    @Test
    public void inflatesGzipBody() throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        // Closing the GZIPOutputStream writes the gzip trailer. Without it the compressed bytes
        // would be incomplete.
        try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
            gz.write("你好, gzip".getBytes("UTF-8"));
        }
        ByteArrayEntity body = new ByteArrayEntity(zipped.toByteArray());
        body.setContentEncoding("gzip");
        GZipDecompressingEntity entity = new GZipDecompressingEntity(body);
        assertNull(entity.getContentEncoding());
        // The inflated size is not known in advance, so the length is -1.
        assertEquals(-1, entity.getContentLength());
        assertEquals("你好, gzip", EntityUtils.toString(entity, "UTF-8"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The content is read a second time through writeTo, which succeeds because the wrapped
        // ByteArrayEntity can be read again.
        entity.writeTo(out);
        assertEquals("你好, gzip", out.toString("UTF-8"));
    }

    @Test
    public void plainBodyFailsOnRead() throws Exception {
        try {
            // Construction succeeds. The missing gzip header only shows up as an IOException from
            // getContent.
            new GZipDecompressingEntity(new ByteArrayEntity("plain".getBytes("UTF-8"))).getContent();
            fail();
        } catch (IOException expected) {
        }
    }
}

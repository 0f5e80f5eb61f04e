// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.lob.BlobStrategyBlob.
package org.jbpm.pvm.internal.lob;

/** Keeps the bytes in the Lob's BLOB_VALUE_ column. */
public class BlobStrategyBlob implements BlobStrategy {

    public void set(byte[] bytes, Lob lob) {
        // Keeps the byte array as it is in this stub, whereas jBPM 4 wraps the bytes in a JDBC
        // Blob here.
        lob.setBytes(bytes);
    }
}

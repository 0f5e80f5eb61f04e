// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.lob.BlobStrategy.
package org.jbpm.pvm.internal.lob;

/** How bytes are put into a Lob. */
public interface BlobStrategy {

    void set(byte[] bytes, Lob lob);
}

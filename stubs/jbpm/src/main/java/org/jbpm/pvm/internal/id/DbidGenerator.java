// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.id.DbidGenerator.
package org.jbpm.pvm.internal.id;

import org.hibernate.LockMode;
import org.hibernate.Session;
import org.jbpm.pvm.internal.svc.ProcessEngineImpl;

/**
 * Hands out the dbids of all engine rows (and the project's participations). Ids are taken in
 * blocks from the JBPM4_PROPERTY row "next.dbid", each block in its own short transaction, so
 * they are never reused, even when the caller's transaction rolls back.
 */
public class DbidGenerator {

    static final String NEXT_DBID = "next.dbid";

    private final ProcessEngineImpl processEngine;
    private final int blockSize;
    private long next = 1;
    private long last = 0;

    public DbidGenerator(ProcessEngineImpl processEngine, int blockSize) {
        this.processEngine = processEngine;
        this.blockSize = blockSize;
    }

    public synchronized long getNextId() {
        if (next > last) {
            long start = processEngine.runInNewTransaction(new ProcessEngineImpl.SessionWork<Long>() {
                public Long doInSession(Session session) {
                    return Long.valueOf(acquireBlock(session));
                }
            }).longValue();
            next = start;
            last = start + blockSize - 1;
        }
        return next++;
    }

    private long acquireBlock(Session session) {
        PropertyImpl property = (PropertyImpl) session.get(PropertyImpl.class, NEXT_DBID, LockMode.UPGRADE);
        long start;
        if (property == null) {
            start = 1;
            property = new PropertyImpl(NEXT_DBID, String.valueOf(start + blockSize));
            session.save(property);
        } else {
            start = Long.parseLong(property.getValue());
            property.setValue(String.valueOf(start + blockSize));
        }
        session.flush();
        return start;
    }
}

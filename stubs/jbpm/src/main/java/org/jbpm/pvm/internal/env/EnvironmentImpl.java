// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.env.EnvironmentImpl.
package org.jbpm.pvm.internal.env;

import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.SendTaskConfig;

import org.hibernate.Session;
import org.jbpm.api.JbpmException;
import org.jbpm.api.cmd.Command;
import org.jbpm.api.cmd.Environment;
import org.jbpm.pvm.internal.session.DbSession;
import org.jbpm.pvm.internal.session.RepositorySession;
import org.jbpm.pvm.internal.svc.ProcessEngineImpl;

/**
 * The environment of the command running on this thread: the Hibernate session of the current
 * (Spring) transaction, the DbSession and RepositorySession over it, the engine's services and
 * the send-task config of the current operation. get(Class) hands these out, then the engine's
 * own objects (services, RepositoryCache, DbidGenerator, BusinessCalendar, SessionFactory), then
 * Spring beans of that type; null when there is none.
 */
public class EnvironmentImpl implements Environment {

    private static final ThreadLocal<EnvironmentImpl> CURRENT = new ThreadLocal<EnvironmentImpl>();

    private final ProcessEngineImpl processEngine;
    private final Session session;
    private final DbSession dbSession;
    private final RepositorySession repositorySession;
    private final EnvironmentImpl previous;
    private SendTaskConfig sendTaskConfig;

    private EnvironmentImpl(ProcessEngineImpl processEngine, Session session, EnvironmentImpl previous) {
        this.processEngine = processEngine;
        this.session = session;
        this.previous = previous;
        this.dbSession = new DbSession(processEngine, session);
        this.repositorySession = new RepositorySession(processEngine, session);
    }

    /** Opens an environment on this thread (engine use only); close it with close(). */
    public static EnvironmentImpl open(ProcessEngineImpl processEngine, Session session) {
        EnvironmentImpl environment = new EnvironmentImpl(processEngine, session, CURRENT.get());
        CURRENT.set(environment);
        return environment;
    }

    public void close() {
        if (previous != null) {
            CURRENT.set(previous);
        } else {
            CURRENT.remove();
        }
    }

    /** The environment of the command running on this thread, or null. */
    public static EnvironmentImpl getCurrent() {
        return CURRENT.get();
    }

    public static EnvironmentImpl getCurrentRequired() {
        EnvironmentImpl environment = CURRENT.get();
        if (environment == null) {
            throw new JbpmException("no environment: this must run inside a process engine command");
        }
        return environment;
    }

    /**
     * Looks the type up in the current environment; without one, in the engine and Spring (the
     * session-bound objects then cannot be had).
     */
    public static <T> T getFromCurrent(Class<T> type) {
        // Unlike jBPM 4, which throws without an environment or on a null result, this falls back
        // to the engine and may return null.
        EnvironmentImpl environment = CURRENT.get();
        if (environment != null) {
            return environment.get(type);
        }
        ProcessEngineImpl engine = ProcessEngineImpl.getInstance();
        if (engine == null) {
            throw new JbpmException("no environment and no process engine to get " + type.getName() + " from");
        }
        return engine.lookup(type);
    }

    /** Runs the command in the current environment, or through the engine in a new one. */
    public static <T> T run(Command<T> command) {
        EnvironmentImpl environment = CURRENT.get();
        ProcessEngineImpl engine = environment != null ? environment.processEngine : ProcessEngineImpl.getRequired();
        return engine.execute(command);
    }

    public <T> T get(Class<T> type) {
        if (type.isInstance(session)) {
            return type.cast(session);
        }
        if (type == DbSession.class) {
            return type.cast(dbSession);
        }
        if (type == RepositorySession.class) {
            return type.cast(repositorySession);
        }
        if (type.isInstance(this)) {
            return type.cast(this);
        }
        return processEngine.lookup(type);
    }

    public ProcessEngineImpl getProcessEngine() {
        return processEngine;
    }

    public Session getSession() {
        return session;
    }

    public DbSession getDbSession() {
        return dbSession;
    }

    public RepositorySession getRepositorySession() {
        return repositorySession;
    }

    /** The user's choice for the tasks created by the current operation (selected assignees). */
    public SendTaskConfig getSendTaskConfig() {
        return sendTaskConfig;
    }

    public void setSendTaskConfig(SendTaskConfig sendTaskConfig) {
        this.sendTaskConfig = sendTaskConfig;
    }
}

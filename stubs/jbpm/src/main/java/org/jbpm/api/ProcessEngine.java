// Stand-in for the jBPM 4 engine type org.jbpm.api.ProcessEngine.
package org.jbpm.api;

import org.jbpm.api.cmd.Command;

/** Entry point of the engine: its services and the command executor. */
public interface ProcessEngine {

    ExecutionService getExecutionService();

    TaskService getTaskService();

    HistoryService getHistoryService();

    RepositoryService getRepositoryService();

    /** Runs the command in the engine's transaction and environment (joining the caller's ones). */
    <T> T execute(Command<T> command);

    void close();
}

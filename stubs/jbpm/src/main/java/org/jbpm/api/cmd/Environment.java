// Stand-in for the jBPM 4 engine type org.jbpm.api.cmd.Environment.
package org.jbpm.api.cmd;

/** What a command sees while it runs: engine services, sessions and Spring beans, looked up by type. */
public interface Environment {

    <T> T get(Class<T> type);
}

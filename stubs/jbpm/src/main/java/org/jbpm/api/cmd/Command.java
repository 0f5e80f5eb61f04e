// Stand-in for the jBPM 4 engine type org.jbpm.api.cmd.Command.
package org.jbpm.api.cmd;

import java.io.Serializable;

/** A unit of work run by ProcessEngine.execute inside the engine's environment and transaction. */
public interface Command<T> extends Serializable {

    T execute(Environment environment) throws Exception;
}

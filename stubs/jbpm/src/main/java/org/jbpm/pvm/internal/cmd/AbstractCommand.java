// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.cmd.AbstractCommand.
package org.jbpm.pvm.internal.cmd;

import org.jbpm.api.cmd.Command;

/** Base class of commands run by ProcessEngine.execute. */
public abstract class AbstractCommand<T> implements Command<T> {

    private static final long serialVersionUID = 1L;
}

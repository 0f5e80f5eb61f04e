// Stand-in for the jBPM 4 engine type org.jbpm.api.listener.EventListenerExecution.
package org.jbpm.api.listener;

import java.util.Map;

import org.jbpm.api.Execution;
import org.jbpm.api.model.OpenExecution;

/** The execution as an event listener sees it. */
public interface EventListenerExecution extends OpenExecution {

    String getId();

    Execution getProcessInstance();

    void setVariable(String name, Object value);

    void setVariables(Map<String, ?> variables);
}

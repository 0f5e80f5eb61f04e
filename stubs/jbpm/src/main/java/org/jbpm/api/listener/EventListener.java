// Stand-in for the jBPM 4 engine type org.jbpm.api.listener.EventListener.
package org.jbpm.api.listener;

import java.io.Serializable;

/** User code called on process/activity start and end and on taking a transition. */
public interface EventListener extends Serializable {

    void notify(EventListenerExecution execution) throws Exception;
}

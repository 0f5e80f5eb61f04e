// Stand-in for the jBPM 4 engine's event-listener holder of definitions and activities, internal to the stand-in.
package org.jbpm.pvm.internal.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jbpm.api.JbpmException;
import org.jbpm.api.listener.EventListener;
import org.jbpm.pvm.internal.wire.usercode.UserCodeReference;

/** Holds the event listeners (by event name: start, end) of a process definition or activity. */
public abstract class ObservableElement implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String EVENT_START = "start";
    public static final String EVENT_END = "end";

    private final Map<String, List<UserCodeReference>> listeners = new HashMap<String, List<UserCodeReference>>();

    public void addEventListener(String eventName, UserCodeReference listener) {
        List<UserCodeReference> list = listeners.get(eventName);
        if (list == null) {
            list = new ArrayList<UserCodeReference>();
            listeners.put(eventName, list);
        }
        list.add(listener);
    }

    /** Calls the event's listeners, in definition order, with the execution. */
    public void fireEvent(String eventName, ExecutionImpl execution) {
        List<UserCodeReference> list = listeners.get(eventName);
        if (list != null) {
            notifyListeners(list, execution);
        }
    }

    static void notifyListeners(List<UserCodeReference> list, ExecutionImpl execution) {
        for (UserCodeReference reference : list) {
            Object listener = reference.getObject(execution.getProcessDefinition());
            if (!(listener instanceof EventListener)) {
                throw new JbpmException(listener.getClass().getName() + " is not an EventListener");
            }
            try {
                ((EventListener) listener).notify(execution);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new JbpmException("event listener " + listener.getClass().getName() + " threw exception: " + e, e);
            }
        }
    }
}

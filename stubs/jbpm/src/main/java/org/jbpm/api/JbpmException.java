// Stand-in for the jBPM 4 engine type org.jbpm.api.JbpmException.
package org.jbpm.api;

/** Unchecked exception raised by the engine and by the project's engine extensions. */
public class JbpmException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public JbpmException(String message) {
        super(message);
    }

    public JbpmException(String message, Throwable cause) {
        super(message, cause);
    }
}

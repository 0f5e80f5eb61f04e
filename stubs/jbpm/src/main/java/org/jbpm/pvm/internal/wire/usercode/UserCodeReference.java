// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.wire.usercode.UserCodeReference.
package org.jbpm.pvm.internal.wire.usercode;

import java.io.Serializable;

import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.wire.descriptor.ObjectDescriptor;

/** A reference from a process definition to user code (listener, handler, rule). */
public class UserCodeReference implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ObjectDescriptor descriptor;

    public UserCodeReference(ObjectDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    /** The ObjectDescriptor (class name, method name, arguments, fields). */
    public Object getDescriptor() {
        return descriptor;
    }

    /** A new, field-injected instance of the user code class for the given definition. */
    public Object getObject(ProcessDefinitionImpl processDefinition) {
        return descriptor.instantiate();
    }
}

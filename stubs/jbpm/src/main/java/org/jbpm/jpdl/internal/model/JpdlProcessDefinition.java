// Stand-in for the jBPM 4 engine type org.jbpm.jpdl.internal.model.JpdlProcessDefinition.
package org.jbpm.jpdl.internal.model;

import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;

/** A process definition read from JPDL, with its display (Chinese) name. */
public class JpdlProcessDefinition extends ProcessDefinitionImpl {

    private static final long serialVersionUID = 1L;

    private String chineseName;

    public String getChineseName() {
        return chineseName != null ? chineseName : getName();
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }
}

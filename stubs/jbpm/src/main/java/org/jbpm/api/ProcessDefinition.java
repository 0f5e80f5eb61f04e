// Stand-in for the jBPM 4 engine type org.jbpm.api.ProcessDefinition.
package org.jbpm.api;

/** A deployed process definition; id is key + "-" + version. */
public interface ProcessDefinition {

    String getId();

    String getKey();

    String getName();

    int getVersion();

    String getDeploymentId();
}

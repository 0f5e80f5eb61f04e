// Stand-in for the jBPM 4 engine type org.jbpm.api.model.Transition.
package org.jbpm.api.model;

/** A directed edge between two activities. */
public interface Transition {

    String getName();

    Activity getDestination();
}

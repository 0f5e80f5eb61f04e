// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.util.Clock.
package org.jbpm.pvm.internal.util;

import java.util.Date;

/** The engine's notion of "now". */
public final class Clock {

    private Clock() {
    }

    public static Date getTime() {
        return new Date();
    }
}

// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.cal.Duration.
package org.jbpm.pvm.internal.cal;

import java.util.Date;

import org.jbpm.pvm.internal.env.EnvironmentImpl;
import org.jbpm.pvm.internal.svc.ProcessEngineImpl;
import org.jbpm.pvm.internal.util.Clock;

/** Due dates from duration expressions, by the engine's business calendar (see BusinessCalendar). */
public final class Duration {

    private Duration() {
    }

    /** Now plus the duration; null for a null duration. */
    public static Date calculateDueDate(String duration) {
        return calculateDueDate(Clock.getTime(), duration);
    }

    public static Date calculateDueDate(Date start, String duration) {
        if (duration == null) {
            return null;
        }
        return calendar().add(start, duration);
    }

    private static BusinessCalendar calendar() {
        EnvironmentImpl environment = EnvironmentImpl.getCurrent();
        if (environment != null) {
            return environment.getProcessEngine().getBusinessCalendar();
        }
        ProcessEngineImpl engine = ProcessEngineImpl.getInstance();
        return engine != null ? engine.getBusinessCalendar() : new BusinessCalendar();
    }
}

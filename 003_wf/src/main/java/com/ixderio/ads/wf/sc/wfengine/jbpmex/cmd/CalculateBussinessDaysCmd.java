/*
 * Counts business days up to endDate. It tries the expressions "0 business day", "1 business day"
 * and so on until Duration.calculateDueDate yields a date on the same calendar day as endDate.
 * startDate only serves to require that it lies before endDate. When that check fails, or no match
 * is found, the result is -1.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd;

import java.util.Calendar;
import java.util.Date;

import org.jbpm.api.cmd.Environment;
import org.jbpm.pvm.internal.cal.Duration;
import org.jbpm.pvm.internal.cmd.AbstractCommand;

public class CalculateBussinessDaysCmd extends AbstractCommand<Integer> {

    private static final long serialVersionUID = 1L;

    private Date startDate;

    private Date endDate;


    public CalculateBussinessDaysCmd(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }


    @Override
    public Integer execute(Environment environment) throws Exception {
        Integer num = -1;
        if (this.startDate.before(this.endDate)) {

            // i runs from 0 to 366, so a count above 366 is never found. For example, if "3
            // business day" lands on endDate's day, 3 is returned.
            for (int i = 0; i < 367; i++) {
                String durationExpression = "" + i + " business day";
                Date destDate = Duration.calculateDueDate(durationExpression);
                if (isSameDay(destDate)) {
                    return i;
                }
            }
            return num;
        } else {
            return num;
        }

    }


    /**
     * Compares year, month and day of month in the default calendar and ignores the time of day. A
     * null date gives false.
     */
    public boolean isSameDay(Date destDate) {
        if (destDate != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(this.endDate);
            Calendar destCal = Calendar.getInstance();
            destCal.setTime(destDate);
            if (cal.get(Calendar.YEAR) == destCal.get(Calendar.YEAR)
                    && cal.get(Calendar.MONTH) == destCal.get(Calendar.MONTH)
                    && cal.get(Calendar.DAY_OF_MONTH) == destCal.get(Calendar.DAY_OF_MONTH)) {
                return true;
            }
        }
        return false;
    }

}

/*
 * Adds a duration expression to a start date using the business calendar of the current
 * environment, and returns the resulting due date. A null expression yields null. An empty
 * expression returns startDate unchanged. Any other expression is passed to BusinessCalendar.add
 * together with startDate.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd;

import java.util.Date;

import org.jbpm.api.JbpmException;
import org.jbpm.api.cmd.Environment;
import org.jbpm.pvm.internal.cal.BusinessCalendar;
import org.jbpm.pvm.internal.cmd.AbstractCommand;
import org.jbpm.pvm.internal.env.EnvironmentImpl;

/**
 * 用代码的方式计算一个表达式对应的到期日
 */
public class CalculateDueDateCmd extends AbstractCommand<Date> {

    private static final long serialVersionUID = 1L;

    private Date startDate;

    private String durationExpression;


    public CalculateDueDateCmd(Date startDate, String durationExpression) {
        this.startDate = startDate;
        this.durationExpression = durationExpression;
    }


    @Override
    public Date execute(Environment environment) throws Exception {
        Date duedate = null;
        if (durationExpression != null) {
            char durationSeparator = '+';
            if ((durationExpression == null) || (durationExpression.length() == 0)) {

                // An empty expression means no offset, so the due date equals the start date.
                duedate = startDate;
            } else {
                if ((durationExpression.contains("business")) && (durationSeparator == '-')) {
                    throw new JbpmException("Invalid duedate, subtraction ('-') not supported "
                            + "if duedate contains 'business'");
                }
                // The calendar is fetched from the current environment, not from the environment
                // argument.
                BusinessCalendar businessCalendar = EnvironmentImpl.getFromCurrent(BusinessCalendar.class);
                if (durationSeparator == '+') {
                    // The calendar parses the expression itself; for example, "2 business days"
                    // moves startDate forward by two working days as the calendar defines them.
                    duedate = businessCalendar.add(startDate, durationExpression);
                } else {
                    duedate = businessCalendar.subtract(startDate, durationExpression);
                }
            }
        }

        return duedate;
    }

}

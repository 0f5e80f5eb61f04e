// Stand-in for the jBPM 4 engine's HQL query base, internal to the stand-in.
package org.jbpm.pvm.internal.query;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.hibernate.Query;
import org.jbpm.api.JbpmException;
import org.jbpm.api.cmd.Environment;
import org.jbpm.pvm.internal.cmd.AbstractCommand;
import org.jbpm.pvm.internal.env.EnvironmentImpl;
import org.jbpm.pvm.internal.svc.ProcessEngineImpl;

/** Builds "select x from Entity x where .. order by .." from the filters and runs it in a command. */
public abstract class AbstractQuery {

    private static final Pattern PROPERTY = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*(\\.[A-Za-z_][A-Za-z0-9_]*)*");

    protected final ProcessEngineImpl processEngine;
    private final List<String> conditions = new ArrayList<String>();
    private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();
    private final List<String> orders = new ArrayList<String>();

    protected AbstractQuery(ProcessEngineImpl processEngine) {
        this.processEngine = processEngine;
    }

    /** The entity name and its alias, e.g. "TaskImpl t". */
    protected abstract String from();

    protected abstract String alias();

    protected void where(String condition, String name, Object value) {
        conditions.add(condition);
        if (name != null) {
            parameters.put(name, value);
        }
    }

    protected void order(String property, boolean ascending) {
        if (property == null || !PROPERTY.matcher(property).matches()) {
            throw new JbpmException("invalid order property: " + property);
        }
        orders.add(alias() + "." + property + (ascending ? " asc" : " desc"));
    }

    protected <T> List<T> run() {
        return processEngine.execute(new AbstractCommand<List<T>>() {
            private static final long serialVersionUID = 1L;

            @SuppressWarnings("unchecked")
            public List<T> execute(Environment environment) {
                StringBuilder hql = new StringBuilder("select ").append(alias()).append(" from ").append(from());
                for (int i = 0; i < conditions.size(); i++) {
                    hql.append(i == 0 ? " where " : " and ").append(conditions.get(i));
                }
                hql.append(" order by ");
                for (String order : orders) {
                    hql.append(order).append(", ");
                }
                hql.append(alias()).append(".dbid asc");
                Query query = ((EnvironmentImpl) environment).getSession().createQuery(hql.toString());
                for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
                    query.setParameter(parameter.getKey(), parameter.getValue());
                }
                return query.list();
            }
        });
    }

    protected static <T> T unique(List<T> results) {
        if (results.isEmpty()) {
            return null;
        }
        if (results.size() > 1) {
            throw new JbpmException("result not unique: " + results.size());
        }
        return results.get(0);
    }

    protected static Long toLong(String id) {
        try {
            return id != null ? Long.valueOf(id.trim()) : Long.valueOf(-1);
        } catch (NumberFormatException e) {
            return Long.valueOf(-1);
        }
    }
}

// Stand-in for the jBPM 4 engine's expression identifier resolution, internal to the stand-in.
package org.jbpm.pvm.internal.el;

import java.beans.FeatureDescriptor;
import java.util.Iterator;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ELResolver;

import org.jbpm.api.JbpmException;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.svc.ProcessEngineImpl;
import org.jbpm.pvm.internal.task.TaskImpl;

/** Resolves top-level identifiers of an expression against its scope (see Expression), for JUEL. */
class ScopeResolver extends ELResolver {

    private final Object scope;

    ScopeResolver(Object scope) {
        this.scope = scope;
    }

    public Object getValue(ELContext context, Object base, Object property) {
        if (base != null) {
            return null;
        }
        context.setPropertyResolved(true);
        return resolve((String) property);
    }

    public Class<?> getType(ELContext context, Object base, Object property) {
        return null;
    }

    public void setValue(ELContext context, Object base, Object property, Object value) {
    }

    public boolean isReadOnly(ELContext context, Object base, Object property) {
        return true;
    }

    public Iterator<FeatureDescriptor> getFeatureDescriptors(ELContext context, Object base) {
        return null;
    }

    public Class<?> getCommonPropertyType(ELContext context, Object base) {
        return base == null ? String.class : null;
    }

    private Object resolve(String name) {
        Object[] found = lookup(scope, name);
        if (found != null) {
            return found[0];
        }
        ProcessEngineImpl engine = ProcessEngineImpl.getInstance();
        if (engine != null) {
            Object bean = engine.lookupBeanByName(name);
            if (bean != null) {
                return bean;
            }
        }
        throw new JbpmException("Cannot resolve identifier '" + name + "'");
    }

    /** A one-element array with the value, or null when the scope does not know the name. */
    private static Object[] lookup(Object scope, String name) {
        if (scope instanceof ExecutionImpl) {
            ExecutionImpl execution = (ExecutionImpl) scope;
            if ("execution".equals(name)) {
                return new Object[] {execution};
            }
            if (execution.hasVariable(name)) {
                return new Object[] {execution.getVariable(name)};
            }
            return null;
        }
        if (scope instanceof Task) {
            if ("task".equals(name)) {
                return new Object[] {scope};
            }
            if (scope instanceof TaskImpl && ((TaskImpl) scope).getExecution() != null) {
                return lookup(((TaskImpl) scope).getExecution(), name);
            }
            return null;
        }
        if (scope instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) scope;
            return map.containsKey(name) ? new Object[] {map.get(name)} : null;
        }
        return null;
    }
}

// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.session.DbSession.
package org.jbpm.pvm.internal.session;

import java.io.Serializable;
import java.util.List;

import org.hibernate.NonUniqueObjectException;
import org.hibernate.Session;
import org.jbpm.api.TaskQuery;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.query.TaskQueryImpl;
import org.jbpm.pvm.internal.svc.ProcessEngineImpl;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.jbpm.pvm.internal.util.Clock;

/** The engine's persistence operations over the Hibernate session of the current environment. */
public class DbSession {

    private final ProcessEngineImpl processEngine;
    private final Session session;

    public DbSession(ProcessEngineImpl processEngine, Session session) {
        this.processEngine = processEngine;
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> entityClass, Object primaryKey) {
        if (primaryKey == null) {
            return null;
        }
        return (T) session.get(entityClass, (Serializable) primaryKey);
    }

    /** Saves a new object or re-attaches a changed one. */
    public void save(Object entity) {
        store(entity);
    }

    public void update(Object entity) {
        store(entity);
    }

    private void store(Object entity) {
        if (entity == null || session.contains(entity)) {
            return;
        }
        try {
            session.saveOrUpdate(entity);
        } catch (NonUniqueObjectException e) {
            session.merge(entity);
        }
    }

    /** Deletes an object; a task takes its participations along. Null is ignored. */
    public void delete(Object entity) {
        if (entity == null) {
            return;
        }
        if (entity instanceof TaskImpl) {
            session.createQuery("delete from ParticipationImpl p where p.taskDbid = :task")
                    .setParameter("task", Long.valueOf(((TaskImpl) entity).getDbid())).executeUpdate();
        }
        Object attached = entity;
        if (!session.contains(entity)) {
            try {
                session.update(entity);
            } catch (NonUniqueObjectException e) {
                attached = session.merge(entity);
            }
        }
        session.delete(attached);
    }

    public void deleteTasks(List<TaskImpl> tasks) {
        // sub tasks first, their super task refers to nothing
        for (TaskImpl task : tasks) {
            if (task.getSuperTask() != null) {
                delete(task);
            }
        }
        for (TaskImpl task : tasks) {
            if (task.getSuperTask() == null) {
                delete(task);
            }
        }
    }

    /** A new task (dbid, create time, state open), not yet saved. */
    public TaskImpl createTask() {
        TaskImpl task = new TaskImpl();
        task.setDbid(processEngine.getDbidGenerator().getNextId());
        task.setCreateTime(Clock.getTime());
        task.setState(TaskImpl.STATE_OPEN);
        return task;
    }

    public TaskQuery createTaskQuery() {
        return new TaskQueryImpl(processEngine);
    }

    public ExecutionImpl findExecutionById(String executionId) {
        if (executionId == null) {
            return null;
        }
        return (ExecutionImpl) session.createQuery("from ExecutionImpl e where e.id = :id")
                .setParameter("id", executionId).uniqueResult();
    }

    public ExecutionImpl findProcessInstanceById(String processInstanceId) {
        if (processInstanceId == null) {
            return null;
        }
        return (ExecutionImpl) session.createQuery("from ExecutionImpl e where e.id = :id and e.parent is null")
                .setParameter("id", processInstanceId).uniqueResult();
    }

    @SuppressWarnings("unchecked")
    public List<TaskImpl> findTasksByExecution(ExecutionImpl execution) {
        return session.createQuery("from TaskImpl t where t.execution = :execution order by t.dbid")
                .setParameter("execution", execution).list();
    }

    @SuppressWarnings("unchecked")
    public List<TaskImpl> findTasksByProcessInstance(ExecutionImpl processInstance) {
        return session.createQuery("from TaskImpl t where t.processInstance = :pi or t.execution = :pi order by t.dbid")
                .setParameter("pi", processInstance).list();
    }
}

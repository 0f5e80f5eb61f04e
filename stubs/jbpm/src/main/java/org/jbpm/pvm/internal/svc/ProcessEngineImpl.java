// Stand-in for the jBPM 4 engine's process engine, internal to the stand-in.
package org.jbpm.pvm.internal.svc;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.hibernate.FlushMode;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.persister.entity.AbstractEntityPersister;
import org.hibernate.persister.entity.EntityPersister;
import org.hibernate.engine.SessionFactoryImplementor;
import org.jbpm.api.JbpmException;
import org.jbpm.api.ProcessEngine;
import org.jbpm.api.cmd.Command;
import org.jbpm.pvm.internal.cal.BusinessCalendar;
import org.jbpm.pvm.internal.env.EnvironmentImpl;
import org.jbpm.pvm.internal.id.DbidGenerator;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.repository.RepositoryCache;
import org.jbpm.pvm.internal.session.RepositorySession;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.springframework.beans.factory.NoUniqueBeanDefinitionException;
import org.springframework.context.ApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The engine: services, command execution, repository cache, dbid generator and business
 * calendar. Its state lives in the JBPM4_* tables through the program's Hibernate SessionFactory
 * (the engine entities in org.jbpm.pvm.internal must be mapped in it). A command joins the
 * caller's Spring transaction (or starts one) through the program's PlatformTransactionManager
 * and runs in an EnvironmentImpl over the transaction's current session; a command started
 * inside another command runs in the same environment. At the end of an outermost command the
 * session is flushed and the second-level cache regions of other entities over JBPM4_* tables
 * (the project's Jbpm4* entities) are evicted, so the project reads what the engine wrote.
 */
public class ProcessEngineImpl implements ProcessEngine {

    private static volatile ProcessEngineImpl instance;

    private final ApplicationContext applicationContext;
    private final Properties properties;
    private final ExecutionServiceImpl executionService = new ExecutionServiceImpl(this);
    private final TaskServiceImpl taskService = new TaskServiceImpl(this);
    private final HistoryServiceImpl historyService = new HistoryServiceImpl(this);
    private final RepositoryServiceImpl repositoryService = new RepositoryServiceImpl(this);
    private final RepositoryCache repositoryCache = new RepositoryCache();
    private final DbidGenerator dbidGenerator;
    private final BusinessCalendar businessCalendar = new BusinessCalendar();
    private final Map<Class<?>, Object> beansByType = new ConcurrentHashMap<Class<?>, Object>();
    private volatile SessionFactory sessionFactory;
    private volatile PlatformTransactionManager transactionManager;
    private volatile boolean transactionManagerLooked;

    /**
     * Properties (all optional): session-factory and transaction-manager (Spring bean names),
     * dbid-block-size, business-calendar.work-days ("mon,tue,wed,thu,fri"),
     * business-calendar.day-parts ("09:00-12:00,13:00-17:00"), business-calendar.holidays
     * ("yyyy-MM-dd,...").
     */
    public ProcessEngineImpl(ApplicationContext applicationContext, Properties properties) {
        // Settings come from these Properties and the Spring context, where jBPM 4 builds its
        // engine from jbpm.cfg.xml through its Configuration.
        this.applicationContext = applicationContext;
        this.properties = properties;
        this.dbidGenerator = new DbidGenerator(this, Integer.parseInt(properties.getProperty("dbid-block-size", "100")));
        if (properties.getProperty("business-calendar.work-days") != null) {
            businessCalendar.setWorkDays(properties.getProperty("business-calendar.work-days"));
        }
        if (properties.getProperty("business-calendar.day-parts") != null) {
            businessCalendar.setDayParts(properties.getProperty("business-calendar.day-parts"));
        }
        if (properties.getProperty("business-calendar.holidays") != null) {
            businessCalendar.setHolidays(properties.getProperty("business-calendar.holidays"));
        }
        instance = this;
    }

    /** The engine built last, or null. */
    public static ProcessEngineImpl getInstance() {
        return instance;
    }

    public static ProcessEngineImpl getRequired() {
        ProcessEngineImpl engine = instance;
        if (engine == null) {
            throw new JbpmException("no process engine has been built");
        }
        return engine;
    }

    public ExecutionServiceImpl getExecutionService() {
        return executionService;
    }

    public TaskServiceImpl getTaskService() {
        return taskService;
    }

    public HistoryServiceImpl getHistoryService() {
        return historyService;
    }

    public RepositoryServiceImpl getRepositoryService() {
        return repositoryService;
    }

    public RepositoryCache getRepositoryCache() {
        return repositoryCache;
    }

    public DbidGenerator getDbidGenerator() {
        return dbidGenerator;
    }

    public BusinessCalendar getBusinessCalendar() {
        return businessCalendar;
    }

    public void close() {
        repositoryCache.clear();
        beansByType.clear();
        if (instance == this) {
            instance = null;
        }
    }

    // ---- commands ---------------------------------------------------------------------------------

    public <T> T execute(final Command<T> command) {
        EnvironmentImpl current = EnvironmentImpl.getCurrent();
        if (current != null && current.getProcessEngine() == this) {
            return invoke(command, current);
        }
        PlatformTransactionManager manager = getTransactionManager();
        if (manager != null) {
            TransactionTemplate template = new TransactionTemplate(manager);
            template.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
            return template.execute(new TransactionCallback<T>() {
                public T doInTransaction(TransactionStatus status) {
                    return runOutermost(command, getSessionFactory().getCurrentSession());
                }
            });
        }
        Session session = getSessionFactory().openSession();
        Transaction transaction = session.beginTransaction();
        try {
            T result = runOutermost(command, session);
            transaction.commit();
            return result;
        } catch (RuntimeException e) {
            transaction.rollback();
            throw e;
        } finally {
            session.close();
        }
    }

    private <T> T runOutermost(Command<T> command, Session session) {
        boolean flushing = session.getFlushMode() != FlushMode.MANUAL;
        if (flushing) {
            session.flush();
        }
        EnvironmentImpl environment = EnvironmentImpl.open(this, session);
        try {
            T result = invoke(command, environment);
            if (flushing) {
                session.flush();
            }
            // Evicting other entities' second-level cache regions after a command has no
            // counterpart in the jBPM 4 engine.
            evictOtherCaches();
            return result;
        } finally {
            environment.close();
        }
    }

    private static <T> T invoke(Command<T> command, EnvironmentImpl environment) {
        try {
            return command.execute(environment);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new JbpmException("command " + command.getClass().getName() + " failed: " + e, e);
        }
    }

    /** Work on a session of its own, committed at once (used for dbid blocks). */
    public interface SessionWork<T> {
        T doInSession(Session session);
    }

    public <T> T runInNewTransaction(final SessionWork<T> work) {
        PlatformTransactionManager manager = getTransactionManager();
        if (manager != null) {
            TransactionTemplate template = new TransactionTemplate(manager);
            template.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
            return template.execute(new TransactionCallback<T>() {
                public T doInTransaction(TransactionStatus status) {
                    return work.doInSession(getSessionFactory().getCurrentSession());
                }
            });
        }
        Session session = getSessionFactory().openSession();
        Transaction transaction = session.beginTransaction();
        try {
            T result = work.doInSession(session);
            transaction.commit();
            return result;
        } catch (RuntimeException e) {
            transaction.rollback();
            throw e;
        } finally {
            session.close();
        }
    }

    /** Evicts cached entities of non-engine classes mapped on JBPM4_* tables. */
    private void evictOtherCaches() {
        SessionFactory factory = getSessionFactory();
        if (!(factory instanceof SessionFactoryImplementor)) {
            return;
        }
        SessionFactoryImplementor implementor = (SessionFactoryImplementor) factory;
        for (Object entry : factory.getAllClassMetadata().entrySet()) {
            Map.Entry<?, ?> metadata = (Map.Entry<?, ?>) entry;
            String entityName = (String) metadata.getKey();
            if (entityName.startsWith("org.jbpm.")) {
                continue;
            }
            EntityPersister persister = implementor.getEntityPersister(entityName);
            if (persister.hasCache() && persister instanceof AbstractEntityPersister
                    && ((AbstractEntityPersister) persister).getTableName().toUpperCase().contains("JBPM4_")) {
                factory.getCache().evictEntityRegion(entityName);
            }
        }
    }

    // ---- lookups ----------------------------------------------------------------------------------

    public SessionFactory getSessionFactory() {
        SessionFactory factory = sessionFactory;
        if (factory == null) {
            if (applicationContext == null) {
                throw new JbpmException("the process engine has no Spring context to take the SessionFactory from");
            }
            String name = properties.getProperty("session-factory");
            factory = name != null ? applicationContext.getBean(name, SessionFactory.class)
                    : applicationContext.getBean(SessionFactory.class);
            ClassMetadata metadata = factory.getClassMetadata(TaskImpl.class);
            if (metadata == null) {
                throw new JbpmException("the engine entities are not mapped: add the package org.jbpm.pvm.internal to the"
                        + " SessionFactory's packagesToScan");
            }
            sessionFactory = factory;
        }
        return factory;
    }

    private PlatformTransactionManager getTransactionManager() {
        if (!transactionManagerLooked) {
            if (applicationContext != null) {
                String name = properties.getProperty("transaction-manager");
                if (name != null) {
                    transactionManager = applicationContext.getBean(name, PlatformTransactionManager.class);
                } else {
                    Map<String, PlatformTransactionManager> managers = applicationContext.getBeansOfType(PlatformTransactionManager.class);
                    if (managers.size() == 1) {
                        transactionManager = managers.values().iterator().next();
                    } else if (managers.size() > 1) {
                        transactionManager = applicationContext.getBean(PlatformTransactionManager.class);
                    }
                }
            }
            transactionManagerLooked = true;
        }
        return transactionManager;
    }

    /** Engine objects first, then the Spring bean of that type; null if there is none. */
    public <T> T lookup(Class<T> type) {
        Object[] own = {this, executionService, taskService, historyService, repositoryService, repositoryCache,
            dbidGenerator, businessCalendar};
        for (Object object : own) {
            if (type.isInstance(object)) {
                return type.cast(object);
            }
        }
        if (type == SessionFactory.class) {
            return type.cast(getSessionFactory());
        }
        if (applicationContext == null) {
            return null;
        }
        Object bean = beansByType.get(type);
        if (bean == null) {
            Map<String, T> beans = applicationContext.getBeansOfType(type);
            if (beans.size() == 1) {
                bean = beans.values().iterator().next();
            } else if (beans.size() > 1) {
                try {
                    bean = applicationContext.getBean(type);
                } catch (NoUniqueBeanDefinitionException e) {
                    bean = beans.values().iterator().next();
                }
            }
            if (bean != null) {
                beansByType.put(type, bean);
            }
        }
        return type.cast(bean);
    }

    /** The Spring bean of that name, or null. */
    public Object lookupBeanByName(String name) {
        if (applicationContext != null && applicationContext.containsBean(name)) {
            return applicationContext.getBean(name);
        }
        return null;
    }

    /** A deployed definition by id (from the cache, else loaded in a command). */
    public ProcessDefinitionImpl findProcessDefinitionById(final String processDefinitionId) {
        ProcessDefinitionImpl cached = repositoryCache.findProcessDefinitionById(processDefinitionId);
        if (cached != null) {
            return cached;
        }
        return execute(new org.jbpm.pvm.internal.cmd.AbstractCommand<ProcessDefinitionImpl>() {
            private static final long serialVersionUID = 1L;

            public ProcessDefinitionImpl execute(org.jbpm.api.cmd.Environment environment) {
                return environment.get(RepositorySession.class).findProcessDefinitionById(processDefinitionId);
            }
        });
    }
}

// Stand-in for SpringSide's org.springside.modules.orm.hibernate.SimpleHibernateDao (typed Hibernate CRUD DAO), written from this project's callers.
package org.springside.modules.orm.hibernate;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 针对单个实体类的 Hibernate DAO: 增删改查与 HQL 查询.
 * 
 * 会话取自 SessionFactory.getCurrentSession(), 须在 Spring 管理的事务中调用.
 * 实体类型取自子类声明的泛型参数, 如 XxxDao extends BaseDao&lt;Xxx, Long&gt;.
 * 
 * @param <T> 实体类型
 * @param <PK> 主键类型
 */
public class SimpleHibernateDao<T, PK extends Serializable> {

	protected SessionFactory sessionFactory;

	protected Class<T> entityClass;

	public SimpleHibernateDao() {
		this.entityClass = resolveEntityClass(getClass());
	}

	/**
	 * 沿继承链向上找第一个以具体类作第一个泛型参数的父类声明.
	 */
	@SuppressWarnings("unchecked")
	private static <T> Class<T> resolveEntityClass(Class<?> clazz) {
		// This walks the whole superclass chain and gives null when no class argument is found;
		// SpringSide reads only the direct superclass and falls back to Object.class.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			Type type = c.getGenericSuperclass();
			if (type instanceof ParameterizedType) {
				Type[] args = ((ParameterizedType) type).getActualTypeArguments();
				if (args.length > 0 && args[0] instanceof Class) {
					return (Class<T>) args[0];
				}
			}
		}
		return null;
	}

	/**
	 * 注入 SessionFactory; 有多个 SessionFactory 时子类覆盖本方法并用 @Qualifier 指定.
	 */
	@Autowired
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * 当前事务的 Session.
	 */
	public Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	/**
	 * 新增或修改实体.
	 */
	public void save(final T entity) {
		getSession().saveOrUpdate(entity);
	}

	/**
	 * 删除实体(须为持久化或带主键的脱管对象).
	 */
	public void delete(final Object entity) {
		getSession().delete(entity);
	}

	/**
	 * 按主键删除.
	 */
	public void delete(final PK id) {
		delete(get(id));
	}

	/**
	 * 按主键取实体, 不存在时返回 null.
	 */
	@SuppressWarnings("unchecked")
	public T get(final PK id) {
		return (T) getSession().get(entityClass, id);
	}

	/**
	 * 取全部实体.
	 */
	@SuppressWarnings("unchecked")
	public List<T> getAll() {
		return createCriteria().list();
	}

	/**
	 * 按属性值相等查询实体列表.
	 */
	@SuppressWarnings("unchecked")
	public List<T> findBy(final String propertyName, final Object value) {
		return createCriteria(Restrictions.eq(propertyName, value)).list();
	}

	/**
	 * 按属性值相等查询唯一实体, 无结果时返回 null, 多于一条时抛出 NonUniqueResultException.
	 */
	@SuppressWarnings("unchecked")
	public T findUniqueBy(final String propertyName, final Object value) {
		return (T) createCriteria(Restrictions.eq(propertyName, value)).uniqueResult();
	}

	/**
	 * 按 HQL 查询列表, 参数按顺序绑定到 "?".
	 */
	@SuppressWarnings("unchecked")
	public <X> List<X> find(final String hql, final Object... values) {
		return createQuery(hql, values).list();
	}

	/**
	 * 按 HQL 查询列表, 参数按名称绑定到 ":name".
	 */
	@SuppressWarnings("unchecked")
	public <X> List<X> find(final String hql, final Map<String, ?> values) {
		return createQuery(hql, values).list();
	}

	/**
	 * 按 HQL 查询唯一结果, 无结果时返回 null.
	 */
	@SuppressWarnings("unchecked")
	public <X> X findUnique(final String hql, final Object... values) {
		return (X) createQuery(hql, values).uniqueResult();
	}

	/**
	 * 按 HQL 查询唯一结果(命名参数), 无结果时返回 null.
	 */
	@SuppressWarnings("unchecked")
	public <X> X findUnique(final String hql, final Map<String, ?> values) {
		return (X) createQuery(hql, values).uniqueResult();
	}

	/**
	 * 执行 HQL 批量修改/删除, 返回影响的记录数.
	 */
	public int batchExecute(final String hql, final Object... values) {
		return createQuery(hql, values).executeUpdate();
	}

	/**
	 * 创建 HQL Query, 参数按顺序绑定到 "?".
	 */
	public Query createQuery(final String queryString, final Object... values) {
		Query query = getSession().createQuery(queryString);
		setParameters(query, values);
		return query;
	}

	/**
	 * 创建 HQL Query, 参数按名称绑定; 集合或数组值绑定为参数列表(如 "in (:ids)").
	 */
	public Query createQuery(final String queryString, final Map<String, ?> values) {
		Query query = getSession().createQuery(queryString);
		setParameters(query, values);
		return query;
	}

	/**
	 * 按名称绑定查询中出现的参数: 集合或数组值绑定为参数列表, 其余(含 null)按值绑定.
	 */
	protected static void setParameters(final Query query, final Map<String, ?> values) {
		if (values == null) {
			return;
		}
		for (String name : query.getNamedParameters()) {
			if (!values.containsKey(name)) {
				continue;
			}
			Object value = values.get(name);
			if (value instanceof Collection) {
				query.setParameterList(name, (Collection<?>) value);
			} else if (value instanceof Object[]) {
				query.setParameterList(name, (Object[]) value);
			} else {
				query.setParameter(name, value);
			}
		}
	}

	/**
	 * 按顺序绑定 "?" 参数.
	 */
	protected static void setParameters(final Query query, final Object... values) {
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				query.setParameter(i, values[i]);
			}
		}
	}

	/**
	 * 按条件创建本实体的 Criteria.
	 */
	protected Criteria createCriteria(final Criterion... criterions) {
		Criteria criteria = getSession().createCriteria(entityClass);
		for (Criterion c : criterions) {
			criteria.add(c);
		}
		return criteria;
	}

	/**
	 * 把 Session 中的修改立即写入数据库.
	 */
	public void flush() {
		getSession().flush();
	}
}

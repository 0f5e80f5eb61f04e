// Stand-in for SpringSide's org.springside.modules.orm.hibernate.HibernateDao (SimpleHibernateDao plus paging and PropertyFilter queries), written from this project's callers.
package org.springside.modules.orm.hibernate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springside.modules.orm.Page;
import org.springside.modules.orm.PageRequest;
import org.springside.modules.orm.PropertyFilter;

/**
 * 在 SimpleHibernateDao 之上提供分页查询: 按 HQL 分页, 按属性过滤条件分页, 取全部实体分页.
 * 
 * 传入 Page&lt;T&gt; 的方法把总数与当页记录填入该 Page 并返回它;
 * 传入其它 PageRequest 的方法按其页号/条数/排序新建一个 Page 返回.
 * HQL 分页不改动传入的 HQL, 排序子句由调用方拼好.
 */
public class HibernateDao<T, PK extends Serializable> extends SimpleHibernateDao<T, PK> {

	private static final Pattern FROM = Pattern.compile("\\bfrom\\b", Pattern.CASE_INSENSITIVE);
	private static final Pattern SELECT = Pattern.compile("^\\s*select\\s+", Pattern.CASE_INSENSITIVE);
	private static final Pattern DISTINCT = Pattern.compile("^distinct\\b", Pattern.CASE_INSENSITIVE);
	private static final Pattern ORDER_BY = Pattern.compile("\\border\\s+by\\b", Pattern.CASE_INSENSITIVE);

	/**
	 * 按 HQL 分页查询, 参数按顺序绑定; 结果填入 page.
	 */
	@SuppressWarnings("unchecked")
	public Page<T> findPage(final Page<T> page, final String hql, final Object... values) {
		// This stub always runs the count query. SpringSide's HibernateDao runs it only when the
		// request's countTotal flag is set, and this stub's PageRequest has no such flag.
		page.setTotalItems(countHqlResult(hql, values));
		Query q = createQuery(hql, values);
		setPageParameter(q, page);
		page.setResult(q.list());
		return page;
	}

	/**
	 * 按 HQL 分页查询, 参数按名称绑定; 结果填入 page.
	 */
	@SuppressWarnings("unchecked")
	public Page<T> findPage(final Page<T> page, final String hql, final Map<String, ?> values) {
		page.setTotalItems(countHqlResult(hql, values));
		Query q = createQuery(hql, values);
		setPageParameter(q, page);
		page.setResult(q.list());
		return page;
	}

	/**
	 * 按 HQL 分页查询, 参数按顺序绑定; 返回按 pageRequest 新建的 Page.
	 */
	public Page<T> findPage(final PageRequest pageRequest, final String hql, final Object... values) {
		Page<T> page = newPage(pageRequest);
		return findPage(page, hql, values);
	}

	/**
	 * 按 HQL 分页查询, 参数按名称绑定; 返回按 pageRequest 新建的 Page.
	 */
	public Page<T> findPage(final PageRequest pageRequest, final String hql, final Map<String, ?> values) {
		Page<T> page = newPage(pageRequest);
		return findPage(page, hql, values);
	}

	/**
	 * 按属性过滤条件分页查询本实体(各条件 AND 连接), 按 page 的排序属性排序; 结果填入 page.
	 */
	@SuppressWarnings("unchecked")
	public Page<T> findPage(final Page<T> page, final List<PropertyFilter> filters) {
		Criterion[] criterions = buildCriterions(filters);
		page.setTotalItems(countCriteriaResult(criterions));
		Criteria c = createCriteria(criterions);
		setPageParameter(c, page);
		page.setResult(c.list());
		return page;
	}

	/**
	 * 按属性过滤条件分页查询本实体; 返回按 pageRequest 新建的 Page.
	 */
	public Page<T> findPage(final PageRequest pageRequest, final List<PropertyFilter> filters) {
		Page<T> page = newPage(pageRequest);
		return findPage(page, filters);
	}

	/**
	 * 分页取全部实体, 按 pageRequest 的排序属性排序; 返回新建的 Page.
	 */
	@SuppressWarnings("unchecked")
	public Page<T> getAll(final PageRequest pageRequest) {
		Page<T> page = newPage(pageRequest);
		page.setTotalItems(countCriteriaResult());
		Criteria c = createCriteria();
		setPageParameter(c, page);
		page.setResult(c.list());
		return page;
	}

	/**
	 * 复制页号/条数/排序到一个新的 Page.
	 */
	protected static <X> Page<X> newPage(final PageRequest pageRequest) {
		Page<X> page = new Page<X>();
		page.setPageNo(pageRequest.getPageNo());
		page.setPageSize(pageRequest.getPageSize());
		page.setOrderBy(pageRequest.getOrderBy());
		page.setOrderDir(pageRequest.getOrderDir());
		return page;
	}

	/**
	 * 设置 Query 的首条位置与条数.
	 */
	protected static void setPageParameter(final Query q, final PageRequest pageRequest) {
		q.setFirstResult(pageRequest.getOffset());
		q.setMaxResults(pageRequest.getPageSize());
	}

	/**
	 * Only one sort property is applied here: orderBy and orderDir are each trimmed and used
	 * whole. SpringSide's PageRequest instead splits comma-separated lists, such as "name,id" with
	 * "desc,asc", into several orders.
	 */
	private static void setPageParameter(final Criteria c, final PageRequest pageRequest) {
		String orderBy = pageRequest.getOrderBy();
		if (orderBy != null && orderBy.trim().length() > 0) {
			String orderDir = pageRequest.getOrderDir();
			if (orderDir != null && "desc".equalsIgnoreCase(orderDir.trim())) {
				c.addOrder(Order.desc(orderBy.trim()));
			} else {
				c.addOrder(Order.asc(orderBy.trim()));
			}
		}
		c.setFirstResult(pageRequest.getOffset());
		c.setMaxResults(pageRequest.getPageSize());
	}

	/**
	 * 由 HQL 得到计数 HQL: select 子句换成 count, 去掉末尾的 order by.
	 * "select distinct x from ..." 计为 count(distinct x).
	 */
	protected static String buildCountHql(final String hql) {
		String fromHql = hql;
		String countExpr = "count(*)";
		Matcher from = FROM.matcher(hql);
		if (from.find()) {
			String head = hql.substring(0, from.start());
			Matcher select = SELECT.matcher(head);
			if (select.find()) {
				String selectList = head.substring(select.end()).trim();
				if (DISTINCT.matcher(selectList).find()) {
					countExpr = "count(" + selectList + ")";
				}
			}
			fromHql = hql.substring(from.start());
		}
		Matcher orderBy = ORDER_BY.matcher(fromHql);
		int orderStart = -1;
		while (orderBy.find()) {
			orderStart = orderBy.start();
		}
		if (orderStart >= 0) {
			fromHql = fromHql.substring(0, orderStart);
		}
		return "select " + countExpr + " " + fromHql;
	}

	protected long countHqlResult(final String hql, final Object... values) {
		if (isDistinctTuple(hql)) {
			return createQuery(hql, values).list().size();
		}
		Number count = (Number) createQuery(buildCountHql(hql), values).uniqueResult();
		return count == null ? 0 : count.longValue();
	}

	protected long countHqlResult(final String hql, final Map<String, ?> values) {
		if (isDistinctTuple(hql)) {
			return createQuery(hql, values).list().size();
		}
		Number count = (Number) createQuery(buildCountHql(hql), values).uniqueResult();
		return count == null ? 0 : count.longValue();
	}

	/** "select distinct a, b from ...": HQL has no count of distinct tuples, so such rows are counted as read. */
	private static boolean isDistinctTuple(final String hql) {
		Matcher from = FROM.matcher(hql);
		if (from.find()) {
			Matcher select = SELECT.matcher(hql.substring(0, from.start()));
			if (select.find()) {
				String selectList = hql.substring(select.end(), from.start()).trim();
				if (DISTINCT.matcher(selectList).find()) {
					int depth = 0;
					for (char c : selectList.toCharArray()) {
						depth += c == '(' ? 1 : c == ')' ? -1 : 0;
						if (c == ',' && depth == 0) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	private long countCriteriaResult(final Criterion... criterions) {
		Number count = (Number) createCriteria(criterions).setProjection(Projections.rowCount()).uniqueResult();
		return count == null ? 0 : count.longValue();
	}

	/**
	 * 每个过滤条件一个 Criterion; 多属性条件为各属性条件的 OR.
	 */
	private static Criterion[] buildCriterions(final List<PropertyFilter> filters) {
		List<Criterion> list = new ArrayList<Criterion>();
		if (filters != null) {
			for (PropertyFilter filter : filters) {
				String[] names = filter.getPropertyNames();
				if (names.length == 1) {
					list.add(buildCriterion(names[0], filter.getMatchValue(), filter.getMatchType()));
				} else {
					Disjunction or = Restrictions.disjunction();
					for (String name : names) {
						or.add(buildCriterion(name, filter.getMatchValue(), filter.getMatchType()));
					}
					list.add(or);
				}
			}
		}
		return list.toArray(new Criterion[list.size()]);
	}

	private static Criterion buildCriterion(final String propertyName, final Object value,
			final PropertyFilter.MatchType matchType) {
		switch (matchType) {
		case LIKE:
			return Restrictions.like(propertyName, String.valueOf(value), MatchMode.ANYWHERE);
		case LT:
			return Restrictions.lt(propertyName, value);
		case GT:
			return Restrictions.gt(propertyName, value);
		case LE:
			return Restrictions.le(propertyName, value);
		case GE:
			return Restrictions.ge(propertyName, value);
		default:
			return Restrictions.eq(propertyName, value);
		}
	}
}

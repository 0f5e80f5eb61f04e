/*
 * Generic DAO that adds to HibernateDao list-based parameter binding, bulk deletes, native SQL
 * queries with count-then-fetch paging, and a paging mode that reads both the total and the page
 * from one scrollable cursor. List arguments are turned into arrays and passed to the matching
 * varargs overloads, so both forms bind the same way. Native SQL paging runs two statements: the
 * wrapped count query first, then the original query with its transformers and page limits
 * applied.
 */
package com.ixderio.ads.fw.common.dao;

import com.ixderio.ads.fw.common.dao.sql.SQLEntity;
import com.ixderio.ads.fw.common.dao.sql.SQLScalar;
import com.ixderio.ads.fw.common.dao.sql.SQLTransformer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.ScrollMode;
import org.hibernate.ScrollableResults;
import org.springside.modules.orm.Page;
import org.springside.modules.orm.PageRequest;
import org.springside.modules.orm.hibernate.HibernateDao;

/**
 * 所有DAO的基类
 * 
 * 在HibernateDao之上增加: 以List传参数, 按主键批量删除, 原生SQL查询与分页, 滚动方式分页
 * 
 * @param <T> 实体类型
 * @param <PK> 主键类型
 */
public class BaseDao<T, PK extends Serializable> extends HibernateDao<T, PK> {

	/**
	 * 按主键取实体代理(Session.load): 不立即查询, 首次读取属性时才加载; 主键不存在时在读取属性时抛出ObjectNotFoundException
	 */
	@SuppressWarnings("unchecked")
	public T find(PK id) {
		return (T) getSession().load(entityClass, id);
	}

	/**
	 * 逐个保存集合中的实体
	 */
	public void save(Collection<T> entities) {
		if (entities != null) {
			for (T entity : entities) {
				save(entity);
			}
		}
	}

	/**
	 * 按主键批量删除
	 */
	public void delete(PK... ids) {
		// A null array is ignored; otherwise each id goes to the single-id delete, one call per
		// id.
		if (ids != null) {
			for (PK id : ids) {
				delete(id);
			}
		}
	}

	/**
	 * 删除集合中的全部实体
	 */
	public void delete(Collection<?> entities) {
		if (entities != null) {
			for (Object entity : entities) {
				delete(entity);
			}
		}
	}

	/**
	 * 按HQL查询列表, List中的值按顺序绑定到"?"
	 */
	public <X> List<X> find(String hql, List<?> values) {
		return find(hql, toArray(values));
	}

	/**
	 * 按HQL分页查询, List中的值按顺序绑定到"?"; 结果填入page
	 */
	public Page<T> findPage(Page<T> page, String hql, List<?> values) {
		return findPage(page, hql, toArray(values));
	}

	/**
	 * 按HQL分页查询, List中的值按顺序绑定到"?"; 返回按pageRequest新建的Page
	 */
	public Page<T> findPage(PageRequest pageRequest, String hql, List<?> values) {
		return findPage(pageRequest, hql, toArray(values));
	}

	/**
	 * 按HQL滚动查询分页: 滚动到末行得到总数, 再从当页首行读取一页, 不另发计数查询。
	 * 结果填入page; 多列结果每行为Object[]
	 */
	public Page<T> findPageInScrollMode(Page<T> page, String hql, Map<String, ?> values) {
		Query query = createQuery(hql, values);
		// SCROLL_INSENSITIVE lets the cursor jump to the last row and then back to the start of
		// the page.
		ScrollableResults rs = query.scroll(ScrollMode.SCROLL_INSENSITIVE);
		try {
			List<Object> result = new ArrayList<Object>();
			long total = 0;
			// last() is false for an empty result, which leaves total at 0 and the page empty. Row
			// numbers are zero-based, hence the +1. Example: with 25 rows, page size 10 and offset
			// 20, the total is 25, setRowNumber(20) lands on the 21st row, and the loop reads rows
			// 20 to 24, stopping when next() returns false after 5 rows.
			if (rs.last()) {
				total = rs.getRowNumber() + 1;
				// An offset at or past the total gives an empty result, while totalItems still
				// reports the real count.
				if (page.getOffset() < total && rs.setRowNumber(page.getOffset())) {
					do {
						Object[] row = rs.get();
						// Single-column rows are unwrapped to the bare value; wider rows stay as
						// Object[].
						result.add(row.length == 1 ? row[0] : row);
					} while (result.size() < page.getPageSize() && rs.next());
				}
			}
			page.setTotalItems(total);
			page.setResult(castList(result));
		} finally {
			// Closing in finally releases the cursor even if reading fails.
			rs.close();
		}
		return page;
	}

	/**
	 * 创建原生SQL查询, 参数按顺序绑定到"?"
	 */
	public SQLQuery createSQLQuery(String sql, Object... values) {
		SQLQuery query = getSession().createSQLQuery(sql);
		setParameters(query, values);
		return query;
	}

	/**
	 * 创建原生SQL查询, 参数按名称绑定到":name"
	 */
	public SQLQuery createSQLQuery(String sql, Map<String, ?> values) {
		SQLQuery query = getSession().createSQLQuery(sql);
		setParameters(query, values);
		return query;
	}

	/**
	 * 原生SQL分页查询, 参数按顺序绑定到"?"。
	 * trans按查询列的顺序说明每行的取法(SQLEntity映射为实体, SQLScalar取单个列);
	 * 为null时按原样返回各列。返回按pageRequest新建的Page
	 */
	public <X> Page<X> findPageBySql(PageRequest pageRequest, String sql, List<SQLTransformer> trans,
			Object... values) {
		Page<X> page = newPage(pageRequest);
		// The count runs as its own statement before the data query, with the same parameters.
		page.setTotalItems(countSqlResult(sql, values));
		SQLQuery query = createSQLQuery(sql, values);
		return fillPageBySql(page, query, trans);
	}

	/**
	 * 原生SQL分页查询, List中的值按顺序绑定到"?"
	 */
	public <X> Page<X> findPageBySql(PageRequest pageRequest, String sql, List<SQLTransformer> trans,
			List<?> values) {
		return findPageBySql(pageRequest, sql, trans, toArray(values));
	}

	/**
	 * 原生SQL分页查询, 参数按名称绑定到":name"
	 */
	public <X> Page<X> findPageBySql(PageRequest pageRequest, String sql, List<SQLTransformer> trans,
			Map<String, ?> values) {
		Page<X> page = newPage(pageRequest);
		page.setTotalItems(countSqlResult(sql, values));
		SQLQuery query = createSQLQuery(sql, values);
		return fillPageBySql(page, query, trans);
	}

	/**
	 * 原生SQL的结果总数(把整个SQL作为子查询计数), 参数按名称绑定
	 */
	public long countSqlResult(String sql, Map<String, ?> values) {
		Number count = (Number) createSQLQuery(buildCountSql(sql), values).uniqueResult();
		return count == null ? 0 : count.longValue();
	}

	private long countSqlResult(String sql, Object... values) {
		Number count = (Number) createSQLQuery(buildCountSql(sql), values).uniqueResult();
		return count == null ? 0 : count.longValue();
	}

	private static String buildCountSql(String sql) {
		// The SQL is wrapped unchanged, so its placeholders and parameters still line up. For
		// example, "select id from t where a = ?" becomes "select count(*) from (select id from t
		// where a = ?) count_t".
		return "select count(*) from (" + sql + ") count_t";
	}

	private static <X> Page<X> fillPageBySql(Page<X> page, SQLQuery query, List<SQLTransformer> trans) {
		// Transformers are registered in list order, which must match the column order. Elements
		// of other SQLTransformer types are skipped. With null, nothing is registered and
		// Hibernate returns raw column values.
		if (trans != null) {
			for (SQLTransformer t : trans) {
				if (t instanceof SQLEntity) {
					query.addEntity(((SQLEntity) t).getEntityClass());
				} else if (t instanceof SQLScalar) {
					query.addScalar(((SQLScalar) t).getColumnAlias());
				}
			}
		}
		setPageParameter(query, page);
		page.setResult(castList(query.list()));
		return page;
	}

	/**
	 * A null list becomes a null array and is passed on unchanged.
	 */
	private static Object[] toArray(List<?> values) {
		return values == null ? null : values.toArray();
	}

	@SuppressWarnings("unchecked")
	private static <X> List<X> castList(List<?> list) {
		// This is an unchecked cast with no conversion, so a mismatch between X and the actual row
		// type appears as ClassCastException only where an element is read.
		return (List<X>) list;
	}
}

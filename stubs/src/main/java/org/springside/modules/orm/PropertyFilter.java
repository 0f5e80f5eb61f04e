// Stand-in for SpringSide's org.springside.modules.orm.PropertyFilter (one query condition of HibernateDao's filter queries), written from this project's callers, none of which builds one.
package org.springside.modules.orm;

/**
 * 属性过滤条件: 比较方式, 属性名(多个属性间为 OR 关系)与待比较的值.
 */
public class PropertyFilter {

	/** 比较方式. */
	public enum MatchType {
		EQ, LIKE, LT, GT, LE, GE;
	}

	private MatchType matchType;
	private String[] propertyNames;
	private Object matchValue;

	public MatchType getMatchType() {
		return matchType;
	}

	public Object getMatchValue() {
		return matchValue;
	}

	public String[] getPropertyNames() {
		return propertyNames;
	}
}

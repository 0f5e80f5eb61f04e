/*
 * Turns the comma-separated strings of a workflow view configuration into grid column and query
 * field lists, SQL where and order-by fragments, and typed query parameters. Bracket tokens such
 * as [taskDuedate] are expanded into table columns by the two parseSpecialKeyWord methods; for
 * list properties the expansion depends on the view name. Request parameters go from
 * convertToParamMap, which joins multi-valued arrays with commas, to convertToObjectMap.
 * clearUseLessParam can strip grid keys from the map first. parseWhereClause rewrites {name}
 * placeholders into :name bind markers, records their values in a map the caller passes in, and
 * drops clauses whose values are missing. Every member is static and no state is kept between
 * calls.
 */
package com.ixderio.ads.wf.utils;

import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.utils.DateUtils;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.wf.exception.IllegalListPropertyConfigException;
import com.ixderio.ads.wf.exception.IllegalQueryPropertyConfigException;
import com.ixderio.ads.wf.sc.wftpl.form.TaskViewField;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfViewConfigForm;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 视图配置转换类，将字符串配置转换为程序运行所需要的形式<br/>
 */
public class ViewConfigCompiler {

	/**
	 * Separates the entries of every configuration string and joins multi-valued request
	 * parameters. All lists of one view config must give the same entry count when split on it.
	 */
	public static final String PROP_SEPARATOR = ",";

	/**
	 * Splits 'alias.column' entries. Callers prefix it with a backslash because String.split takes
	 * a regex, and a bare dot would match any character.
	 */
	public static final String INNER_SEPARATOR = ".";

	public static final String BUS_ENTITY_ALIAS = "bus";

	/**
	 * Appended to a DATE field name to build the request keys for its range. For example, field
	 * createTime reads createTimeStart and createTimeEnd.
	 */
	public static final String RANGE_START_FLAG = "Start";

	public static final String RANGE_END_FLAG = "End";

	public static final String NULL_VAR_FLAG = "[NULL]";// 当值为null的时候的标记

	/**
	 * Marks a comments, renderer or sysCode entry as unset. Comments and renderer then become an
	 * empty string, and sysCode becomes null.
	 */
	public static final String DEFAULT = "[default]";

	/**
	 * Prefix of the named bind markers written into where clauses. It is also used to detect
	 * clauses that still need a parameter.
	 */
	public static final String PARAM_VAR_FLAG = ":";

	/**
	 * Direction used when the user sends anything other than ASC, or when the config gives no
	 * direction.
	 */
	public static final String ORDER = "DESC";

	/**
	 * Default column type for a blank entry. Only DB_TYPE_DATE triggers range handling in
	 * convertToObjectMap.
	 */
	public static final String DB_TYPE_STRING = "VARCHAR2";

	public static final String DB_TYPE_DATE = "DATE";

	/**
	 * An entry starting with this is a bracket token, and its name is the text between its first
	 * and last characters.
	 */
	public static final String SPEC_FIELD_FLAG = "[";

	public static final String DEFAULT_HIDDEN = "false";

	public static final String DEFAULT_SORTABLE = "true";

	/**
	 * Upper bound for a date range whose end the user left blank. Only year and month are set, so
	 * the remaining fields keep the current date and time.
	 */
	public static Date getMaxDate() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, 2099);
		cal.set(Calendar.MONTH, 12);
		return cal.getTime();
	}

	/**
	 * Lower bound for a date range whose start the user left blank. Like getMaxDate, the fields it
	 * does not set keep the current values.
	 */
	public static Date getMinDate() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, 1900);
		cal.set(Calendar.MONTH, 1);
		return cal.getTime();
	}

	/**
	 * 清除网格查询的无用参数，因为通过网格查询的时候会把网格相关的参数也传到逻辑里
	 * 
	 * @param params
	 */
	public static void clearUseLessParam(Map<String, String> params) {
		// Edits the caller's map in place. Null or empty maps are left alone.
		if (params != null && params.size() > 0) {
			params.remove("start");
			params.remove("limit");
			params.remove("sort");
			params.remove("dir");
			params.remove("groupBy");
			params.remove("groupDir");
			params.remove("template.templateCode");
		}
	}

	/**
	 * 解析SQL子句，以便使用<br/>
	 * 
	 * @param whereCondition
	 *            子句
	 * @param whereLogic
	 *            子句之间的逻辑
	 * @param paramValueObjMap
	 *            参数的原始类型
	 * @param values
	 *            参数的字符串形式
	 * @return
	 */
	public static String parseWhereClause(String whereCondition, String whereLogic,
			Map<String, Object> paramValueObjMap, Map<String, Object> values) {
		String whereClause = null;
		// A null or blank condition returns null, not an empty string.
		if (whereCondition != null && whereCondition.trim().length() > 0) {
			// Bracket tokens are expanded first, so the steps below only see real column names.
			whereClause = parseSpecialKeyWordInWhereClauseStr(whereCondition);
			if (paramValueObjMap != null && paramValueObjMap.size() > 0) {
				String noVarFlagCondition = whereClause;
				// Each pass rewrites every occurrence of the first {name} found, so the loop runs
				// once per distinct placeholder. Example: 'bus.a = {a} and bus.b > {b}' with only
				// a mapped becomes 'bus.a = :a and bus.b > [NULL]', and a is added to values.
				while (existVarFlag(noVarFlagCondition)) {
					noVarFlagCondition = replaceVarFlag(noVarFlagCondition, paramValueObjMap, values);
				}
				// whereLogic is used as a regex by split; ' and ' splits the example into two
				// clauses. The [NULL] clause is then dropped, and the :a clause is kept because a
				// is a key of paramValueObjMap, giving 'bus.a = :a'.
				String[] clauses = noVarFlagCondition.split(whereLogic);
				List<String> noNullVarFlagClauseList = removeNullVarFlagClause(clauses);
				String[] validQueryKeys = CollectionUtils.toStringArray(paramValueObjMap.keySet());
				List<String> validClauseList = getValidClauseList(validQueryKeys, noNullVarFlagClauseList);
				return StringUtils.join(validClauseList, whereLogic);
			} else {
				// With no parameter values, only clauses free of placeholders and ':' survive, so
				// 'bus.x = 1 and bus.a = {a}' becomes 'bus.x = 1'.
				List<String> validClauseList = new ArrayList<String>();
				String[] clauses = whereClause.split(whereLogic);
				if (clauses != null && clauses.length > 0) {
					for (String clause : clauses) {
						if (!existVarFlag(clause) && clause.indexOf(PARAM_VAR_FLAG) < 0) {
							validClauseList.add(clause);
						}
					}
				}
				return StringUtils.join(validClauseList, whereLogic);
			}
		}
		return whereClause;
	}

	/**
	 * Drops each clause that had a placeholder with no value. Returns null for a null or empty
	 * array.
	 */
	private static List<String> removeNullVarFlagClause(String[] clauses) {
		if (clauses != null && clauses.length > 0) {
			List<String> result = new ArrayList<String>();
			for (String clause : clauses) {
				if (clause.trim().indexOf(NULL_VAR_FLAG) < 0) {
					result.add(clause);
				}
			}
			return result;
		}
		return null;
	}

	/**
	 * 返回合法的clause列表，有可能由于null参数值的问题，导致SQL出现i>:null这种问题<br/>
	 * 
	 * @param validQueryKeys
	 * @param notNullVarFlagClauseList
	 * @return
	 */
	private static List<String> getValidClauseList(String[] validQueryKeys, List<String> notNullVarFlagClauseList) {
		if (validQueryKeys != null && validQueryKeys.length > 0 && notNullVarFlagClauseList != null
				&& notNullVarFlagClauseList.size() > 0) {
			List<String> result = new ArrayList<String>();
			for (String noNullVarFlagClause : notNullVarFlagClauseList) {
				if (noNullVarFlagClause.indexOf(PARAM_VAR_FLAG) < 0
						|| containValidQueryKey(noNullVarFlagClause, validQueryKeys)) {
					result.add(noNullVarFlagClause);
				}
			}
			return result;
		}
		return null;
	}

	/**
	 * Matches ':key' by substring anywhere after the first character of the clause.
	 */
	private static boolean containValidQueryKey(String notNullVarFlagClause, String[] validQueryKeys) {
		if (notNullVarFlagClause != null && validQueryKeys != null && validQueryKeys.length > 0) {
			for (String validQueryKey : validQueryKeys) {
				if (notNullVarFlagClause.indexOf(PARAM_VAR_FLAG + validQueryKey) > 0) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * Works on the first placeholder only. A non-null value is stored in values under the
	 * placeholder name, and the braces become ':name'. A missing or null value becomes [NULL], so
	 * removeNullVarFlagClause can drop the clause later.
	 */
	private static String replaceVarFlag(String condition, Map<String, Object> paramValueObjMap,
			Map<String, Object> values) {
		String varFlag = findVarFlagName(condition);
		Object varValue = paramValueObjMap.get(varFlag);
		if (varValue != null) {
			values.put(varFlag, varValue);
			return condition.replace("{" + varFlag + "}", PARAM_VAR_FLAG + varFlag);
		} else {
			return condition.replace("{" + varFlag + "}", NULL_VAR_FLAG);
		}
	}

	/**
	 * Reads the text between the first '{' and the first '}'. Callers check existVarFlag first, so
	 * both indexes exist and are in order.
	 */
	private static String findVarFlagName(String clause) {
		int start = clause.indexOf("{");
		int end = clause.indexOf("}");
		return clause.substring(start + 1, end);
	}

	private static boolean existVarFlag(String condition) {
		if (condition != null && condition.trim().length() > 0) {
			int start = condition.indexOf("{");
			int end = condition.indexOf("}");
			// If there is no '{', start is -1 and the check is false, even when a '}' is
			// present.
			if (start >= 0 && start < end) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns null for null or empty params, and an empty map when there are no query fields. Only
	 * fields with a non-blank value get entries, so the key set lists just the parameters the user
	 * filled in.
	 */
	public static Map<String, Object> convertToObjectMap(Map<String, String> params, List<TaskViewField> queryFields) {
		if (params != null && params.size() > 0) {
			Map<String, Object> result = new HashMap<String, Object>();
			if (queryFields != null && queryFields.size() > 0) {
				for (TaskViewField column : queryFields) {
					// getDbType must be non-null here. convertToQueryFieldList supplies VARCHAR2
					// for blank types.
					if (column.getDbType().equals(DB_TYPE_DATE)) {// 说明是日期型数据
						String startDate = params.get(column.getName() + RANGE_START_FLAG);
						String endDate = params.get(column.getName() + RANGE_END_FLAG);
						// Both ends are given. For example, createTimeStart '2014-08-14T00:00:00'
						// becomes '2014-08-14 00:00:00' before it is parsed into a Date.
						if (startDate != null && startDate.trim().length() > 0 && endDate != null
								&& endDate.trim().length() > 0) {
							// On a ParseException the trace is printed and the rest of this try is
							// skipped, so a bad end date still leaves the parsed start in the map.
							try {
								result.put(column.getName() + RANGE_START_FLAG,
										DateUtils.stringToDate(convertToValidExtDateTimeFormat(startDate)));
								result.put(column.getName() + RANGE_END_FLAG,
										DateUtils.stringToDate(convertToValidExtDateTimeFormat(endDate)));
							} catch (ParseException e) {
								e.printStackTrace();
							}
						} else if (startDate != null && startDate.trim().length() > 0
								&& (endDate == null || endDate.trim().length() == 0)) {
							try {
								result.put(column.getName() + RANGE_START_FLAG,
										DateUtils.stringToDate(convertToValidExtDateTimeFormat(startDate)));
								// A blank end is filled with getMaxDate, so a range query still
								// gets both bounds.
								result.put(column.getName() + RANGE_END_FLAG, getMaxDate());
							} catch (ParseException e) {
								e.printStackTrace();
							}
						} else if ((startDate == null || startDate.trim().length() == 0) && endDate != null
								&& endDate.trim().length() > 0) {
							try {
								// A blank start is filled with getMinDate. When both ends are
								// blank, the field gets no entry at all.
								result.put(column.getName() + RANGE_START_FLAG, getMinDate());
								result.put(column.getName() + RANGE_END_FLAG,
										DateUtils.stringToDate(convertToValidExtDateTimeFormat(endDate)));
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					} else {
						// Other types keep the raw string under the bare field name.
						String value = params.get(column.getName());
						if (value != null && value.trim().length() > 0) {
							result.put(column.getName(), value);
						}
					}
				}
				return result;
			}
			return result;
		}
		return null;
	}

	/**
	 * Joins each value array with commas, so ids=['1','2'] becomes '1,2'. Returns null for null or
	 * empty input.
	 */
	public static Map<String, String> convertToParamMap(Map<String, String[]> params) {
		if (params != null && params.size() > 0) {
			Map<String, String> result = new HashMap<String, String>();
			for (Iterator<Map.Entry<String, String[]>> it = params.entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, String[]> entry = it.next();
				result.put(entry.getKey(), StringUtils.join(entry.getValue(), PROP_SEPARATOR));
			}
			return result;
		}
		return null;
	}

	/**
	 * 将ExtJs发过来的日期时间型转换为系统接受的类型<br/>
	 * ExtJs发过来的时间格式形如2014-08-14T00:00:00，这里将其中的T替换为空格<br/>
	 * 
	 * @param datetimeStr
	 * @return
	 */
	public static String convertToValidExtDateTimeFormat(String datetimeStr) {
		if (datetimeStr != null && datetimeStr.trim().length() > 0) {
			// Replaces every 'T' in the string, not just the date-time separator. Blank input
			// gives null.
			return datetimeStr.replace("T", " ");
		}
		return null;
	}

	/**
	 * 获取属性的名称，方便后序比较使用<br/>
	 * 由于配置的属性都是带有bus.准前缀的，而在进行比较的时候前缀的存在会对结果产生影响，导致无法找到期望的数据<br/>
	 * 
	 * @param keyProperty
	 * @return
	 */
	public static String getOnlyPropertyName(String keyProperty) {
		if (keyProperty != null && keyProperty.trim().length() > 0) {
			// Returns the part after the first dot, so 'bus.title' gives 'title'. Input without a
			// dot throws ArrayIndexOutOfBoundsException.
			return keyProperty.split("\\" + INNER_SEPARATOR)[1];
		}
		return null;
	}

	/**
	 * 往SQL子句中添加排序条件<br/>
	 * 排序条件有两种情况，一种是由用户在前台通过点击列表的表头让数据重新排序，另一种则是由视图定义者在配置中规定的排序子句<br/>
	 * 
	 * @param userSort
	 * @param userDir
	 * @param viewConfig
	 */
	public static String addSortClause(String userSort, String userDir, WfViewConfigForm viewConfig) {
		if (userSort != null && userSort.trim().length() > 0) {// 优先处理用户在前端指定的排序规则
			// Maps the bare grid name back to its whole list entry, so the order by uses the
			// qualified column. For example, 'title' with list 'bus.title,bus.code' gives ' order
			// by bus.title DESC' unless userDir is ASC.
			String wholeUserSort = findWholePropertyName(viewConfig.getListProperties(), userSort);
			if (wholeUserSort != null) {
				// 排序方向只允许ASC或DESC，防止SQL注入
				return " order by " + wholeUserSort + " "
						+ ("ASC".equalsIgnoreCase(userDir) ? "ASC" : ViewConfigCompiler.ORDER);
			} else {
				// A user sort that matches no configured entry yields no order by at all. The
				// configured order is not used as a fallback.
				return "";
			}
		} else if (viewConfig.getOrderProperty() != null && viewConfig.getOrderProperty().trim().length() > 0) {
			// The configured property and direction are appended as written, and a null direction
			// defaults to DESC.
			return " order by " + viewConfig.getOrderProperty() + " "
					+ (viewConfig.getOrderby() == null ? ViewConfigCompiler.ORDER : viewConfig.getOrderby());
		} else {
			return "";
		}
	}

	/**
	 * 获取指定属性的全名<br/>
	 * 如当属性名称为wfBusInstanceId的时候，返回结果应该为viewConfig.list_properties中的“wfInstance.wf_bus_instance_id as 
	 * wfBusInstanceId”<br/>
	 * 之所以需要这样做，是因为前台传来的参数只是字段的名称，并不带别名，而在拼接查询语句的时候，我们需要这些别名以防止查询出现异常<br/>
	 * 
	 * @param listProperties
	 * @param propertyName
	 * @return
	 */
	private static String findWholePropertyName(String listProperties, String propertyName) {
		// Returns the first comma entry, in list order and untrimmed, in which '.' plus the name
		// appears after position 0. Returns null when there is no match or when either input is
		// blank.
		if (listProperties != null && listProperties.trim().length() > 0 && propertyName != null
				&& propertyName.trim().length() > 0) {
			String[] entities = listProperties.split(PROP_SEPARATOR);
			for (String entity : entities) {
				if (entity.indexOf(INNER_SEPARATOR + propertyName) > 0) {
					return entity;
				}
			}
			return null;
		}
		return null;
	}

	public static List<TaskViewField> convertToGridColumnList(String listProperties, String comments, String hidden,
			String width, String dbType, String renderer, String sortable) {
		// All seven strings must be non-blank, otherwise IllegalListPropertyConfigException is
		// thrown.
		if (listProperties != null && listProperties.trim().length() > 0 && comments != null
				&& comments.trim().length() > 0 && hidden != null && hidden.trim().length() > 0 && width != null
				&& width.trim().length() > 0 && dbType != null && dbType.trim().length() > 0 && renderer != null
				&& renderer.trim().length() > 0 && sortable != null && sortable.trim().length() > 0) {
			String[] listArray = listProperties.split(PROP_SEPARATOR);
			String[] commentsArray = comments.split(PROP_SEPARATOR);
			String[] hiddenArray = hidden.split(PROP_SEPARATOR);
			String[] widthArray = width.split(PROP_SEPARATOR);
			String[] dbTypeArray = dbType.split(PROP_SEPARATOR);
			String[] rendererArray = renderer.split(PROP_SEPARATOR);
			String[] sortableArray = sortable.split(PROP_SEPARATOR);
			// Entries are paired by position, so all arrays must be the same length. split drops
			// trailing empty strings, so an empty last entry shortens its array and triggers the
			// exception.
			if (listArray.length != commentsArray.length || commentsArray.length != hiddenArray.length
					|| hiddenArray.length != widthArray.length || widthArray.length != dbTypeArray.length
					|| dbTypeArray.length != rendererArray.length || rendererArray.length != sortableArray.length) {
				throw new IllegalListPropertyConfigException(listProperties);
			}
			List<TaskViewField> result = new ArrayList<TaskViewField>();
			for (int i = 0; i < listArray.length; ++i) {
				TaskViewField column = new TaskViewField();
				String name = listArray[i].trim();
				// '[taskDuedate]' gives 'taskDuedate' and 'bus.title' gives 'title'. A name with
				// neither brackets nor a dot throws ArrayIndexOutOfBoundsException.
				column.setName(name.indexOf(SPEC_FIELD_FLAG) == 0 ? name.substring(1, name.length() - 1) : name
						.split("\\" + INNER_SEPARATOR)[1]);

				// Blank entries take defaults: hidden false, sortable true, comments and renderer
				// empty (also for [default]), type VARCHAR2 and width SwitchStr.ZERO.
				String columnHidden = hiddenArray[i];
				column.setHidden(columnHidden == null || columnHidden.trim().length() == 0 ? DEFAULT_HIDDEN : columnHidden
						.trim());

				String columnSortable = sortableArray[i];
				column.setSortable(columnSortable == null || columnSortable.trim().length() == 0 ? DEFAULT_SORTABLE
						: columnSortable.trim());

				String columnComments = commentsArray[i];
				column.setComments(columnComments == null || columnComments.trim().length() == 0
						|| columnComments.trim().equals(DEFAULT) ? "" : columnComments.trim());

				String columnRenderer = rendererArray[i];
				column.setRenderer(columnRenderer == null || columnRenderer.trim().length() == 0
						|| columnRenderer.trim().equals(DEFAULT) ? "" : columnRenderer.trim());

				String columnDbType = dbTypeArray[i];
				column.setDbType(columnDbType == null || columnDbType.trim().length() == 0 ? DB_TYPE_STRING :
					columnDbType.trim());

				String columnWidth = widthArray[i];
				column.setWidth(columnWidth == null || columnWidth.trim().length() == 0 ? SwitchStr.ZERO.getValue() :
					columnWidth.trim());

				result.add(column);
			}
			return result;
		}
		throw new IllegalListPropertyConfigException(listProperties);
	}

	public static List<TaskViewField> convertToQueryFieldList(String queryProperties, String comments,
			String dbType, String sysCode) {
		// Unlike the grid version, blank input returns null rather than throwing. A count mismatch
		// still throws IllegalQueryPropertyConfigException.
		if (queryProperties != null && queryProperties.trim().length() > 0 && comments != null
				&& comments.trim().length() > 0 && dbType != null && dbType.trim().length() > 0 && sysCode != null
				&& sysCode.trim().length() > 0) {
			String[] listArray = queryProperties.split(PROP_SEPARATOR);
			String[] commentsArray = comments.split(PROP_SEPARATOR);
			String[] dbTypeArray = dbType.split(PROP_SEPARATOR);
			String[] sysCodeArray = sysCode.split(PROP_SEPARATOR);
			if (listArray.length != commentsArray.length || commentsArray.length != dbTypeArray.length
			        || dbTypeArray.length != sysCodeArray.length) {
				throw new IllegalQueryPropertyConfigException(queryProperties);
			}
			List<TaskViewField> result = new ArrayList<TaskViewField>();
			for (int i = 0; i < listArray.length; ++i) {
				TaskViewField column = new TaskViewField();
				String name = listArray[i].trim();
				column.setName(name.indexOf(SPEC_FIELD_FLAG) == 0 ? name.substring(1, name.length() - 1) : name
						.split("\\" + INNER_SEPARATOR)[1]);

				String columnComments = commentsArray[i];
				column.setComments(columnComments == null || columnComments.trim().length() == 0
						|| columnComments.trim().equals(DEFAULT) ? "" : columnComments.trim());

				String columnSysCode = sysCodeArray[i];
				// sysCode becomes null rather than empty when blank or [default].
				column.setSysCode(columnSysCode == null || columnSysCode.trim().length() == 0
						|| columnSysCode.trim().equals(DEFAULT) ? null : columnSysCode.trim());

				String columnDbType = dbTypeArray[i];
				column.setDbType(columnDbType == null || columnDbType.trim().length() == 0 ? DB_TYPE_STRING :
					columnDbType.trim());

				result.add(column);
			}
			return result;
		}
		return null;
	}

	/**
	 * viewName must be non-null. Tokens shared by all views are expanded first. Task tokens are
	 * then bound to jbpm4Task for dzb and candidate, bound to jbpm4HistTask for yb, removed for
	 * bj, and left as written for any other view name.
	 */
	public static String parseSpecialKeyWordInListPropertiesStr(String listProperties, String viewName) {
		listProperties = StringUtils.replace(listProperties, "[wfBusInstanceId]",
				"wfInstance.wf_bus_instance_id as wfBusInstanceId");
		listProperties = StringUtils.replace(listProperties, "[processStartTime]",
				"procInst.start_ as processStartTime");
		listProperties = StringUtils.replace(listProperties, "[processDuedate]",
				"procInst.process_duedate as processDuedate");
		listProperties = StringUtils.replace(listProperties, "[processInstId]",
				"wfInstance.proc_inst_id as processInstId");
		listProperties = StringUtils.replace(listProperties, "[templateCode]", "temp.template_code as templateCode");
		listProperties = StringUtils.replace(listProperties, "[templateName]", "temp.template_name as templateName");

		if (viewName.equals("dzb") || viewName.equals("candidate")) {// 说明是待办或候选视图
			listProperties = StringUtils.replace(listProperties, "[taskInstDbid]", "jbpm4Task.dbid_ as taskInstDbid");
			listProperties = StringUtils.replace(listProperties, "[activityName]",
					"jbpm4Task.activity_name_ as activityName");
			listProperties = StringUtils.replace(listProperties, "[activityChineseName]",
					"jbpm4Task.activity_chinese_name as activityChineseName");
			listProperties = StringUtils.replace(listProperties, "[assigneeName]",
					"jbpm4Task.assignee_name as assigneeName");
			listProperties = StringUtils.replace(listProperties, "[agentName]", "jbpm4Task.agent_name as agentName");
			listProperties = StringUtils.replace(listProperties, "[agentStartDate]",
					"jbpm4Task.agent_start_date as agentStartDate");
			listProperties = StringUtils.replace(listProperties, "[agentEndDate]",
					"jbpm4Task.agent_end_date as agentEndDate");
			listProperties = StringUtils.replace(listProperties, "[taskDuedate]",
					"jbpm4Task.duedate_ as taskDuedate");
			listProperties = StringUtils.replace(listProperties, "[taskStartTime]",
					"jbpm4Task.create_ as taskStartTime");
			listProperties = StringUtils.replace(listProperties, "[taskSignTime]",
					"jbpm4Task.sign_time as taskSignTime");
		} else if (viewName.equals("yb")) {// 说明是已办视图
			// The history table spells some columns differently, such as activity_name instead of
			// activity_name_ and duedate instead of duedate_.
			listProperties = StringUtils.replace(listProperties, "[taskInstDbid]",
					"jbpm4HistTask.dbid_ as taskInstDbid");
			listProperties = StringUtils.replace(listProperties, "[activityName]",
					"jbpm4HistTask.activity_name as activityName");
			listProperties = StringUtils.replace(listProperties, "[activityChineseName]",
					"jbpm4HistTask.activity_chinese_name as activityChineseName");
			listProperties = StringUtils.replace(listProperties, "[assigneeName]",
					"jbpm4HistTask.assignee_name as assigneeName");
			listProperties = StringUtils.replace(listProperties, "[agentName]",
				"jbpm4HistTask.agent_name as agentName");
			listProperties = StringUtils.replace(listProperties, "[agentStartDate]",
				"jbpm4HistTask.agent_start_date as agentStartDate");
			listProperties = StringUtils.replace(listProperties, "[agentEndDate]",
				"jbpm4HistTask.agent_end_date as agentEndDate");
			listProperties = StringUtils.replace(listProperties, "[taskDuedate]",
					"jbpm4HistTask.duedate as taskDuedate");
			listProperties = StringUtils.replace(listProperties, "[taskStartTime]",
					"jbpm4HistTask.create_ as taskStartTime");
			listProperties = StringUtils.replace(listProperties, "[taskSignTime]",
					"jbpm4HistTask.sign_time as taskSignTime");
		} else if (viewName.equals("bj")) {// 说明是办结视图
			// For "bj" a task token is removed together with the comma after it, or the one before it
			// when it is the last entry.
			listProperties = listProperties.replaceAll("\\[taskInstDbid\\]\\s{0,}\\,|\\,\\s{0,}\\[taskInstDbid\\]\\s{0,}$" , "");
			listProperties = listProperties.replaceAll("\\[activityName\\]\\s{0,}\\,|\\,\\s{0,}\\[activityName\\]\\s{0,}$" , "");
			listProperties = listProperties.replaceAll("\\[activityChineseName\\]\\s{0,}\\,|\\,\\s{0,}\\[activityChineseName\\]\\s{0,}$" , "");
			listProperties = listProperties.replaceAll("\\[assigneeName\\]\\s{0,}\\,|\\,\\s{0,}\\[assigneeName\\]\\s{0,}$" , "");
			listProperties = listProperties.replaceAll("\\[agentName\\]\\s{0,}\\,|\\,\\s{0,}\\[agentName\\]\\s{0,}$" , "");
			listProperties = listProperties.replaceAll("\\[agentStartDate\\]\\s{0,}\\,|\\,\\s{0,}\\[agentStartDate\\]\\s{0,}$" , "");
			listProperties = listProperties.replaceAll("\\[agentEndDate\\]\\s{0,}\\,|\\,\\s{0,}\\[agentEndDate\\]\\s{0,}$" , "");
			// For example, '[a], [taskDuedate]' becomes '[a]', and '[taskDuedate], [b]' becomes '
			// [b]'; the grid and query converters trim that leading space.
			listProperties = listProperties.replaceAll("\\[taskDuedate\\]\\s{0,}\\,|\\,\\s{0,}\\[taskDuedate\\]\\s{0,}$" , "");
			listProperties = listProperties.replaceAll("\\[taskStartTime\\]\\s{0,}\\,|\\,\\s{0,}\\[taskStartTime\\]\\s{0,}$" , "");
			listProperties = listProperties.replaceAll("\\[taskSignTime\\]\\s{0,}\\,|\\,\\s{0,}\\[taskSignTime\\]\\s{0,}$" , "");
		}
		return listProperties;
	}

	/**
	 * 解析这些特殊的字段名称<br/>
	 * 
	 * @param whereClause
	 * @return
	 */
	public static String parseSpecialKeyWordInWhereClauseStr(String whereClause) {
		whereClause = StringUtils.replace(whereClause, "[activityName]", "jbpm4Task.activity_name_");
		whereClause = StringUtils.replace(whereClause, "[activityChineseName]", "jbpm4Task.activity_chinese_name");
		whereClause = StringUtils.replace(whereClause, "[assigneeName]", "jbpm4Task.assignee_name");
		whereClause = StringUtils.replace(whereClause, "[agentName]", "jbpm4Task.agent_name");
		whereClause = StringUtils.replace(whereClause, "[agentStartDate]", "jbpm4Task.agent_start_date");
		whereClause = StringUtils.replace(whereClause, "[agentEndDate]", "jbpm4Task.agent_end_date");
		whereClause = StringUtils.replace(whereClause, "[taskDuedate]", "jbpm4Task.duedate_");
		whereClause = StringUtils.replace(whereClause, "[taskStartTime]", "jbpm4Task.create_");
		whereClause = StringUtils.replace(whereClause, "[taskSignTime]", "jbpm4Task.sign_time");
		whereClause = StringUtils.replace(whereClause, "[wfBusInstanceId]", "wfInstance.wf_bus_instance_id");
		whereClause = StringUtils.replace(whereClause, "[taskInstDbid]", "jbpm4Task.dbid_");
		whereClause = StringUtils.replace(whereClause, "[processStartTime]", "procInst.start_");
		whereClause = StringUtils.replace(whereClause, "[processDuedate]", "procInst.process_duedate");
		whereClause = StringUtils.replace(whereClause, "[processInstId]", "wfInstance.proc_inst_id");
		whereClause = StringUtils.replace(whereClause, "[templateCode]", "temp.template_code");
		whereClause = StringUtils.replace(whereClause, "[templateName]", "temp.template_name");
		return whereClause;
	}

	public static void main(String[] args) {
	}
}

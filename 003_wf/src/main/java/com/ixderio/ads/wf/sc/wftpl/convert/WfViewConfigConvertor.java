/*
 * Converts view configuration records between WfViewConfig entities and forms, and parses the
 * configuration's entity and property strings into table and column pairs. Entity-to-form copies
 * fields as is, while form-to-entity trims values and mostly skips blank ones.
 * constructTableColumnPairs builds on constructAliasToEntityMap: the select-entities string gives
 * an alias-to-entity lookup, and each alias-qualified query property is resolved through it into a
 * TableColumnPair.
 */
package com.ixderio.ads.wf.sc.wftpl.convert;

import com.ixderio.ads.wf.sc.common.entity.WfViewConfig;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfViewConfigForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WfViewConfigConvertor {

	/**
	 * Immutable holder of a resolved entity name and property name, produced by
	 * constructTableColumnPairs.
	 */
	public static class TableColumnPair {
		private final String tableName;
		private final String columnName;

		public TableColumnPair(String tableName, String columnName) {
			super();
			this.tableName = tableName;
			this.columnName = columnName;
		}

		public String getTableName() {
			return tableName;
		}

		public String getColumnName() {
			return columnName;
		}
	}

	/**
	 * Returns null for a null entity; otherwise copies every configuration field unchanged.
	 */
	public static WfViewConfigForm convertVoToForm(WfViewConfig entity) {
		if (entity != null) {
			WfViewConfigForm form = new WfViewConfigForm();
			form.setId(entity.getId());
			form.setTemplateId(entity.getTemplateId());
			form.setSelectEntities(entity.getSelectEntities());
			form.setEntitiesJoinClause(entity.getEntitiesJoinClause());
			form.setListProperties(entity.getListProperties());
			form.setQueryProperties(entity.getQueryProperties());
			form.setOrderProperty(entity.getOrderProperty());
			form.setOrderby(entity.getOrderby());
			form.setMemo(entity.getMemo());
			form.setWhereClause(entity.getWhereClause());
			form.setKeyProperty(entity.getKeyProperty());
			form.setWhereLogic(entity.getWhereLogic());
			form.setGridColumnWidth(entity.getGridColumnWidth());
			form.setGridColumnRenderer(entity.getGridColumnRenderer());
			form.setGridColumnHidden(entity.getGridColumnHidden());
			form.setGridColumnDbType(entity.getGridColumnDbType());
			form.setGridColumnComments(entity.getGridColumnComments());
			form.setGridColumnSortable(entity.getGridColumnSortable());
			form.setQueryFieldComments(entity.getQueryFieldComments());
			form.setQueryFieldDbType(entity.getQueryFieldDbType());
			form.setQueryFieldSysCode(entity.getQueryFieldSysCode());
			
			
			return form;
		} else {
			return null;
		}
	
	}

	/**
	 * Updates the caller's entity and does nothing when either argument is null. Most string
	 * fields change only when the form value is non-blank, and are stored trimmed. Template id is
	 * set only when non-null; id is always set.
	 */
	public static void convertFormToVo(WfViewConfigForm form, WfViewConfig entity) {	
		if (entity != null && form != null) {
			entity.setId(form.getId());
			if (form.getTemplateId() != null)
				entity.setTemplateId(form.getTemplateId());
			if (form.getSelectEntities() != null && form.getSelectEntities().trim().length() > 0)
				entity.setSelectEntities(form.getSelectEntities().trim());
			if (form.getEntitiesJoinClause() != null && form.getEntitiesJoinClause().trim().length() > 0)
				entity.setEntitiesJoinClause(form.getEntitiesJoinClause().trim());
			if (form.getListProperties() != null && form.getListProperties().trim().length() > 0)
				entity.setListProperties(form.getListProperties().trim());
			// Query properties, like the where clause and the three query field settings below,
			// are always overwritten: null stays null and a blank value becomes the empty string.
			// Unlike the blank-skipped fields, these can therefore be cleared from the form.
			entity.setQueryProperties(form.getQueryProperties() != null ? form.getQueryProperties().trim() : null);
			if (form.getOrderProperty() != null && form.getOrderProperty().trim().length() > 0)
				entity.setOrderProperty(form.getOrderProperty().trim());
			if (form.getOrderby() != null && form.getOrderby().trim().length() > 0)
				entity.setOrderby(form.getOrderby().trim());
			if (form.getMemo() != null && form.getMemo().trim().length() > 0)
				entity.setMemo(form.getMemo().trim());
			entity.setWhereClause(form.getWhereClause() != null ? form.getWhereClause().trim() : null);
			if (form.getKeyProperty() != null && form.getKeyProperty().trim().length() > 0)
				entity.setKeyProperty(form.getKeyProperty().trim());
			if (form.getWhereLogic() != null && form.getWhereLogic().trim().length() > 0)
				entity.setWhereLogic(form.getWhereLogic().trim());
			if (form.getGridColumnWidth() != null && form.getGridColumnWidth().trim().length() > 0)
				entity.setGridColumnWidth(form.getGridColumnWidth().trim());
			if (form.getGridColumnRenderer() != null && form.getGridColumnRenderer().trim().length() > 0)
				entity.setGridColumnRenderer(form.getGridColumnRenderer().trim());
			if (form.getGridColumnHidden() != null && form.getGridColumnHidden().trim().length() > 0)
				entity.setGridColumnHidden(form.getGridColumnHidden().trim());
			if (form.getGridColumnDbType() != null && form.getGridColumnDbType().trim().length() > 0)
				entity.setGridColumnDbType(form.getGridColumnDbType().trim());
			if (form.getGridColumnComments() != null && form.getGridColumnComments().trim().length() > 0)
				entity.setGridColumnComments(form.getGridColumnComments().trim());
			if (form.getGridColumnSortable() != null && form.getGridColumnSortable().trim().length() > 0)
				entity.setGridColumnSortable(form.getGridColumnSortable().trim());

			entity.setQueryFieldComments(form.getQueryFieldComments() != null ? form.getQueryFieldComments().trim() : null);
			entity.setQueryFieldDbType(form.getQueryFieldDbType() != null ? form.getQueryFieldDbType().trim() : null);
			entity.setQueryFieldSysCode(form.getQueryFieldSysCode() != null ? form.getQueryFieldSysCode().trim() : null);
		}

		return;
	}

	/**
	 * Returns null for null or empty input, otherwise one form per entity in order; the reverse
	 * method below fills a new entity for each form.
	 */
	public static List<WfViewConfigForm> convertVoListToFormList(
			List<WfViewConfig> wfViewConfigList) {
		if (wfViewConfigList != null && wfViewConfigList.size() > 0) {
			List<WfViewConfigForm> wfViewConfigFormList = new ArrayList<WfViewConfigForm>();
			for (int i = 0; i < wfViewConfigList.size(); i++) {
				wfViewConfigFormList.add(convertVoToForm(wfViewConfigList.get(i)));
			}
			return wfViewConfigFormList;
		} else {
			return null;
		}
	}

	public static List<WfViewConfig> convertFormListToVoList(
			List<WfViewConfigForm> wfViewConfigFormList) {
		if (wfViewConfigFormList != null && wfViewConfigFormList.size() > 0) {
			List<WfViewConfig> wfViewConfigList = new ArrayList<WfViewConfig>();
			for (int i = 0; i < wfViewConfigFormList.size(); i++) {
				WfViewConfig wfViewConfig = new WfViewConfig();
				convertFormToVo(wfViewConfigFormList.get(i), wfViewConfig);
				wfViewConfigList.add(wfViewConfig);
			}
			return wfViewConfigList;
		} else {
			return null;
		}
	}

	/**
	 * Expects comma-separated "Entity alias" items with a single space between the two words, and
	 * maps each alias to its entity: "Order o,Item i" gives {o=Order, i=Item}. A repeated alias
	 * keeps the last entity seen.
	 */
	public static Map<String, String> constructAliasToEntityMap(
			String selectEntities) {
		String[] selectEntityArray = selectEntities.split(",");
		Map<String, String> map = new HashMap<String, String>();

		for (int i = 0; i < selectEntityArray.length; i++) {
			String[] entityAndAlias = selectEntityArray[i].split(" ");

			map.put(entityAndAlias[1], entityAndAlias[0]);
		}

		return map;
	}

	/**
	 * For "Order o,Item i" and "o.code, i.name", the properties split into "o.code" and " i.name".
	 * Each is split at the dot and its alias trimmed, giving the pairs (Order, code) and (Item,
	 * name) in property order. An alias absent from the map yields a pair whose table name is
	 * null.
	 */
	public static TableColumnPair[] constructTableColumnPairs(
			String selectEntities, String queryProperties) {
		Map<String, String> aliasToEntityMap = constructAliasToEntityMap(selectEntities);
		String[] queryPropertyArray = queryProperties.split(",");
		TableColumnPair[] pairs = null;

		if (queryPropertyArray != null && queryPropertyArray.length > 0) {
			pairs = new TableColumnPair[queryPropertyArray.length];
			int pairIndex = 0;
			for (String property : queryPropertyArray) {
				// The dot is escaped because split takes a regular expression, in which an
				// unescaped dot matches any character.
				String[] propteryStr = property.split("\\.");
				String alias = propteryStr[0];
				String propertyName = propteryStr[1];

				TableColumnPair pair = new TableColumnPair(aliasToEntityMap
						.get(alias.trim()), propertyName.trim());
				pairs[pairIndex++] = pair;
			}

			return pairs;
		}

		return pairs;
	}

}

/*
 * Tree node whose id encodes an entity name and entity id as name#id; getKey builds such ids and
 * build parses them back.
 */
package com.ixderio.ads.org.sc.common.extmodel;

import com.ixderio.ads.fw.common.extmodel.base.BaseTreeNode;

/**
 * 多实体树模型对象。
 * 
 * @param <T>
 */
public class MultiEntityTreeNode<T> extends BaseTreeNode<T> {
	public static final String SPLIT_CHAR = "#";
	private String entityName;
	private Long entityId;

	/**
	 * 根据nodeId构造树节点对象。
	 * 
	 * @param nodeId ：<entityName><split_char><entityId> 注意，字符#是分割符
	 * @return
	 */
	public static MultiEntityTreeNode build(String nodeId) {
		// Null, blank or malformed ids give null, and the id -1 gives a non-leaf root with no
		// entity.
		MultiEntityTreeNode result = null;
		if (nodeId != null && nodeId.trim().length() > 0) {
			if (nodeId.equals("-1")) {
				result = new MultiEntityTreeNode();
				result.setId(nodeId);
				result.setLeaf(false);// 根节点非叶子
			} else {
				// Exactly two parts are needed: app#12 yields entityName app and entityId 12,
				// while a#b#c, app# or an id without # gives null, and a non-numeric id part
				// throws NumberFormatException.
				String[] strs = nodeId.split(SPLIT_CHAR);
				if (strs != null && strs.length == 2) {
					String entityName = strs[0];
					Long entityId = Long.valueOf(strs[1]);
					result = new MultiEntityTreeNode();
					result.setId(nodeId);
					result.setEntityName(entityName);
					result.setEntityId(entityId);
				}
			}
		}
		return result;
	}

	/**
	 * 根据实体名称和实体id整合出key。
	 * 
	 * @param entityName
	 * @param entityId
	 * @return
	 */
	public static String getKey(String entityName, Long entityId) {
		// The key is an empty string when the name is blank or the id is null; getKey("app", 12)
		// gives app#12.
		String result = "";
		if (entityName != null && entityName.trim().length() > 0 && entityId != null) {
			result = new StringBuilder(entityName).append(SPLIT_CHAR).append(entityId).toString();
		}
		return result;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public Long getEntityId() {
		return entityId;
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
}

/*
 * Common contract for tree-node objects: each node exposes its child list, and the interface
 * supplies a root id plus default style names for leaf and non-leaf nodes.
 */
package com.ixderio.ads.fw.common.extmodel.base;

import java.util.List;

/**
 * 树节点 <br>
 * 所有树节点对象全都实现此接口，以能够统一处理(使用统一的查询语句来查找树节点对象)
 * 
 */
public interface ITreeNode<T> {

    public static final String ROOT_ID = "-1";// 非数据库节点

    public static final String DEFAULT_NOT_LEAF_TREE_NODE_CLS = "folder";

    public static final String DEFAULT_LEAF_TREE_NODE_CLS = "file";

    public List<T> getChildren();

}

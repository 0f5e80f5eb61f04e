package com.ixderio.ads.fw.sc.sysmeta.extmodel;

import com.ixderio.ads.fw.common.extmodel.base.BaseTreeNode;

/**
 * 元数据树的用户(Owner)节点，子节点为表节点
 */
public class ExtMetaOwnerNode extends BaseTreeNode<ExtMetaTableNode> {
}

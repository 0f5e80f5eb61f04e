/*
 * Multi-entity tree node for applications and modules, adding their icon class names.
 */
package com.ixderio.ads.org.sc.common.extmodel;

/**
 * 应用/模块树节点。
 */
public class AppTreeNode extends MultiEntityTreeNode<AppTreeNode> {
    public static final String CLS_APP = "icon-app";// 应用
    public static final String CLS_MODULE = "icon-module";// 模块
}

package com.ixderio.ads.wf.api;

/**
 * 流程仓库管理
 */
public class RepositoryManager {

}

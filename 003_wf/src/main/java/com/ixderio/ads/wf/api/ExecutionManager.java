package com.ixderio.ads.wf.api;

/**
 * 执行服务
 */
public class ExecutionManager {

}

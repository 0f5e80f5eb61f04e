package com.ixderio.ads.wf.api;

/**
 * 流程监控
 */
public class MonitorManager {

}

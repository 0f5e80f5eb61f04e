package com.ixderio.ads.wf.api;

/**
 * 统计报表服务
 */
public class ReportManager {

}

package com.ixderio.ads.wf.api;

/**
 * 业务模板服务
 */
public class WfBusTemplateManager {

}

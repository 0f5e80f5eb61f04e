package com.ixderio.ads.wf.api;

/**
 * 用户主动调用流程
 */
public class UserFunctionManager {

}

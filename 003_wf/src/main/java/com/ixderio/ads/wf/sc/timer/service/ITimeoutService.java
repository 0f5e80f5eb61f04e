package com.ixderio.ads.wf.sc.timer.service;

/**
 * 超时服务接口，继承于IMessageBaseService。
 *
 */
public interface ITimeoutService extends IMessageBaseService {
}

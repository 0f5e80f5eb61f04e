package com.ixderio.ads.wf.sc.timer.service;

/**
 * 短信内容模板接口。
 *
 */
public interface ISmsVelocityService {
    /**
     * 获取短信内容模板。
     *
     * @param templateCode 模板代码。
     * @param curActName   节点名称。
     * @return 返回获取到的短信。
     */
    public String getSMSVelocity(String templateCode, String curActName);
}

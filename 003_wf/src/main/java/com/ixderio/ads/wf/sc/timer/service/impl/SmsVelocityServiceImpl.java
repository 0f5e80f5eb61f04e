/*
 * Supplies the SMS text template, whose placeholders SendSmsServiceImpl fills in.
 */
package com.ixderio.ads.wf.sc.timer.service.impl;

import com.ixderio.ads.wf.sc.timer.service.ISmsVelocityService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 短信接口实现类，实现ISmsVelocityService接口。
 *
 */
@Service
@Transactional
public class SmsVelocityServiceImpl implements ISmsVelocityService {
    /**
     * 获取短信内容模板。
     *
     * @param templateCode 模板代码。
     * @param curActName   节点名称。
     * @return 返回获取到的短信。
     */
    @Override
    public String getSMSVelocity(String templateCode, String curActName) {
        // Both arguments are ignored: every call returns the same text, containing #sender,
        // #templatename and #title.
        String contentTemplate = "您有新的案件需要办理，请注意查收。上一环节处理人员为：#sender ,业务类型是:#templatename,案件主题是:#title。";
        return contentTemplate;
    }
}

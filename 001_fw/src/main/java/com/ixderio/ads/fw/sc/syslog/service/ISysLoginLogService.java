/*
 * Declares the login log service as the shared CRUD contract over SysLoginLogForm, keyed by Long.
 */
package com.ixderio.ads.fw.sc.syslog.service;

import com.ixderio.ads.fw.common.service.ICrudService;
import com.ixderio.ads.fw.sc.syslog.web.form.SysLoginLogForm;

public interface ISysLoginLogService extends ICrudService<SysLoginLogForm, Long> {

}

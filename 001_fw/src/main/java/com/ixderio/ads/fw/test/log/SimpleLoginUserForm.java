package com.ixderio.ads.fw.test.log;

import com.ixderio.ads.fw.common.form.LoginUserDetailBaseForm;

/**
 * 
 * 简单的登录用户信息From表单
 * 
 *
 */
public class SimpleLoginUserForm extends LoginUserDetailBaseForm {

}

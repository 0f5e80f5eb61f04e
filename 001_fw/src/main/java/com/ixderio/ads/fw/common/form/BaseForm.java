package com.ixderio.ads.fw.common.form;

/**
 * 表单基类
 */
public abstract class BaseForm {
}

/*
 * Two kinds of reminder, each picking its own delivered-flag in the media checks.
 */
package com.ixderio.ads.wf.sc.timer.common.enums;

/**
 * 提示类型
 *
 */
public enum RemindType {
    TIME_OUT, EARLY_WARNING
}

package com.ixderio.ads.wf.api;

/**
 * 办理历史
 */
public class HistoryManager {

}

/*
 * Adds the name of the workflow bus template cache to the framework cache constants.
 */
package com.ixderio.ads.wf.cache;

import com.ixderio.ads.fw.base.cache.AdsFwCache;

public class AdsWfCache extends AdsFwCache {

    public static final String WF_BUS_TEMPLATE = "ads_wf_wf_bus_template";
}

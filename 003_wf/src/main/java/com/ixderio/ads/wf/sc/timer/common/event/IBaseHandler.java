/*
 * Marker type for listeners; each media casts it to its own handler type.
 */
package com.ixderio.ads.wf.sc.timer.common.event;

public interface IBaseHandler {
}

/*
 * Contract for page elements whose state comes from a per-element privilege lookup.
 */
package com.ixderio.ads.wf.tag.base;

import javax.servlet.ServletRequest;

public interface IWfPageElemWithPriv {

	void setPrivByElementId(String elementId,ServletRequest req);

}

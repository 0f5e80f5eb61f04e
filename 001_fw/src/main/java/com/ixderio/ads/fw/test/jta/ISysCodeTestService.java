/*
 * Declares a single delete by id, implemented by SysCodeServiceTestImpl.
 */
package com.ixderio.ads.fw.test.jta;

public interface ISysCodeTestService {
	public void delete(Long id);
}

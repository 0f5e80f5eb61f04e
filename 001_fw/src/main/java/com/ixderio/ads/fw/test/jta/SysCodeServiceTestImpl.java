/*
 * Runs two deletes of the same id, first through SysCodeTypeDao1 and then SysCodeTypeDao2, inside
 * one Spring @Transactional method.
 */
package com.ixderio.ads.fw.test.jta;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class SysCodeServiceTestImpl implements ISysCodeTestService {
	@Autowired
	private SysCodeTypeDao1 sysCodeTypeDao1;
	@Autowired
	private SysCodeTypeDao2 sysCodeTypeDao2;
	
	@Override
	@Transactional
	public void delete( Long id) {
		sysCodeTypeDao1.delete(id);
		// A runtime exception here leaves the method, and Spring then rolls back the transaction
		// by default.
		sysCodeTypeDao2.delete(id);
	}
}

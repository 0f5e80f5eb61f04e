/*
 * Spring transactional test case that loads the application context and injects the activity
 * instance management service, but declares no test methods.
 */
package com.ixderio.ads.wf.sc.monitor.test;

import com.ixderio.ads.wf.sc.monitor.service.IActivityInstanceManagementService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springside.modules.test.spring.SpringTxTestCase;

@ContextConfiguration(locations = { "/applicationContext.xml" })
public class ActivityInstanceManagementServiceTest extends SpringTxTestCase {

	@Autowired
	private IActivityInstanceManagementService activityInstanceManagementService ;
}

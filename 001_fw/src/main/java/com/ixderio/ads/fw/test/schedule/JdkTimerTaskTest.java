/*
 * A TimerTask registered as a Spring component; each run prints a marker line naming this class.
 */
package com.ixderio.ads.fw.test.schedule;

import java.util.TimerTask;

import org.springframework.stereotype.Component;

@Component
public class JdkTimerTaskTest extends TimerTask{
	
	
	@Override
	public void run(){
		System.out.println("###############################:"+JdkTimerTaskTest.class);
	}
}

/*
 * Returns the next id from the environment's DbidGenerator, a Long typed as Object, so callers
 * draw ids from the engine's own sequence.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd;

import org.jbpm.api.cmd.Command;
import org.jbpm.api.cmd.Environment;
import org.jbpm.pvm.internal.id.DbidGenerator;

/**
 * 
 * 获取主键
 *
 */
public class GenerateDbidCmd implements Command<Object> {

	public Object execute(Environment environment) throws Exception {
		
		Long dbid = environment.get(DbidGenerator.class).getNextId();
		
		return dbid;
	}
}

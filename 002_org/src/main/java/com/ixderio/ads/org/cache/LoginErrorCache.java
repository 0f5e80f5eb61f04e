/*
 * Keeps failed login times per login name in a static in-memory map, and allows another attempt or
 * not based on the timing of the latest six failures.
 */
package com.ixderio.ads.org.cache;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class LoginErrorCache {
	
	/**
	 * Each list gains one entry per failure, in call order, and is cleared only by removeKey.
	 */
	public static ConcurrentHashMap<String,List<LoginErrorModel>> mem_lem = new ConcurrentHashMap<String,List<LoginErrorModel>>();
	
	public static final int MINUTES_RANGE = 1;
	public static final int MAX_ERROR_TIMES = 6;
	public static final int MINUTES_DELAY = 15;
	
	public static void addKeyItem( final String loginName ){
		if(mem_lem.get(loginName) == null )mem_lem.put(loginName, new ArrayList<LoginErrorModel>());
        mem_lem.get(loginName).add( new LoginErrorModel( loginName,new Date()));
	}
	
	public static void removeKey( final String loginName ){
		mem_lem.remove(loginName);
	}
	
	/**
	 * Returns false when the last six failures span under one minute and the newest is under
	 * fifteen minutes old. For example, six failures within 40 seconds, the last 3 minutes ago,
	 * give false.
	 */
	public static boolean checkErrorTimes(final String loginName ){
		final List<LoginErrorModel> lems = mem_lem.get(loginName);
		if( lems == null || lems.size() < MAX_ERROR_TIMES ) return true;
		final LoginErrorModel lem_1 = lems.get(lems.size()-1);
		final LoginErrorModel lem_0 = lems.get(( lems.size()- 1 ) - MAX_ERROR_TIMES + 1);
		return  ! (( new Date().getTime() - lem_1.getLoginDate().getTime()) < MINUTES_DELAY * 1000 * 60
			&& lem_1.getLoginDate().getTime() - lem_0.getLoginDate().getTime() < MINUTES_RANGE * 1000 * 60  );
	}
}

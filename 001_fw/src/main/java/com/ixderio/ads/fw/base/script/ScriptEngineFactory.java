/*
 * Creates a JavaScript ScriptEngine whose engine-scope bindings wrap the caller's map, so scripts
 * read and write those variables in that map directly.
 */
package com.ixderio.ads.fw.base.script;

import java.util.Map;

import javax.script.Bindings;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.SimpleBindings;

/**
 * 脚本工厂
 */
public class ScriptEngineFactory {

	/**
	 * 获得脚本引擎
	 *
	 * @param vars 脚本变量
	 * @return 脚本引擎
	 */
	public static ScriptEngine getScriptEngine(Map<String, Object> vars) {
		ScriptEngineManager manager = new ScriptEngineManager();
		// If no engine is registered under this name, getEngineByName returns null and the next
		// call throws NullPointerException.
		ScriptEngine engine = manager.getEngineByName("JavaScript");
		Bindings bindings = new SimpleBindings(vars);
		engine.setBindings(bindings, ScriptContext.ENGINE_SCOPE);
		return engine;
	}

}

package com.ixderio.ads.fw;

import com.ixderio.ads.fw.base.script.ScriptEngineFactory;

import java.util.HashMap;
import java.util.Map;

import javax.script.ScriptEngine;

import junit.framework.TestCase;

/**
 * ScriptEngineFactory's "JavaScript" engine evaluates against the variables passed in.
 */
public class ScriptEngineTest extends TestCase {

    public void testScriptEvaluatesAgainstTheBindings() throws Exception {
        Map<String, Object> vars = new HashMap<String, Object>();
        vars.put("days", 3);
        vars.put("user", "aosadmin");
        ScriptEngine engine = ScriptEngineFactory.getScriptEngine(vars);
        // Map entries are visible as script variables.
        assertEquals(Boolean.TRUE, engine.eval("days > 2 && user == 'aosadmin'"));
        assertEquals(7, ((Number) engine.eval("days * 2 + 1")).intValue());
        // a variable the script sets lands in the map passed in
        engine.eval("var late = days > 5;");
        // The result is read from the map, not the engine. It is false because days is 3.
        assertEquals(Boolean.FALSE, vars.get("late"));
    }
}

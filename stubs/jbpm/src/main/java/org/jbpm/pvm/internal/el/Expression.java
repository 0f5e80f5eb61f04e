// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.el.Expression.
package org.jbpm.pvm.internal.el;

import java.io.Serializable;

import javax.el.CompositeELResolver;
import javax.el.ELResolver;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;

import de.odysseus.el.ExpressionFactoryImpl;
import de.odysseus.el.util.SimpleContext;
import de.odysseus.el.util.SimpleResolver;

/**
 * An expression from a process definition, evaluated by JUEL: plain text, one ${..} or #{..}
 * expression, or text around such expressions (JUEL refuses ${..} and #{..} in one text). Text
 * without any expression evaluates to itself (so an assignee range such as "$ORG.org1,user1" stays
 * as it is); a single expression to its value; mixed text to a String. Top-level identifiers ('$'
 * may start one, as in #{$SYSVAR_STARTER}) resolve against the scope passed to evaluate
 * (ScopeResolver); properties, indexes and method calls on their values are JUEL's.
 */
public class Expression implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final ExpressionFactory FACTORY = new ExpressionFactoryImpl();

    /** Resolves what follows a top-level identifier (arrays, lists, maps, beans); ScopeResolver comes first. */
    private static final ELResolver PROPERTIES = new SimpleResolver(true);

    private final String text;

    private final ValueExpression expression;

    private Expression(String text) {
        this.text = text;
        this.expression = FACTORY.createValueExpression(new SimpleContext(), text, Object.class);
    }

    /** The parsed expression, or null for null text. */
    public static Expression create(String text) {
        if (text == null) {
            return null;
        }
        return new Expression(text);
    }

    /** Evaluates against a scope (execution, task, map or any object). */
    public Object evaluate(Object scope) {
        CompositeELResolver resolver = new CompositeELResolver();
        resolver.add(new ScopeResolver(scope));
        resolver.add(PROPERTIES);
        return expression.getValue(new SimpleContext(resolver));
    }

    public String getExpressionString() {
        return text;
    }

    public String toString() {
        return text;
    }

    /** EL coercion to boolean (null and "" are false, strings "true"/"false"). */
    public static Boolean toBoolean(Object value) {
        return (Boolean) FACTORY.coerceToType(value, Boolean.class);
    }
}

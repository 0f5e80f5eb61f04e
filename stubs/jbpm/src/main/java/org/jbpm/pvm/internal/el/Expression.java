// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.el.Expression.
package org.jbpm.pvm.internal.el;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jbpm.api.JbpmException;

/**
 * An expression from a process definition: plain text, one ${..} / #{..} expression, or text
 * mixing both. Text without any expression evaluates to itself (so an assignee range such as
 * "$ORG.org1,user1" stays as it is); a single expression to its value; mixed text to a String.
 * Inside the braces the usual EL operators, literals, properties and method calls work
 * (ExpressionParser). Identifiers resolve against the scope passed to evaluate: for an execution
 * "execution" and its variables, for a task "task" and then its execution's variables, then
 * Spring beans by name.
 */
public abstract class Expression implements Serializable {

    private static final long serialVersionUID = 1L;

    protected final String text;

    protected Expression(String text) {
        this.text = text;
    }

    /** The parsed expression, or null for null text. */
    public static Expression create(String text) {
        if (text == null) {
            return null;
        }
        List<Object> parts = new ArrayList<Object>();
        int index = 0;
        StringBuilder literal = new StringBuilder();
        while (index < text.length()) {
            char c = text.charAt(index);
            if ((c == '$' || c == '#') && index + 1 < text.length() && text.charAt(index + 1) == '{') {
                int end = findClose(text, index + 2);
                if (literal.length() > 0) {
                    parts.add(literal.toString());
                    literal.setLength(0);
                }
                parts.add(new ExpressionParser(text.substring(index + 2, end), text).parse());
                index = end + 1;
            } else if (c == '\\' && index + 2 < text.length() && (text.charAt(index + 1) == '$' || text.charAt(index + 1) == '#')
                    && text.charAt(index + 2) == '{') {
                literal.append(text.charAt(index + 1));
                index += 2;
            } else {
                literal.append(c);
                index++;
            }
        }
        if (literal.length() > 0) {
            parts.add(literal.toString());
        }
        if (parts.size() == 1 && parts.get(0) instanceof ExpressionParser.Node) {
            return new Single(text, (ExpressionParser.Node) parts.get(0));
        }
        return new Composite(text, parts);
    }

    private static int findClose(String text, int from) {
        char quote = 0;
        for (int i = from; i < text.length(); i++) {
            char c = text.charAt(i);
            if (quote != 0) {
                if (c == '\\') {
                    i++;
                } else if (c == quote) {
                    quote = 0;
                }
            } else if (c == '\'' || c == '"') {
                quote = c;
            } else if (c == '}') {
                return i;
            }
        }
        throw new JbpmException("expression not closed: " + text);
    }

    /** Evaluates against a scope (execution, task, map or any object). */
    public abstract Object evaluate(Object scope);

    public String getExpressionString() {
        return text;
    }

    public String toString() {
        return text;
    }

    /** EL coercion to boolean (null is false, strings "true"/"false"). */
    public static Boolean toBoolean(Object value) {
        return Boolean.valueOf(ExpressionParser.toBoolean(value));
    }

    static final class Single extends Expression {
        private static final long serialVersionUID = 1L;
        private final ExpressionParser.Node node;

        Single(String text, ExpressionParser.Node node) {
            super(text);
            this.node = node;
        }

        public Object evaluate(Object scope) {
            return node.eval(new ScopeResolver(scope));
        }
    }

    static final class Composite extends Expression {
        private static final long serialVersionUID = 1L;
        private final List<Object> parts;

        Composite(String text, List<Object> parts) {
            super(text);
            this.parts = parts;
        }

        public Object evaluate(Object scope) {
            if (parts.isEmpty()) {
                return "";
            }
            ScopeResolver resolver = new ScopeResolver(scope);
            StringBuilder result = new StringBuilder();
            for (Object part : parts) {
                if (part instanceof ExpressionParser.Node) {
                    Object value = ((ExpressionParser.Node) part).eval(resolver);
                    if (value != null) {
                        result.append(value);
                    }
                } else {
                    result.append(part);
                }
            }
            return result.toString();
        }
    }
}

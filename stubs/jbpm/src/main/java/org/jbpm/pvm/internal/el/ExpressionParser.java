// Stand-in for the jBPM 4 engine's expression language (parser and evaluator), internal to the stand-in.
package org.jbpm.pvm.internal.el;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jbpm.api.JbpmException;

/**
 * The part of the unified EL that definitions use: literals (numbers, 'strings', "strings",
 * true, false, null), identifiers (Java identifier characters, '$' included), a.b, a[b],
 * a.m(args), unary ! not - empty, * / div % mod, + -, < > <= >= lt gt le ge, == != eq ne,
 * && and, || or, and ?:.
 */
final class ExpressionParser {

    private final String source;
    private final String whole;
    private int pos;

    ExpressionParser(String source, String whole) {
        this.source = source;
        this.whole = whole;
    }

    Node parse() {
        Node node = ternary();
        skipSpace();
        if (pos < source.length()) {
            throw error("unexpected '" + source.charAt(pos) + "'");
        }
        return node;
    }

    // ---- grammar ------------------------------------------------------------------------------

    private Node ternary() {
        Node condition = or();
        if (accept("?")) {
            Node yes = ternary();
            expect(":");
            Node no = ternary();
            return new Ternary(condition, yes, no);
        }
        return condition;
    }

    private Node or() {
        Node left = and();
        while (accept("||") || acceptWord("or")) {
            left = new Binary("||", left, and());
        }
        return left;
    }

    private Node and() {
        Node left = equality();
        while (accept("&&") || acceptWord("and")) {
            left = new Binary("&&", left, equality());
        }
        return left;
    }

    private Node equality() {
        Node left = relational();
        while (true) {
            if (accept("==") || acceptWord("eq")) {
                left = new Binary("==", left, relational());
            } else if (accept("!=") || acceptWord("ne")) {
                left = new Binary("!=", left, relational());
            } else {
                return left;
            }
        }
    }

    private Node relational() {
        Node left = additive();
        while (true) {
            if (accept("<=") || acceptWord("le")) {
                left = new Binary("<=", left, additive());
            } else if (accept(">=") || acceptWord("ge")) {
                left = new Binary(">=", left, additive());
            } else if (accept("<") || acceptWord("lt")) {
                left = new Binary("<", left, additive());
            } else if (accept(">") || acceptWord("gt")) {
                left = new Binary(">", left, additive());
            } else {
                return left;
            }
        }
    }

    private Node additive() {
        Node left = multiplicative();
        while (true) {
            if (accept("+")) {
                left = new Binary("+", left, multiplicative());
            } else if (accept("-")) {
                left = new Binary("-", left, multiplicative());
            } else {
                return left;
            }
        }
    }

    private Node multiplicative() {
        Node left = unary();
        while (true) {
            if (accept("*")) {
                left = new Binary("*", left, unary());
            } else if (accept("/") || acceptWord("div")) {
                left = new Binary("/", left, unary());
            } else if (accept("%") || acceptWord("mod")) {
                left = new Binary("%", left, unary());
            } else {
                return left;
            }
        }
    }

    private Node unary() {
        if (accept("!") || acceptWord("not")) {
            return new Unary("!", unary());
        }
        if (accept("-")) {
            return new Unary("-", unary());
        }
        if (acceptWord("empty")) {
            return new Unary("empty", unary());
        }
        return value();
    }

    private Node value() {
        Node node = primary();
        while (true) {
            if (accept(".")) {
                String name = identifier();
                if (accept("(")) {
                    node = new Call(node, name, arguments());
                } else {
                    node = new Property(node, new Literal(name));
                }
            } else if (accept("[")) {
                Node index = ternary();
                expect("]");
                node = new Property(node, index);
            } else {
                return node;
            }
        }
    }

    private List<Node> arguments() {
        List<Node> args = new ArrayList<Node>();
        if (accept(")")) {
            return args;
        }
        do {
            args.add(ternary());
        } while (accept(","));
        expect(")");
        return args;
    }

    private Node primary() {
        skipSpace();
        if (pos >= source.length()) {
            throw error("unexpected end");
        }
        char c = source.charAt(pos);
        if (accept("(")) {
            Node inner = ternary();
            expect(")");
            return inner;
        }
        if (c == '\'' || c == '"') {
            return new Literal(string(c));
        }
        if (Character.isDigit(c) || (c == '.' && pos + 1 < source.length() && Character.isDigit(source.charAt(pos + 1)))) {
            return new Literal(number());
        }
        String name = identifier();
        if ("true".equals(name)) {
            return new Literal(Boolean.TRUE);
        }
        if ("false".equals(name)) {
            return new Literal(Boolean.FALSE);
        }
        if ("null".equals(name)) {
            return new Literal(null);
        }
        return new Identifier(name);
    }

    // ---- lexing -------------------------------------------------------------------------------

    private void skipSpace() {
        while (pos < source.length() && Character.isWhitespace(source.charAt(pos))) {
            pos++;
        }
    }

    private boolean accept(String symbol) {
        skipSpace();
        if (source.startsWith(symbol, pos)) {
            // "=" alone, "!" before "=", "<" before "=", ... are told apart by trying the longer ones first
            if ((symbol.equals("!") || symbol.equals("<") || symbol.equals(">")) && source.startsWith("=", pos + 1)) {
                return false;
            }
            pos += symbol.length();
            return true;
        }
        return false;
    }

    private boolean acceptWord(String word) {
        skipSpace();
        int end = pos + word.length();
        if (source.startsWith(word, pos) && (end >= source.length() || !Character.isJavaIdentifierPart(source.charAt(end)))) {
            pos = end;
            return true;
        }
        return false;
    }

    private void expect(String symbol) {
        if (!accept(symbol)) {
            throw error("'" + symbol + "' expected");
        }
    }

    private String identifier() {
        skipSpace();
        int start = pos;
        if (pos < source.length() && Character.isJavaIdentifierStart(source.charAt(pos))) {
            pos++;
            while (pos < source.length() && Character.isJavaIdentifierPart(source.charAt(pos))) {
                pos++;
            }
            return source.substring(start, pos);
        }
        throw error("identifier expected");
    }

    private String string(char quote) {
        StringBuilder result = new StringBuilder();
        pos++;
        while (pos < source.length()) {
            char c = source.charAt(pos++);
            if (c == '\\' && pos < source.length()) {
                result.append(source.charAt(pos++));
            } else if (c == quote) {
                return result.toString();
            } else {
                result.append(c);
            }
        }
        throw error("string not closed");
    }

    private Number number() {
        int start = pos;
        boolean decimal = false;
        while (pos < source.length()) {
            char c = source.charAt(pos);
            if (Character.isDigit(c)) {
                pos++;
            } else if ((c == '.' || c == 'e' || c == 'E') && !decimal) {
                if (c == '.' && (pos + 1 >= source.length() || !Character.isDigit(source.charAt(pos + 1)))) {
                    break;
                }
                decimal = true;
                pos++;
            } else {
                break;
            }
        }
        String text = source.substring(start, pos);
        return decimal ? (Number) Double.valueOf(text) : (Number) Long.valueOf(text);
    }

    private JbpmException error(String message) {
        return new JbpmException("invalid expression " + whole + ": " + message + " at " + pos);
    }

    // ---- evaluation -----------------------------------------------------------------------------

    abstract static class Node implements Serializable {
        private static final long serialVersionUID = 1L;

        abstract Object eval(ScopeResolver resolver);
    }

    static final class Literal extends Node {
        private static final long serialVersionUID = 1L;
        private final Object value;

        Literal(Object value) {
            this.value = value;
        }

        Object eval(ScopeResolver resolver) {
            return value;
        }
    }

    static final class Identifier extends Node {
        private static final long serialVersionUID = 1L;
        private final String name;

        Identifier(String name) {
            this.name = name;
        }

        Object eval(ScopeResolver resolver) {
            return resolver.resolve(name);
        }
    }

    static final class Property extends Node {
        private static final long serialVersionUID = 1L;
        private final Node base;
        private final Node key;

        Property(Node base, Node key) {
            this.base = base;
            this.key = key;
        }

        Object eval(ScopeResolver resolver) {
            Object object = base.eval(resolver);
            if (object == null) {
                return null;
            }
            return property(object, key.eval(resolver));
        }
    }

    static final class Call extends Node {
        private static final long serialVersionUID = 1L;
        private final Node base;
        private final String name;
        private final List<Node> args;

        Call(Node base, String name, List<Node> args) {
            this.base = base;
            this.name = name;
            this.args = args;
        }

        Object eval(ScopeResolver resolver) {
            Object object = base.eval(resolver);
            if (object == null) {
                throw new JbpmException("cannot call " + name + " on null");
            }
            Object[] values = new Object[args.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = args.get(i).eval(resolver);
            }
            return invoke(object, name, values);
        }
    }

    static final class Unary extends Node {
        private static final long serialVersionUID = 1L;
        private final String op;
        private final Node operand;

        Unary(String op, Node operand) {
            this.op = op;
            this.operand = operand;
        }

        Object eval(ScopeResolver resolver) {
            Object value = operand.eval(resolver);
            if ("!".equals(op)) {
                return Boolean.valueOf(!toBoolean(value));
            }
            if ("empty".equals(op)) {
                return Boolean.valueOf(isEmpty(value));
            }
            Number number = toNumber(value);
            if (number instanceof Long) {
                return Long.valueOf(-number.longValue());
            }
            return Double.valueOf(-number.doubleValue());
        }
    }

    static final class Ternary extends Node {
        private static final long serialVersionUID = 1L;
        private final Node condition;
        private final Node yes;
        private final Node no;

        Ternary(Node condition, Node yes, Node no) {
            this.condition = condition;
            this.yes = yes;
            this.no = no;
        }

        Object eval(ScopeResolver resolver) {
            return toBoolean(condition.eval(resolver)) ? yes.eval(resolver) : no.eval(resolver);
        }
    }

    static final class Binary extends Node {
        private static final long serialVersionUID = 1L;
        private final String op;
        private final Node left;
        private final Node right;

        Binary(String op, Node left, Node right) {
            this.op = op;
            this.left = left;
            this.right = right;
        }

        Object eval(ScopeResolver resolver) {
            if ("&&".equals(op)) {
                return Boolean.valueOf(toBoolean(left.eval(resolver)) && toBoolean(right.eval(resolver)));
            }
            if ("||".equals(op)) {
                return Boolean.valueOf(toBoolean(left.eval(resolver)) || toBoolean(right.eval(resolver)));
            }
            Object a = left.eval(resolver);
            Object b = right.eval(resolver);
            if ("==".equals(op)) {
                return Boolean.valueOf(equal(a, b));
            }
            if ("!=".equals(op)) {
                return Boolean.valueOf(!equal(a, b));
            }
            if ("<".equals(op) || ">".equals(op) || "<=".equals(op) || ">=".equals(op)) {
                if (a == null || b == null) {
                    return Boolean.FALSE;
                }
                int c = compare(a, b);
                return Boolean.valueOf("<".equals(op) ? c < 0 : ">".equals(op) ? c > 0 : "<=".equals(op) ? c <= 0 : c >= 0);
            }
            if (a == null && b == null) {
                return Long.valueOf(0);
            }
            Number x = toNumber(a);
            Number y = toNumber(b);
            if ("/".equals(op)) {
                return Double.valueOf(x.doubleValue() / y.doubleValue());
            }
            boolean integral = x instanceof Long && y instanceof Long;
            if ("+".equals(op)) {
                return integral ? (Object) Long.valueOf(x.longValue() + y.longValue()) : Double.valueOf(x.doubleValue() + y.doubleValue());
            }
            if ("-".equals(op)) {
                return integral ? (Object) Long.valueOf(x.longValue() - y.longValue()) : Double.valueOf(x.doubleValue() - y.doubleValue());
            }
            if ("*".equals(op)) {
                return integral ? (Object) Long.valueOf(x.longValue() * y.longValue()) : Double.valueOf(x.doubleValue() * y.doubleValue());
            }
            return integral ? (Object) Long.valueOf(x.longValue() % y.longValue()) : Double.valueOf(x.doubleValue() % y.doubleValue());
        }
    }

    // ---- coercions --------------------------------------------------------------------------------

    static boolean toBoolean(Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        if (value instanceof String) {
            return Boolean.parseBoolean(((String) value).trim());
        }
        throw new JbpmException("cannot use " + value + " as a boolean");
    }

    static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof String) {
            return ((String) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        if (value.getClass().isArray()) {
            return Array.getLength(value) == 0;
        }
        return false;
    }

    /** Long for integral values, Double otherwise; null and "" are 0. */
    static Number toNumber(Object value) {
        if (value == null) {
            return Long.valueOf(0);
        }
        if (value instanceof Double || value instanceof Float || value instanceof BigDecimal) {
            return Double.valueOf(((Number) value).doubleValue());
        }
        if (value instanceof Number) {
            return Long.valueOf(((Number) value).longValue());
        }
        if (value instanceof Character) {
            return Long.valueOf(((Character) value).charValue());
        }
        if (value instanceof String) {
            String s = ((String) value).trim();
            if (s.length() == 0) {
                return Long.valueOf(0);
            }
            try {
                return Long.valueOf(s);
            } catch (NumberFormatException e) {
                try {
                    return Double.valueOf(s);
                } catch (NumberFormatException e2) {
                    throw new JbpmException("cannot use '" + value + "' as a number");
                }
            }
        }
        throw new JbpmException("cannot use " + value + " as a number");
    }

    static boolean equal(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a instanceof Number || b instanceof Number) {
            try {
                Number x = toNumber(a);
                Number y = toNumber(b);
                return x.doubleValue() == y.doubleValue();
            } catch (JbpmException e) {
                return false;
            }
        }
        if (a instanceof Boolean || b instanceof Boolean) {
            return toBoolean(a) == toBoolean(b);
        }
        if (a instanceof Enum || b instanceof Enum) {
            return a.toString().equals(b.toString());
        }
        if (a instanceof String || b instanceof String || a instanceof Character || b instanceof Character) {
            return a.toString().equals(b.toString());
        }
        return a.equals(b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a instanceof Number || b instanceof Number) {
            return Double.compare(toNumber(a).doubleValue(), toNumber(b).doubleValue());
        }
        if (a instanceof String || b instanceof String) {
            return a.toString().compareTo(b.toString());
        }
        if (a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        throw new JbpmException("cannot compare " + a + " with " + b);
    }

    // ---- properties and methods -------------------------------------------------------------------

    static Object property(Object object, Object key) {
        if (object instanceof Map) {
            return ((Map<?, ?>) object).get(key);
        }
        if (object instanceof List) {
            int index = toNumber(key).intValue();
            List<?> list = (List<?>) object;
            return index >= 0 && index < list.size() ? list.get(index) : null;
        }
        if (object.getClass().isArray()) {
            int index = toNumber(key).intValue();
            return index >= 0 && index < Array.getLength(object) ? Array.get(object, index) : null;
        }
        String name = String.valueOf(key);
        String suffix = name.length() > 0 ? Character.toUpperCase(name.charAt(0)) + name.substring(1) : name;
        for (String getter : new String[] {"get" + suffix, "is" + suffix}) {
            try {
                Method method = object.getClass().getMethod(getter);
                return method.invoke(object);
            } catch (NoSuchMethodException e) {
                // try the next form
            } catch (Exception e) {
                throw new JbpmException("could not read property " + name + " of " + object.getClass().getName() + ": " + e, e);
            }
        }
        throw new JbpmException("property " + name + " not found on " + object.getClass().getName());
    }

    static Object invoke(Object object, String name, Object[] values) {
        for (Method method : object.getClass().getMethods()) {
            if (!method.getName().equals(name) || method.getParameterTypes().length != values.length) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] converted = new Object[values.length];
            boolean fits = true;
            for (int i = 0; i < values.length && fits; i++) {
                converted[i] = coerce(values[i], types[i]);
                fits = converted[i] != null || values[i] == null;
                if (converted[i] == null && types[i].isPrimitive()) {
                    fits = false;
                }
            }
            if (fits) {
                try {
                    return method.invoke(object, converted);
                } catch (Exception e) {
                    throw new JbpmException("method " + name + " of " + object.getClass().getName() + " failed: " + e, e);
                }
            }
        }
        throw new JbpmException("method " + name + " with " + values.length + " argument(s) not found on " + object.getClass().getName());
    }

    private static Object coerce(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        if (type.isInstance(value)) {
            return value;
        }
        try {
            if (type == String.class) {
                return value.toString();
            }
            if (type == int.class || type == Integer.class) {
                return Integer.valueOf(toNumber(value).intValue());
            }
            if (type == long.class || type == Long.class) {
                return Long.valueOf(toNumber(value).longValue());
            }
            if (type == double.class || type == Double.class) {
                return Double.valueOf(toNumber(value).doubleValue());
            }
            if (type == float.class || type == Float.class) {
                return Float.valueOf(toNumber(value).floatValue());
            }
            if (type == short.class || type == Short.class) {
                return Short.valueOf(toNumber(value).shortValue());
            }
            if (type == boolean.class || type == Boolean.class) {
                return Boolean.valueOf(toBoolean(value));
            }
        } catch (JbpmException e) {
            return null;
        }
        return null;
    }
}

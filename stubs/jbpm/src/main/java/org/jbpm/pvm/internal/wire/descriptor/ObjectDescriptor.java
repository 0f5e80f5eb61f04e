// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.wire.descriptor.ObjectDescriptor.
package org.jbpm.pvm.internal.wire.descriptor;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jbpm.api.JbpmException;

/**
 * How to build a piece of user code named in a process definition: class name, constructor
 * arguments, fields to inject by name, and (for assignee-range handlers) a method name.
 */
public class ObjectDescriptor implements Serializable {

    private static final long serialVersionUID = 1L;

    private String className;
    private String methodName;
    private final List<Object> arguments = new ArrayList<Object>();
    private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

    public ObjectDescriptor(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void addArgument(Object value) {
        arguments.add(value);
    }

    public void addField(String name, Object value) {
        fields.put(name, value);
    }

    /** A new instance: constructor by argument count, then the fields injected. */
    public Object instantiate() {
        Class<?> type = loadClass(className);
        Object object = construct(type);
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            inject(object, entry.getKey(), entry.getValue());
        }
        return object;
    }

    public static Class<?> loadClass(String name) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            if (loader != null) {
                return Class.forName(name, true, loader);
            }
        } catch (ClassNotFoundException e) {
            // fall back to this class's loader
        }
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new JbpmException("class " + name + " not found", e);
        }
    }

    private Object construct(Class<?> type) {
        try {
            for (Constructor<?> constructor : type.getConstructors()) {
                Class<?>[] parameterTypes = constructor.getParameterTypes();
                if (parameterTypes.length != arguments.size()) {
                    continue;
                }
                Object[] values = new Object[parameterTypes.length];
                boolean fits = true;
                for (int i = 0; i < parameterTypes.length && fits; i++) {
                    values[i] = convert(arguments.get(i), parameterTypes[i]);
                    fits = values[i] != null || !parameterTypes[i].isPrimitive();
                }
                if (fits) {
                    return constructor.newInstance(values);
                }
            }
        } catch (Exception e) {
            throw new JbpmException("could not instantiate " + className + ": " + e, e);
        }
        throw new JbpmException("class " + className + " has no public constructor for " + arguments.size() + " argument(s)");
    }

    private static void inject(Object object, String name, Object value) {
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        try {
            for (Method method : object.getClass().getMethods()) {
                if (method.getName().equals(setter) && method.getParameterTypes().length == 1) {
                    method.invoke(object, convert(value, method.getParameterTypes()[0]));
                    return;
                }
            }
            for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                try {
                    Field field = c.getDeclaredField(name);
                    field.setAccessible(true);
                    field.set(object, convert(value, field.getType()));
                    return;
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                }
            }
        } catch (Exception e) {
            throw new JbpmException("could not inject field " + name + " into " + object.getClass().getName() + ": " + e, e);
        }
        throw new JbpmException("class " + object.getClass().getName() + " has no field " + name);
    }

    /** Converts configured values (String, Integer, ...) to the target type. */
    private static Object convert(Object value, Class<?> target) {
        if (value == null) {
            return null;
        }
        if (target.isInstance(value)) {
            return value;
        }
        String text = value.toString().trim();
        if (target == int.class || target == Integer.class) {
            return Integer.valueOf(text);
        }
        if (target == long.class || target == Long.class) {
            return Long.valueOf(text);
        }
        if (target == double.class || target == Double.class) {
            return Double.valueOf(text);
        }
        if (target == float.class || target == Float.class) {
            return Float.valueOf(text);
        }
        if (target == boolean.class || target == Boolean.class) {
            return Boolean.valueOf(text);
        }
        if (target == short.class || target == Short.class) {
            return Short.valueOf(text);
        }
        if (target == String.class) {
            return value.toString();
        }
        throw new JbpmException("cannot convert " + value + " to " + target.getName());
    }
}

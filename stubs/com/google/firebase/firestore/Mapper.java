// Stand-in for Cloud Firestore (firebase-firestore, not served): a small working in-memory database.
// This part maps app objects to stored values and back (Java beans and Kotlin classes by reflection).
package com.google.firebase.firestore;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stored values are: null, Boolean, Long, Double, String, Date, DocumentReference, List and
 * Map&lt;String, Object&gt; of those (FieldValue sentinels only until a write is applied).
 */
final class Mapper {
    private static final int MAX_DEPTH = 500;
    private static final Map<Class<?>, Bean> BEANS = new ConcurrentHashMap<>();

    private Mapper() {
    }

    // ---------------------------------------------------------------- writing

    /** Top-level document data: a Map or a bean. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> toData(Object data) {
        Object value = serialize(data, 0);
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was "
                    + (data == null ? "null" : "of type: " + data.getClass().getName()));
        }
        return (Map<String, Object>) value;
    }

    /** One value (a where() argument, an update() value, a list element). */
    static Object serialize(Object o, int depth) {
        if (depth > MAX_DEPTH) {
            throw new IllegalArgumentException("Exceeded maximum depth of " + MAX_DEPTH + ", which likely indicates there's an object cycle");
        }
        if (o == null || o instanceof String || o instanceof Boolean || o instanceof DocumentReference
                || o instanceof FieldValue) {
            return o;
        }
        // This stub accepts Short and Byte and stores them as Long, unlike the public mapper,
        // which rejects them with the unsupported-number error below, as it does for other Number
        // types.
        if (o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte) {
            return ((Number) o).longValue();
        }
        if (o instanceof Double || o instanceof Float) {
            return ((Number) o).doubleValue();
        }
        if (o instanceof Number) {
            throw new IllegalArgumentException("Numbers of type " + o.getClass().getSimpleName() + " are not supported, please use an int, long, float or double");
        }
        if (o instanceof Character) {
            throw new IllegalArgumentException("Characters are not supported, please use Strings");
        }
        // Dates are stored and read back as Date in this stub, unlike the public SDK, which stores
        // a Date as a Timestamp, so that DocumentSnapshot.get() returns a Timestamp for it.
        if (o instanceof Date) {
            return new Date(((Date) o).getTime());
        }
        if (o instanceof Enum) {
            return ((Enum<?>) o).name();
        }
        if (o instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Maps with non-string keys are not supported");
                }
                out.put((String) e.getKey(), serialize(e.getValue(), depth + 1));
            }
            return out;
        }
        // Any Collection, such as a Set, is stored here as a List, unlike the public mapper, which
        // serializes only Lists and rejects other collections.
        if (o instanceof Collection) {
            List<Object> out = new ArrayList<>();
            for (Object e : (Collection<?>) o) {
                Object v = serialize(e, depth + 1);
                if (v instanceof FieldValue) {
                    throw new IllegalArgumentException("FieldValue sentinels are not supported inside arrays");
                }
                out.add(v);
            }
            return out;
        }
        if (o.getClass().isArray()) {
            throw new IllegalArgumentException("Serializing Arrays is not supported, please use Lists instead");
        }
        return Bean.of(o.getClass()).write(o, depth);
    }

    /** A deep copy of a stored value (so callers never share the store's objects). */
    @SuppressWarnings("unchecked")
    static Object copy(Object v) {
        if (v instanceof Date) {
            return new Date(((Date) v).getTime());
        }
        if (v instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                out.put(e.getKey(), copy(e.getValue()));
            }
            return out;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object e : (List<Object>) v) {
                out.add(copy(e));
            }
            return out;
        }
        return v;
    }

    // ---------------------------------------------------------------- reading

    /** A document's data as an instance of the class; docRef fills @DocumentId properties. */
    static <T> T toObject(Map<String, Object> data, Class<T> type, DocumentReference docRef) {
        return Bean.of(type).read(data, docRef);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object deserialize(Object o, Type type, String path) {
        if (type instanceof WildcardType) {
            Type[] upper = ((WildcardType) type).getUpperBounds();
            return deserialize(o, upper.length > 0 ? upper[0] : Object.class, path);
        }
        if (type instanceof TypeVariable) {
            return copy(o);
        }
        if (type instanceof GenericArrayType) {
            throw fail(path, "Converting to Arrays is not supported, please use Lists instead");
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            Class<?> raw = (Class<?>) pt.getRawType();
            Type[] args = pt.getActualTypeArguments();
            if (o == null) {
                return null;
            }
            if (Collection.class.isAssignableFrom(raw)) {
                if (!(o instanceof List)) {
                    throw fail(path, "Expected a List, but got a " + o.getClass());
                }
                Collection out = (Collection) newContainer(raw, ArrayList.class, path);
                List<Object> list = (List<Object>) o;
                for (int i = 0; i < list.size(); i++) {
                    out.add(deserialize(list.get(i), args[0], path + "[" + i + "]"));
                }
                return out;
            }
            if (Map.class.isAssignableFrom(raw)) {
                if (!(o instanceof Map)) {
                    throw fail(path, "Expected a Map while deserializing, but got a " + o.getClass());
                }
                if (!(args[0] == String.class || args[0] == Object.class
                        || args[0] instanceof WildcardType)) {
                    throw fail(path, "Only Maps with string keys are supported, but found Map with key type " + args[0]);
                }
                Map out = (Map) newContainer(raw, HashMap.class, path);
                for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                    out.put(e.getKey(), deserialize(e.getValue(), args[1], path + "." + e.getKey()));
                }
                return out;
            }
            return deserialize(o, raw, path);
        }
        Class<?> c = (Class<?>) type;
        if (o == null) {
            return null;
        }
        if (c == Object.class) {
            return copy(o);
        }
        if (c == String.class) {
            if (o instanceof String) {
                return o;
            }
            throw fail(path, "Failed to convert value of type " + o.getClass().getName() + " to String");
        }
        if (c == Boolean.class || c == boolean.class) {
            if (o instanceof Boolean) {
                return o;
            }
            throw fail(path, "Failed to convert value of type " + o.getClass().getName() + " to boolean");
        }
        if (c == Integer.class || c == int.class) {
            double d = number(o, path, "int").doubleValue();
            if (d < Integer.MIN_VALUE || d > Integer.MAX_VALUE) {
                throw fail(path, "Numeric value out of 32-bit integer range: " + o + ". Did you mean to use a long or double instead of an int?");
            }
            return ((Number) o).intValue();
        }
        if (c == Long.class || c == long.class) {
            Number n = number(o, path, "long");
            if (n instanceof Double && (n.doubleValue() < Long.MIN_VALUE || n.doubleValue() > Long.MAX_VALUE)) {
                throw fail(path, "Numeric value out of 64-bit long range: " + o + ". Did you mean to use a double instead of a long?");
            }
            return n.longValue();
        }
        if (c == Double.class || c == double.class) {
            return number(o, path, "double").doubleValue();
        }
        if (c == Float.class || c == float.class) {
            return number(o, path, "float").floatValue();
        }
        // Short and byte targets are filled here by narrowing the stored number, unlike the public
        // mapper, which refuses to deserialize to short or byte.
        if (c == Short.class || c == short.class) {
            return number(o, path, "short").shortValue();
        }
        if (c == Byte.class || c == byte.class) {
            return number(o, path, "byte").byteValue();
        }
        if (c == Character.class || c == char.class) {
            throw fail(path, "Deserializing values to char is not supported");
        }
        if (c == Date.class) {
            if (o instanceof Date) {
                return new Date(((Date) o).getTime());
            }
            throw fail(path, "Failed to convert value of type " + o.getClass().getName() + " to Date");
        }
        if (c == DocumentReference.class) {
            if (o instanceof DocumentReference) {
                return o;
            }
            throw fail(path, "Failed to convert value of type " + o.getClass().getName() + " to DocumentReference");
        }
        if (c.isEnum()) {
            if (!(o instanceof String)) {
                throw fail(path, "Expected a String while deserializing to enum " + c + " but got a " + o.getClass());
            }
            try {
                return Enum.valueOf((Class) c, (String) o);
            } catch (IllegalArgumentException e) {
                throw fail(path, "Could not find enum value of " + c.getName() + " for value \"" + o + "\"");
            }
        }
        if (c.isArray()) {
            throw fail(path, "Converting to Arrays is not supported, please use Lists instead");
        }
        if (Collection.class.isAssignableFrom(c)) {
            if (!(o instanceof List)) {
                throw fail(path, "Expected a List, but got a " + o.getClass());
            }
            Collection out = (Collection) newContainer(c, ArrayList.class, path);
            for (Object e : (List<Object>) o) {
                out.add(copy(e));
            }
            return out;
        }
        if (Map.class.isAssignableFrom(c)) {
            if (!(o instanceof Map)) {
                throw fail(path, "Expected a Map while deserializing, but got a " + o.getClass());
            }
            Map out = (Map) newContainer(c, HashMap.class, path);
            out.putAll((Map<String, Object>) copy(o));
            return out;
        }
        if (!(o instanceof Map)) {
            throw fail(path, "Can't convert object of type " + o.getClass().getName() + " to type " + c.getName());
        }
        return Bean.of(c).read((Map<String, Object>) o, null);
    }

    private static Number number(Object o, String path, String target) {
        if (o instanceof Number) {
            return (Number) o;
        }
        throw fail(path, "Failed to convert a value of type " + o.getClass().getName() + " to " + target);
    }

    private static Object newContainer(Class<?> declared, Class<?> fallback, String path) {
        Class<?> c = declared.isInterface() || Modifier.isAbstract(declared.getModifiers()) ? fallback : declared;
        try {
            return c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw fail(path, "Cannot create a " + c.getName());
        }
    }

    private static RuntimeException fail(String path, String message) {
        return new RuntimeException("Could not deserialize object. " + message
                + (path.isEmpty() ? "" : " (found in field '" + path + "')"));
    }

    /** Property name of a getter/setter: the prefix dropped, leading capitals lowered (getURL -> url). */
    static String propertyName(Method m, String prefix) {
        PropertyName renamed = m.getAnnotation(PropertyName.class);
        if (renamed != null) {
            return renamed.value();
        }
        char[] chars = m.getName().substring(prefix.length()).toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    static String propertyName(Field f) {
        PropertyName renamed = f.getAnnotation(PropertyName.class);
        return renamed != null ? renamed.value() : f.getName();
    }

    /** The readable and writable properties of one class. */
    static final class Bean {
        final Class<?> type;
        final Map<String, AccessibleObject> getters = new LinkedHashMap<>();
        final Map<String, Method> setters = new HashMap<>();
        final Map<String, Field> fields = new HashMap<>();
        final Set<String> excluded = new HashSet<>();
        final Set<String> serverTimestamps = new HashSet<>();
        final Set<String> documentIds = new HashSet<>();

        static Bean of(Class<?> type) {
            return BEANS.computeIfAbsent(type, Bean::new);
        }

        private Bean(Class<?> type) {
            this.type = type;
            for (Method m : type.getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0 || m.isBridge()
                        || m.isSynthetic() || m.getReturnType() == void.class
                        || m.getDeclaringClass() == Object.class) {
                    continue;
                }
                String prefix = m.getName().startsWith("get") ? "get" : m.getName().startsWith("is") ? "is" : null;
                if (prefix == null || m.getName().length() == prefix.length()) {
                    continue;
                }
                String name = propertyName(m, prefix);
                note(name, m);
                // When two getters give the same property name, the first one returned by
                // getMethods() is kept silently, unlike the public mapper, which throws on
                // conflicting getters.
                if (!getters.containsKey(name)) {
                    accessible(m);
                    getters.put(name, m);
                }
            }
            for (Field f : type.getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                    String name = propertyName(f);
                    note(name, f);
                    if (!getters.containsKey(name)) {
                        accessible(f);
                        getters.put(name, f);
                    }
                }
            }
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1 || m.isBridge()
                            || m.isSynthetic() || !m.getName().startsWith("set") || m.getName().length() == 3) {
                        continue;
                    }
                    String name = propertyName(m, "set");
                    if (!setters.containsKey(name)) {
                        note(name, m);
                        accessible(m);
                        setters.put(name, m);
                    }
                }
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                        continue;
                    }
                    String name = propertyName(f);
                    if ((getters.containsKey(name) || setters.containsKey(name)) && !fields.containsKey(name)) {
                        note(name, f);
                        accessible(f);
                        fields.put(name, f);
                    }
                }
            }
        }

        /** Public members of a non-public class need this to be called by reflection. */
        private static void accessible(AccessibleObject member) {
            try {
                member.setAccessible(true);
            } catch (RuntimeException ignored) {
                // a JDK class in a closed module: its public members stay callable as they are
            }
        }

        private void note(String name, AccessibleObject member) {
            if (member.isAnnotationPresent(Exclude.class)) {
                excluded.add(name);
            }
            if (member.isAnnotationPresent(ServerTimestamp.class)) {
                serverTimestamps.add(name);
            }
            if (member.isAnnotationPresent(DocumentId.class)) {
                documentIds.add(name);
            }
        }

        Map<String, Object> write(Object o, int depth) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, AccessibleObject> e : getters.entrySet()) {
                String name = e.getKey();
                if (excluded.contains(name) || documentIds.contains(name)) {
                    continue;
                }
                Object value;
                try {
                    AccessibleObject member = e.getValue();
                    value = member instanceof Method ? ((Method) member).invoke(o) : ((Field) member).get(o);
                } catch (InvocationTargetException ex) {
                    throw rethrow(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new RuntimeException(ex);
                }
                if (value == null && serverTimestamps.contains(name)) {
                    out.put(name, FieldValue.serverTimestamp());
                } else {
                    out.put(name, serialize(value, depth + 1));
                }
            }
            return out;
        }

        @SuppressWarnings("unchecked")
        <T> T read(Map<String, Object> data, DocumentReference docRef) {
            Object o;
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                o = constructor.newInstance();
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Could not deserialize object. Class " + type.getName()
                        + " does not define a no-argument constructor. If you are using ProGuard, make sure these constructors are not stripped");
            } catch (InvocationTargetException e) {
                throw rethrow(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            for (Map.Entry<String, Object> e : data.entrySet()) {
                String name = e.getKey();
                if (excluded.contains(name)) {
                    continue;
                }
                if (documentIds.contains(name) && docRef != null) {
                    throw new RuntimeException("'" + name + "' was found from document " + docRef.getPath()
                            + ", cannot apply @DocumentId on this property for class " + type.getName());
                }
                set(o, name, e.getValue());
            }
            if (docRef != null) {
                for (String name : documentIds) {
                    Type t = typeOf(name);
                    set(o, name, t == DocumentReference.class ? docRef : docRef.getId());
                }
            }
            return (T) o;
        }

        private Type typeOf(String name) {
            Method setter = setters.get(name);
            if (setter != null) {
                return setter.getGenericParameterTypes()[0];
            }
            Field f = fields.get(name);
            return f != null ? f.getGenericType() : String.class;
        }

        private void set(Object o, String name, Object value) {
            Method setter = setters.get(name);
            Field field = fields.get(name);
            if (setter == null && field == null) {
                return; // no setter or field for this property: ignored, as the real mapper does
            }
            Type t = setter != null ? setter.getGenericParameterTypes()[0] : field.getGenericType();
            Object converted = value instanceof DocumentReference && t == DocumentReference.class
                    ? value : deserialize(value, t, name);
            if (converted == null && t instanceof Class && ((Class<?>) t).isPrimitive()) {
                return;
            }
            try {
                if (setter != null) {
                    setter.invoke(o, converted);
                } else {
                    field.set(o, converted);
                }
            } catch (InvocationTargetException ex) {
                throw rethrow(ex.getCause());
            } catch (IllegalAccessException ex) {
                throw new RuntimeException(ex);
            }
        }

        private static RuntimeException rethrow(Throwable t) {
            if (t instanceof RuntimeException) {
                return (RuntimeException) t;
            }
            if (t instanceof Error) {
                throw (Error) t;
            }
            return new RuntimeException(t);
        }
    }
}

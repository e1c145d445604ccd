/*
 * Captures a full generic type at runtime using Gson's type helpers. An anonymous subclass reads
 * its own type argument from its generic superclass, or a Type is passed to the constructor
 * directly. Either way the type is canonicalized, and its raw class and hash are cached. Equality
 * compares types structurally.
 */
package app.reflect;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

//Must only create direct subclasses of TypeToken
public class TypeToken<T> {
    public final Class<? super T> rawType;
    public final Type type;
    public final int hash;

    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) superclass;
            // Only a direct subclass passes; a deeper subclass sees an intermediate class as the
            // raw type and reaches the exception below.
            if (parameterizedType.getRawType() == TypeToken.class) {
                this.type = $Gson$Types.canonicalize(parameterizedType.getActualTypeArguments()[0]);
                this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
                this.hash = type.hashCode();
                return;
            }
        } else if (superclass == TypeToken.class) {
            // A subclass that extends TypeToken without a type argument, or whose generic
            // signature was stripped, ends here.
            throw new IllegalStateException("TypeToken must be created with a type argument: new TypeToken<...>() {}; When using code shrinkers (ProGuard, R8, ...) make sure that generic signatures are preserved.");
        }

        throw new IllegalStateException("Must only create direct subclasses of TypeToken");
    }

    public TypeToken(Type type) {
        // A null type throws NullPointerException before any field is set.
        this.type = $Gson$Types.canonicalize((Type) Objects.requireNonNull(type));
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        // Two tokens are equal when their canonical types match, even if one was built from a
        // subclass and the other from a Type.
        return other instanceof TypeToken<?> && $Gson$Types.equals(this.type, ((TypeToken<?>) other).type);
    }

    @Override
    public final int hashCode() {
        // Returns the hash of the canonical type, computed once in the constructor.
        return hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}

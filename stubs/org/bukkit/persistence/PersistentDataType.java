// Stand-in for Paper 1.16.5.
package org.bukkit.persistence;

/**
 * Lacks Bukkit's getPrimitiveType, toPrimitive and fromPrimitive methods.
 */
public interface PersistentDataType<T, Z> {
    PersistentDataType<String, String> STRING = new PersistentDataType<String, String>() {
    };
}

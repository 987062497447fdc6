// Stand-in for Paper 1.16.5.
package org.bukkit.craftbukkit;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.google.common.collect.ImmutableSet;

import java.util.LinkedHashSet;
import java.util.Set;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.implementation.InvocationHandlerAdapter;
import net.bytebuddy.matcher.ElementMatchers;

/**
 * Sets ProtocolLib up with a manager that keeps the packet listeners added; packets don't pass through them.
 * Byte Buddy builds it: on Java 17 a java.lang.reflect.Proxy initialises PacketContainer, which needs a live server.
 */
public class ProtocolLib extends ProtocolLibrary {
    static synchronized void setUp() throws ReflectiveOperationException {
        if (getProtocolManager() == null) {
            Set<Object> listeners = new LinkedHashSet<>();
            init(null, null, new ByteBuddy().subclass(ProtocolManager.class).method(ElementMatchers.isAbstract())
                    .intercept(InvocationHandlerAdapter.of((proxy, method, args) -> {
                        if (method.getName().equals("addPacketListener")) {
                            listeners.add(args[0]);
                        }
                        return method.getName().equals("getPacketListeners") ? ImmutableSet.copyOf(listeners) : null;
                    })).make().load(ProtocolLib.class.getClassLoader()).getLoaded().getDeclaredConstructor().newInstance(), null, null);
        }
    }
}

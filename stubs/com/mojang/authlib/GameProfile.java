// Stand-in for Paper 1.16.5.
package com.mojang.authlib;

import com.mojang.authlib.properties.PropertyMap;

import java.util.UUID;

public class GameProfile {
    private final PropertyMap properties = new PropertyMap();

    /**
     * Ignores id and name, unlike authlib, which stores them.
     */
    public GameProfile(UUID id, String name) {
    }

    public PropertyMap getProperties() {
        return properties;
    }
}

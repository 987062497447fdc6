// Stand-in for Paper 1.16.5.
package com.mojang.authlib.properties;

public class Property {
    public Property(String name, String value) {
    }
}

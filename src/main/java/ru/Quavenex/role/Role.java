/*
 * Lists clan roles, each with a display name and the permissions it grants. LEADER gets every
 * Permissions constant through values(), and MEMBER gets none.
 */
package ru.Quavenex.role;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.Quavenex.permission.Permissions;

/**
 * Класс, отвечающий за роли участников клана и их права
 */
public enum Role {
    /**
     * Any constant added to Permissions is granted to LEADER without changing this line. The list
     * has a fixed size, so calling add or remove on it throws.
     */
    LEADER("\u0413\u043b\u0430\u0432\u0430", Arrays.asList(Permissions.values())),
    /**
     * emptyList is immutable, so adding to MEMBER's permissions throws
     * UnsupportedOperationException.
     */
    MEMBER("\u0423\u0447\u0430\u0441\u0442\u043d\u0438\u043a", Collections.emptyList());

    private final String name;
    private final List<Permissions> permissions;

    Role(String name, List<Permissions> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public List<Permissions> getPermissions() {
        return permissions;
    }
}

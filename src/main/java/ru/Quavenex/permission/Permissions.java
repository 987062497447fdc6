package ru.Quavenex.permission;

/**
 * Класс, отвечающий за права, которые роль даёт в клане
 */
public enum Permissions {
    GLOW
}

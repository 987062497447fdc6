package ru.Quavenex.status;

/**
 * Класс, отвечающий за статус участника клана: в сети он или нет
 */
public enum Status {
    ONLINE("&a\u0412 \u0441\u0435\u0442\u0438"),
    OFFLINE("&c\u041d\u0435 \u0432 \u0441\u0435\u0442\u0438");

    private final String name;

    Status(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

package ru.Quavenex.database.impl;

import ru.Quavenex.database.IDataBase;

/**
 * Класс, отвечающий за работу с SQL базой данных плагина.
 * Даная функция пока что в разработке
 */
public class SQLDataBase implements IDataBase {

    @Override
    public void connect() {

    }

    @Override
    public void disconnect() {

    }
}

/*
 * Stand-in for me.everything.providers.core.Data of the "providers" library (not served on Maven
 * Central): the rows one query of CalendarProvider answered. Only getList() is used by the project.
 */
package me.everything.providers.core;

import java.util.List;

public class Data<T> {

    private final List<T> list;

    public Data(List<T> list) {
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }
}

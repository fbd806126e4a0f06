package com.nd.calendar.db;

import com.nd.calendar.core.ConfigHelper;

import java.lang.reflect.Field;

/** Test plumbing: each Robolectric test has a new app and files, so the process-wide stores start over. */
public final class FreshStores {
    private FreshStores() {
    }

    public static void reset() {
        clear(HolidayStoreFactory.class, "instance");
        clear(ConfigHelper.class, "instance");
        try {
            clear(Class.forName("com.ralrazo.Control.WeatherBackgroundManager"), "instance");
            // the weather pages' background manager: its worker waits for tasks forever, so it is ended
            Field pages = com.ralrazo.UI1.weather.background.WeatherBackgroundManager.class.getDeclaredField("instance");
            pages.setAccessible(true);
            Object old = pages.get(null);
            if (old != null && ((com.ralrazo.UI1.weather.background.WeatherBackgroundManager) old).workerThread != null) {
                ((com.ralrazo.UI1.weather.background.WeatherBackgroundManager) old).workerThread.interrupt();
            }
            pages.set(null, null);
            // the family members read the hub's store through the first caller's app
            Class<?> family = Class.forName("com.ralrazo.UI1.weather.family.FamilyCityManager");
            clear(family, "instance");
            clear(family, "context");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Forgets the to-do store's singletons, so the next use opens this test's own todo.db. */
    public static void resetTodo() {
        for (String c : new String[] {"com.nd.todo.task.database.TodoDbHelper", "com.nd.todo.task.repository.TaskRepository",
                "com.nd.todo.task.dao.TaskDao", "com.nd.todo.task.dao.ScheduleDao"}) {
            try {
                clear(Class.forName(c), "instance");
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void clear(Class<?> c, String field) {
        try {
            Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

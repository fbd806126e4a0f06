package com.nd.calendar.db;

import com.nd.calendar.core.ConfigHelper;

import java.lang.reflect.Field;

import org.robolectric.util.ReflectionHelpers;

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
            com.ralrazo.UI1.weather.background.WeatherBackgroundManager pages = ReflectionHelpers.getStaticField(
                    com.ralrazo.UI1.weather.background.WeatherBackgroundManager.class, "instance");
            if (pages != null && pages.workerThread != null) {
                pages.workerThread.interrupt();
            }
            clear(com.ralrazo.UI1.weather.background.WeatherBackgroundManager.class, "instance");
            // the family members read the hub's store through the first caller's app
            Class<?> family = Class.forName("com.ralrazo.UI1.weather.family.FamilyCityManager");
            clear(family, "instance");
            clear(family, "context");
        } catch (ClassNotFoundException e) {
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

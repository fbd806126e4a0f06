/*
 * Adds tasks through the singleton TaskService and reads them back, both as a list for a date
 * range and as per-day counts for a month. The tests check that a day query returns only that
 * day's tasks and only those of the given user id. Both tests share the singleton and the store it
 * writes to.
 */
package com.nd.todo.task;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.nd.todo.task.entity.Task;
import com.nd.todo.task.entity.TaskCounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(PhoneRunner.class)
public class TaskServiceTest {

    /**
     * Sets only the name, the owner uid and an end time in "yyyy-MM-dd HH:mm:ss" form; every other
     * field keeps its default.
     */
    private static Task newTask(String name, String uid, String endtime) {
        Task task = new Task();
        task.name = name;
        task.uid = uid;
        task.endtime = endtime;
        return task;
    }

    @Test
    public void addedTaskOfAUserIsFoundForItsDay() {
        Context context = RuntimeEnvironment.getApplication();
        TaskService service = TaskService.getInstance();
        // A return value of 0 is what the test expects from a successful add. The task ends at
        // 23:59:59, which is still on 2026-03-05.
        assertEquals(0, service.addTaskWithExecutor(context, newTask("买菜", "42", "2026-03-05 23:59:59"), "me"));
        service.addTaskWithExecutor(context, newTask("开会", "42", "2026-03-06 09:00:00"), "me");

        // The start and end dates are equal, so only the 5th is queried, and the task on the 6th
        // falls outside the range.
        ArrayList<Task> day = service.getTasksByDate(context, "42", "2026-03-05", "2026-03-05");
        assertEquals(1, day.size());
        assertEquals("买菜", day.get(0).name);

        ArrayList<TaskCounts> marks = new ArrayList<TaskCounts>();
        service.fillDailyStats(context, "42", "2026-03-01", "2026-03-31", marks);
        // The two tasks fall on the 5th and the 6th, so two entries are expected; the first is for
        // day 5 and has a count of 1.
        assertEquals(2, marks.size());
        assertEquals(5, marks.get(0).day);
        assertEquals(1, marks.get(0).count);
    }

    @Test
    public void tasksOfAnotherUserAreNotListed() {
        Context context = RuntimeEnvironment.getApplication();
        TaskService.getInstance().addTaskWithExecutor(context, newTask("私事", "7", "2026-04-01 10:00:00"), "");
        // User 8 has no tasks, so its list is empty even though user 7 has a task on the same
        // date.
        assertEquals(0, TaskService.getInstance().getTasksByDate(context, "8", "2026-04-01", "2026-04-01").size());
        assertEquals(1, TaskService.getInstance().getTasksByDate(context, "7", "2026-04-01", "2026-04-01").size());
    }
}

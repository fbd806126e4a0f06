/*
 * Backs the expandable download list with two groups. Group 0 holds unfinished tasks (failed,
 * downloading, paused) and group 1 holds finished ones, both supplied by DownTaskView.loadTasks
 * through setData. Broadcast updates arrive through updateTaskState, which finds the task by theme
 * id and changes its state, progress or paths. When the id is unknown, updateTaskState inserts the
 * task from the database, and it moves completed tasks to the finished group. getChildView binds
 * each row, choosing the progress display and buttons from the task's state. setData must run
 * before any update, since downingTasks and finishedTasks stay null until then.
 */
package com.nd.hilauncherdev.lib.theme.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.nd.android.lib.theme.R;
import com.nd.hilauncherdev.lib.theme.data.ThemeDownloadTask;
import com.nd.hilauncherdev.lib.theme.data.ThemeTaskDatabase;
import com.nd.hilauncherdev.lib.theme.api.ThemeApi;
import com.nd.hilauncherdev.lib.theme.util.ResourceUtils;
import com.nd.hilauncherdev.lib.theme.down.AsyncImageLoader;
import com.nd.hilauncherdev.lib.theme.down.DownTaskInfo;
import com.nd.hilauncherdev.lib.theme.down.DownloadService;

import java.util.LinkedList;

/**
 * ExpandList适配类
 */
public class DownTaskAdapter extends BaseExpandableListAdapter {

    final DownTaskView view;
    private LinkedList<GroupInfo> groups = new LinkedList<GroupInfo>();//组的标题信息
    /**
     * Parallel to groups: childLists.get(i) holds the rows shown under groups.get(i).
     */
    private LinkedList<LinkedList<ThemeDownloadTask>> childLists = new LinkedList<LinkedList<ThemeDownloadTask>>();
    /**
     * These are the same list objects as childLists entries 0 and 1, so adding or removing here
     * changes what the list shows.
     */
    LinkedList<ThemeDownloadTask> downingTasks;
    LinkedList<ThemeDownloadTask> finishedTasks;
    /**
     * Minimum gap, in milliseconds, between redraws triggered by progress updates; the constructor
     * sets it to 1000.
     */
    private final int refreshIntervalMs; //刷新间隔
    private long lastRefreshTime; //上次刷新时间
    ExpandableListView listView;
    private AsyncImageLoader imageLoader;

    public DownTaskAdapter(DownTaskView view, ExpandableListView listView) {
        this.view = view;
        this.refreshIntervalMs = 1000;
        this.lastRefreshTime = 0L;
        this.listView = listView;
        imageLoader = new AsyncImageLoader();
    }

    /**
     * Compares taskId with each unfinished task's themeId, ignoring case. Finished tasks are not
     * searched, so an id already moved to group 1 yields null.
     */
    public ThemeDownloadTask findTask(String taskId) {

        ThemeDownloadTask task = null;
        if (taskId != null) {
            for (int i = 0; i < downingTasks.size(); i++) {
                task = downingTasks.get(i);
                if (taskId.equalsIgnoreCase(task.themeId)) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * setData appends, so this must run before a reload; otherwise the groups would appear twice.
     */
    public void clearGroups() {
        groups.clear();
        childLists.clear();
    }

    public void moveToFinished(ThemeDownloadTask task) {
        // addFirst puts the most recently completed task at the top of the finished group.
        finishedTasks.addFirst(task);
        downingTasks.remove(task);
        notifyDataSetChanged();
    }

    /**
     * Dispatches on the broadcast state: -1 failure, 1 started, 2 pause, 3 finished, 100 progress.
     * Other values, and a null id, change nothing.
     */
    public void updateTaskState(String id, int progress, int state, String tempFilePath, String filePath) {

        ThemeDownloadTask task = null;
        boolean flag = true;

        if (id != null) {

            task = findTask(id);
            switch (state) {
                case -1:
                    if (task != null) {
                        task.state = -1;
                        notifyDataSetChanged();
                    }
                    break;
                case 1:
                    if (task != null) {
                        int oldState = task.state;
                        task.state = 1;
                        notifyDataSetChanged();
                    } else {
                        flag = false;
                    }

                    // 不存在，则插入数据
                    if (!flag) {
                        try {
                            ThemeDownloadTask updateTask = ThemeTaskDatabase.getInstance(view.context).queryByThemeId(id);
                            updateTask.state = 1;
                            addDowningTask(updateTask);
                            notifyDataSetChanged();
                            view.updateEmptyView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    if (task != null) {
                        // Pause also stops the service task, and setTaskState saves the new state
                        // to the database. The other cases in this method change the state in
                        // memory only.
                        DownloadService.pauseTask(task.taskId);
                        view.setTaskState(task, 2);
                        notifyDataSetChanged();
                    }
                    break;
                case 3:
                    if (task != null) {
                        task.state = 3;
                        task.filePath = filePath;
                        // moveToFinished already redraws, so no separate notify is needed here.
                        moveToFinished(task);
                    }
                    break;
                case 100:
                    if (task != null) {
                        task.progress = progress;
                        task.tempFilePath = tempFilePath;
                        // Throttles redraws. With the last refresh at t=5000 ms, an update at 5600
                        // only stores the values, while one at 6100 redraws. Progress 100 always
                        // redraws so the final state appears.
                        if (System.currentTimeMillis() - lastRefreshTime > refreshIntervalMs
                                || progress == 100) {
                            notifyDataSetChanged();
                            lastRefreshTime = System.currentTimeMillis();
                        }
                    } else {
                        flag = false;
                    }

                    // 不存在，则插入数据
                    if (!flag) {
                        try {
                            ThemeDownloadTask updateTask = ThemeTaskDatabase.getInstance(view.context).queryByThemeId(id);
                            updateTask.state = 1;
                            addDowningTask(updateTask);
                            notifyDataSetChanged();
                            view.updateEmptyView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    // 设置组及他们的数据
    public void setData(LinkedList<GroupInfo> groups,
                        LinkedList<LinkedList<ThemeDownloadTask>> infos) {
        // infos needs at least two entries: entry 0 becomes the unfinished list and entry 1 the
        // finished list.
        this.groups.addAll(groups);
        this.childLists.addAll(infos);
        downingTasks = infos.get(0);
        finishedTasks = infos.get(1);
    }

    // 新建下載任务
    public void addDowningTask(ThemeDownloadTask task) {
        // Newest tasks go to the top; the callers in this class redraw afterwards.
        downingTasks.addFirst(task);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childLists.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, which is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final ItemViewHolder holder;

        // Inflates a row only when no recycled view is offered, and keeps its holder in the tag
        // for reuse.
        if (convertView == null) {
            convertView = view.inflater.inflate(
                    R.layout.nd_hilauncher_theme_manage_downtask_list_grid_item, null);
            holder = new ItemViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        final ThemeDownloadTask task = childLists.get(groupPosition).get(childPosition);
        // The info handed to the action button carries themeId as its title and task.title as its
        // subtitle.
        DownTaskInfo downTaskInfo = new DownTaskInfo();
        downTaskInfo.setSubtitle(task.title);
        downTaskInfo.setTaskId(task.taskId);
        downTaskInfo.setTitle(task.themeId);
        downTaskInfo.setImageUrl(task.imageUrl);

        holder.task = task;

        holder.titleView.setText(task.title);
        final String versionStringFormat = ResourceUtils.getString(R.string.ndtheme_manage_downtasks_theme_version_txt);
        holder.versionView.setText(String.format(versionStringFormat, "1"));
        holder.actionButton.setTag(holder);

        // A task at 100% that fails checkThemeState(themeId, 1) is marked finished here, in memory
        // only, before the display choice below.
        if (task.progress == 100 && !ThemeApi.checkThemeState(task.themeId, 1)) {
            task.state = 3; // 默认手动安装成功
        }
        // Progress shows only for unfinished tasks that have started. At 100 the bar turns
        // indeterminate with the installing text; below that it shows a value such as "42%".
        if (task.state != 3 && task.progress > 0) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressText.setVisibility(View.VISIBLE);
            if (task.progress == 100) {
                holder.progressBar.setIndeterminate(true);
                holder.progressBar.setProgress(task.progress);
                holder.progressText.setText(R.string.ndtheme_theme_detail_installing_txt);
            } else {
                holder.progressBar.setIndeterminate(false);
                holder.progressBar.setProgress(task.progress);
                holder.progressText.setText(task.progress + "%");
            }
        } else {
            holder.progressText.setVisibility(View.INVISIBLE);
            holder.progressBar.setVisibility(View.INVISIBLE);
        }

        view.updateButtons(task, holder.actionButton, holder.deleteButton);
        // Fresh listeners are attached on every bind, so a recycled row acts on the task it now
        // shows.
        holder.actionButton.setOnClickListener(new ItemActionListener(this, downTaskInfo));
        holder.deleteButton.setTag(holder);
        holder.deleteButton.setOnClickListener(new ItemButtonListener(this, groupPosition, childPosition));

        // 异步加载图片
        holder.imageView.setTag(task.imageUrl);
        Drawable drawable = imageLoader.load(task.imageUrl, new ImageLoadCallback(this));
        // A null result from the image loader leaves the placeholder image in place.
        if (drawable == null) {
            holder.imageView.setImageResource(R.drawable.nd_hilauncher_theme_no_find_small);
        } else {
            holder.imageView.setImageDrawable(drawable);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childLists.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        if (convertView == null) {
            convertView = view.inflater.inflate(
                    R.layout.nd_hilauncher_theme_manage_downtask_list_group_item, null);
            holder = new GroupViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.titleView.setText(groups.get(groupPosition).title);
        holder.summaryView.setText(groups.get(groupPosition).summary);
        // The count shown is the number of tasks currently in the group.
        holder.countView.setText("" + getChildrenCount(groupPosition));
        holder.indicatorView.setSelected(isExpanded);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Positions shift when tasks move between groups, so ids are not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

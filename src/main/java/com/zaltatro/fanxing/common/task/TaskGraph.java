package com.zaltatro.fanxing.common.task;

import com.zaltatro.fanxing.allinone.provider.task.TaskScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Runs registered tasks, each one only after the tasks in its dependents list have finished.
 */
public class TaskGraph implements GraphTaskRunner.TaskCompletionListener{

    // 注册的所有任务的列表
    private List<DependentTask> tasks = new ArrayList<>();

    // getBlocking() 为 true 的任务列表，在当前线程执行
    private List<DependentTask> asyncTasks = new ArrayList<>();

    // getBlocking() 为 false 的任务列表，放入线程池执行
    private List<DependentTask> syncTasks = new ArrayList<>();

    // 被依赖的任务 -> 依赖它的任务列表
    private HashMap<DependentTask,List<DependentTask>> dependentsMap = new HashMap<>();

    // 执行结束的个数 = 任务数
    private CountDownLatch latch;

    // 执行所有注册的任务
    public void start() {

        // With no tasks the latch is never created, so awaitAll must only follow a start that had
        // tasks.
        if (tasks.size() == 0) return;

        // 算上所有任务的个数
        latch = new CountDownLatch(tasks.size());

        // 为每个依赖与被依赖的任务都设置一个 Latch 子线程等待
        for (DependentTask task : tasks) {
            // Latches must exist before any task runs, or a dependency finishing early would count
            // down nothing. A null entry stops this setup for every later task.
            if (task == null) break;
            task.initLatch();
        }

        // 先把任务提交到线程池
        runAsyncTasks();
        // 再在当前线程执行任务
        runSyncTasks();

        tasks.clear();
        asyncTasks.clear();
        syncTasks.clear();
    }

    /**
     * Runs the getBlocking() true tasks one at a time on the caller's thread, in add order. One
     * waiting on a later task in this list never proceeds.
     */
    private void runSyncTasks() {
        for (DependentTask asyncTask : asyncTasks) {
            // 同步执行
            new GraphTaskRunner(asyncTask, this).run();
        }
    }

    /**
     * Pooled tasks are submitted first, so a caller-thread task waiting on one of them does not
     * block before it has started.
     */
    private void runAsyncTasks() {

        for (DependentTask syncTask : syncTasks) {
            // 扔到线程池中异步执行
            TaskScheduler.getInstance().execute(new GraphTaskRunner(syncTask, this));
        }
    }

    /**
     * Dependency links are recorded here, so dependents must be set before this call. A dependency
     * never added never finishes, and its dependents wait forever. Returns this for chaining.
     */
    public TaskGraph add(DependentTask task) {

        addTask(task);
        return this;
    }


    private void addTask(DependentTask task) {

        tasks.add(task);
        // 添加到另外一张 依赖与被依赖 关系表中
        linkDependents(task);
        // 同步或异步列表分开存放
        if (task.getBlocking()) {
            asyncTasks.add(task);
        } else {
            syncTasks.add(task);
        }
    }

    private void linkDependents(DependentTask task) {
        if (task.dependents.size() > 0) {
            for (DependentTask dependent : task.dependents) {
                if (dependent == null) continue;
                List<DependentTask> taskList = dependentsMap.get(dependent);
                if (taskList == null) {
                    taskList = new ArrayList<>();
                    dependentsMap.put(dependent, taskList);
                }
                // Each task is linked once per dependency, so it is notified once per finished
                // dependency.
                if (!taskList.contains(task)) {
                    taskList.add(task);
                }
            }
        }
    }

    @Override
    public synchronized void onTaskFinished(DependentTask task) {
        // Counts down once per run, including runs for null tasks.
        latch.countDown();
        //通知依赖了 finishedTask 的其它任务删除了一个依赖
        List<DependentTask> children = dependentsMap.get(task);
        if (children != null) {
            for (Iterator<DependentTask> iterator = children.iterator(); iterator.hasNext(); ) {
                DependentTask child =  iterator.next();
                if (child != null) {
                    child.removeDependency(task);
                }
                // 从列表中移除
                iterator.remove();
            }

            if (children.size() == 0) {
                dependentsMap.remove(task);
            }
        }
    }

    /**
     * Blocks until every task counted by start() has finished. An interrupt ends the wait early
     * and stays set on the thread.
     */
    public void awaitAll() {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

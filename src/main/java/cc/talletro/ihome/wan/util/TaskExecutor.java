/*
 * Process-wide singleton holding two pools of daemon threads. execute() hands work to an unbounded
 * cached pool, while executeDelay() and addScheduled() use a two-thread scheduler. The scheduled
 * map lets removeScheduled() find and cancel a periodic task by the Runnable that started it.
 */
package cc.talletro.ihome.wan.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * SDK 的后台线程：普通任务在缓存线程池里跑，延时和周期任务在定时线程池里跑。
 * 每个 Runnable 只保留一个周期任务，再次 addScheduled 会先取消旧的。
 */
public final class TaskExecutor {

	private static final TaskExecutor INSTANCE = new TaskExecutor();

	private final ExecutorService executor = Executors.newCachedThreadPool(daemon("wan-task"));
	private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2, daemon("wan-timer"));
	private final Map<Runnable, ScheduledFuture<?>> scheduled = new ConcurrentHashMap<Runnable, ScheduledFuture<?>>();

	private TaskExecutor() {
	}

	public static TaskExecutor getInstance() {
		return INSTANCE;
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}

	/**
	 * Delayed one-shot tasks are not recorded in the map, so removeScheduled cannot cancel them.
	 */
	public void executeDelay(Runnable task, long delayMS) {
		scheduler.schedule(task, delayMS, TimeUnit.MILLISECONDS);
	}

	public void addScheduled(Runnable task, long initialDelay, long period, TimeUnit unit) {
		// The new run is scheduled before the old one is cancelled, so both can briefly be
		// scheduled, and cancel(false) lets an execution already in progress finish. If a periodic
		// run throws, the executor suppresses its later runs while the map entry stays.
		ScheduledFuture<?> old = scheduled.put(task, scheduler.scheduleAtFixedRate(task, initialDelay, period, unit));
		if (old != null) {
			old.cancel(false);
		}
	}

	public void removeScheduled(Runnable task) {
		ScheduledFuture<?> future = scheduled.remove(task);
		if (future != null) {
			future.cancel(false);
		}
	}

	private static ThreadFactory daemon(final String name) {
		return new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, name);
				t.setDaemon(true);
				return t;
			}
		};
	}
}

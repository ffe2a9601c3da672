// Stand-in for Minecraft's client (intermediary name class_310). Minecraft itself is not rebuilt:
// the host fills the fields and runs the queued tasks after each line it reads.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

public class class_310 {
    private static class_310 instance;
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final class_3300 resourceManager = new class_3300();
    private final class_11980 packetProcessor = new class_11980(thread);
    public final class_327 field_1772 = new class_327();
    public class_746 field_1724;
    public class_757 field_1773;
    public class_437 field_1755;
    public class_634 networkHandler;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public boolean method_18854() {
        return Thread.currentThread() == thread;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public class_11980 method_74186() {
        return packetProcessor;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the tasks queued so far, as the client does each frame. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}

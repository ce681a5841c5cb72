/*
 * Three checks of library helpers. GsonHelper parses JSON into the requested types.
 * ThreadPoolHelper runs every task even when many are submitted at once and all block.
 * ContextHelper delivers a task change posted to the main looper even if the listener is cleared
 * before the looper runs.
 */
package com.jallaza.dxapp.lib.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jallaza.dxapp.lib.net.BaseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The library's Gson, thread pool and task-change helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibHelpersTest {

    @Test
    public void gsonHelperReturnsTheRequestedTypes() {
        List<BaseResult> list = GsonHelper.jsonToList("[{\"code\":1,\"message\":\"ok\"}]", BaseResult.class);
        assertEquals(1, list.get(0).getCode());

        List<?> payload = GsonHelper.jsonToSpecialObj("[1,2]");
        assertEquals(2, payload.size());
    }

    @Test
    public void threadPoolRunsEveryTaskWhenItIsFull() throws Exception {
        // Four tasks per core plus one. Each task waits on release, so all are submitted before
        // any can finish, unless its ten-second wait runs out.
        int tasks = Runtime.getRuntime().availableProcessors() * 4 + 1;
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(tasks);
        for (int i = 0; i < tasks; i++) {
            ThreadPoolHelper.execute(() -> {
                try {
                    // The bounded wait keeps a task from blocking a pool thread forever if release
                    // is never counted down.
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                done.countDown();
            });
        }
        release.countDown();
        // Passes only if every task ran; a task that was rejected or left queued would keep done
        // above zero.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void taskChangePostedBeforeTheListenerIsClearedIsDelivered() {
        List<String> seen = new ArrayList<>();
        ContextHelper helper = ContextHelper.getInstance();
        helper.setOnDaTaskItemChanged((task, state) -> seen.add(task + ":" + state));
        helper.notifyDaChanged("font", 2);
        // The notification is already posted when the listener is cleared, and the assertion
        // expects it to be delivered anyway.
        helper.setOnDaTaskItemChanged(null);
        // Runs the work posted to the main looper, which is when the listener is invoked.
        shadowOf(Looper.getMainLooper()).idle();
        // The listener above joins task and state as "font:2".
        assertEquals("[font:2]", seen.toString());
    }
}

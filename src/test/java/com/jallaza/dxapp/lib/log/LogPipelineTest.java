/*
 * Drives the log pipeline with recording models. Each model appends its data plus ":net" or
 * ":local" to a shared list when it is handled. The last model counts down a latch so the test
 * knows the dispatcher has reached it. The manager is started with one dispatcher inside the test
 * and stopped after each test.
 */
package com.jallaza.dxapp.lib.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * LogManager.addLog -> LogQueue -> LogDispatcher -> handlerNet, then handlerLocal only when
 * handlerNet returns false.
 */
public class LogPipelineTest {

    /**
     * netHandles sets what handlerNet returns, which decides whether handlerLocal runs afterwards.
     */
    static class RecordingModel extends AbstractLogModel<String> {
        private final boolean netHandles;
        private final List<String> calls;
        private final CountDownLatch done;

        RecordingModel(String data, boolean netHandles, List<String> calls, CountDownLatch done) {
            super(data, LogType.TXT);
            this.netHandles = netHandles;
            this.calls = calls;
            this.done = done;
        }

        @Override
        public boolean handlerLocal() {
            calls.add(getData() + ":local");
            return true;
        }

        @Override
        public boolean handlerNet() {
            calls.add(getData() + ":net");
            // Only the last model gets a latch; counting down in handlerNet marks the point the
            // dispatcher has reached.
            if (done != null) {
                done.countDown();
            }
            return netHandles;
        }
    }

    @After
    public void tearDown() {
        LogManager.getInstance().stop();
    }

    @Test
    public void dispatcherRunsNetThenLocalWhenNetDeclines() throws Exception {
        // The list is synchronized because the dispatcher thread adds to it while the test thread
        // later copies it.
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(1);
        LogManager manager = LogManager.getInstance();
        // One dispatcher, so the logs are handled in the order they were added.
        manager.init(1);
        manager.start();
        manager.addLog(new RecordingModel("a", false, calls, null));
        manager.addLog(new RecordingModel("b", true, calls, null));
        // "end" is added last and counts down the latch, so when await returns, all three models
        // have been through handlerNet in order.
        manager.addLog(new RecordingModel("end", true, calls, done));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // "a" declines the net step, so its local step follows; "b" and "end" accept it, so they
        // have no local entry.
        assertEquals(Arrays.asList("a:net", "a:local", "b:net", "end:net"), new ArrayList<>(calls));
    }
}

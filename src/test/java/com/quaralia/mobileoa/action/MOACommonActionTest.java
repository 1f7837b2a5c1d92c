/*
 * Tests MOACommonAction's static helpers: checkReturn on real replies fetched through
 * BaseRequestor tasks, and getListDataFromJson on inline JSON. The send helper starts a task,
 * records whatever reaches its refreshHandler, and idles the main looper until the first value
 * arrives.
 */
package com.quaralia.mobileoa.action;

import static com.quaralia.mobileoa.action.MOACommonAction.checkReturn;
import static com.quaralia.mobileoa.action.MOACommonAction.getListDataFromJson;
import static org.junit.Assert.*;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.quaralia.frame.action.TaskGetNewestVersion;
import com.quaralia.frame.core.task.BaseRequestor;
import com.quaralia.stubserver.StubServer;
import com.quaralia.testutil.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MOACommonActionTest {
    private StubServer server;

    /** A yzcl-style task: hands over the EpointDataBody object. */
    public static class StartProcess extends BaseRequestor {
        /**
         * A process guid the server has no entry for; the test expects checkReturn to reject this
         * reply.
         */
        public String ProcessGuid = "no-such-process";

        public StartProcess() {
            super("startProcess");
        }

        @Override
        protected Object parseReply(String reply) {
            return epointDataBody(reply);
        }
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    private static Object send(BaseRequestor task) {
        List<Object> got = new ArrayList<>();
        // Each reply must arrive on the main looper, because waitFor only runs the main looper's
        // queue while it waits.
        task.refreshHandler = o -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            got.add(o);
        };
        task.start();
        AppTestSupport.waitFor(() -> !got.isEmpty());
        // Only the first value delivered is returned; later ones are ignored.
        return got.get(0);
    }

    @Test
    public void serverRepliesArriveOnMainThreadAndAreChecked() throws Exception {
        server = AppTestSupport.startServer();
        Context c = RuntimeEnvironment.getApplication();
        // A failing reply toasts its description. The successful version check adds no toast, so
        // the count stays at the one from the first call.
        assertFalse(checkReturn(send(new StartProcess()), true, c));
        assertEquals("未找到流程", ShadowToast.getTextOfLatestToast());
        TaskGetNewestVersion task = new TaskGetNewestVersion();
        task.CurrentVersion = "1.0.0";
        assertTrue(checkReturn(send(task), true, c));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void rowsFromArrayOrSingleObject() {
        TypeToken<List<JsonObject>> rows = new TypeToken<List<JsonObject>>() {};
        // An array yields one entry per element, a single object becomes a one-element list, and a
        // missing key yields an empty list rather than null.
        assertEquals(2, getListDataFromJson(json("{'Info':[{},{}]}"), "Info", rows).size());
        assertEquals("1", getListDataFromJson(json("{'Info':{'Id':'1'}}"), "Info", rows).get(0).get("Id").getAsString());
        assertTrue(getListDataFromJson(json("{}"), "Info", rows).isEmpty());
    }

    private static JsonObject json(String s) {
        // Single quotes are turned into double quotes so the JSON can be written inline without
        // escaping.
        return JsonParser.parseString(s.replace('\'', '"')).getAsJsonObject();
    }
}

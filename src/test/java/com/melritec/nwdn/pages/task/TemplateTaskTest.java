/*
 * Drives the template-task page against a stub API server. Each test logs a user in by SMS and
 * makes an ID-photo task through the same network calls the app uses. It then opens the template
 * page on that task and records the route the page starts. The Rx computation scheduler is
 * replaced by a TestScheduler before anything else runs, so the page's timed polls and its
 * time-out fire only when a test advances `clock`. tearDown undoes setUp in reverse: it closes
 * what was opened, stops the server and resets the hooks.
 */
package com.melritec.nwdn.pages.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.photo.model.AiPhotoTemplate;
import com.melritec.nwdn.pages.task.taskcreat.TaskPopPageNew;
import com.melritec.nwdn.util.upload.OssConfigResult;
import com.melritec.nwdn.util.upload.UploadUtils;
import com.jalritra.library.network.ResponseCallback;
import com.sankuai.waimai.router.core.UriRequest;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubserver.ApiServer;

/** The template task page (/task/pop/new): an ID photo made again with an AI template. */
@RunWith(RobolectricTestRunner.class)
public class TemplateTaskTest {
    private static final String PHONE = "13800000031";
    private ApiServer server;
    /**
     * Virtual time for Rx computation work: nothing scheduled on it runs until advanceTimeBy moves
     * it forward.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // Installed first, so timers created later, including the page's polls, run on `clock`
        // instead of real time.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        server = ApiTestSupport.startServer();
        ApiTestSupport.agree();
        ApiTestSupport.loginWithSms(server, PHONE);
    }

    @After
    public void tearDown() {
        ApiTestSupport.closeAll();
        server.stop();
        // Restores the default schedulers; otherwise the TestScheduler would still be hooked in
        // for later tests in the same JVM.
        RxJavaHooks.reset();
    }

    /** An ID-photo task of the user, made through the API as the task page makes one. */
    private String idPhotoTask() throws Exception {
        // Each callback only fills an AtomicReference and ApiTestSupport.await reads it back. The
        // three calls therefore run strictly in turn: config, then the upload using it, then the
        // task on the uploaded URL.
        AtomicReference<OssConfigResult> config = new AtomicReference<>();
        AppNetworkManager.getInstance("test").getOssConfig("idPhoto", false, new ResponseCallback<OssConfigResult>() {
            @Override
            public void onSuccess(int code, String msg, OssConfigResult data) {
                config.set(data);
            }
        });
        File file = Screens.writeSamplePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png"));
        AtomicReference<String> url = new AtomicReference<>();
        // The upload needs the OSS config from the first call, hence the await inside the argument
        // list.
        UploadUtils.uploadFile("test", ApiTestSupport.await(config), file, new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                url.set(data);
            }
        }, null, false);
        AtomicReference<TaskCreatedRsp> task = new AtomicReference<>();
        AppNetworkManager.getInstance("test").createTask(new CreateTaskReq(ApiTestSupport.await(url), "idPhoto", null, 1),
                new ResponseCallback<TaskCreatedRsp>() {
                    @Override
                    public void onSuccess(int code, String msg, TaskCreatedRsp data) {
                        task.set(data);
                    }
                });
        // This ID is what the template page is opened on.
        return ApiTestSupport.await(task).taskId;
    }

    @Test
    public void theHdSaveOfAnIdPhotoRunsATemplateTaskAndOpensTheIdPhotoResult() throws Exception {
        String taskId = idPhotoTask();
        List<UriRequest> results = ApiTestSupport.recordRoute("/photo/result");
        TaskPopPageNew page = openIdPhotoTemplateTask(taskId);
        // Two task entries for the user on the server show that the template task was created on
        // top of the first one.
        assertTrue(Screens.idleUntil(() -> server.taskPictureCounts(PHONE).size() == 2, 10_000));

        // Each round moves virtual time 5 s, which the next test shows is one poll, then idles up
        // to 2 s for the result route. There are at most two rounds, so the test stops early once
        // a route is recorded.
        for (int i = 0; i < 2 && results.isEmpty(); i++) {
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            Screens.idleUntil(() -> !results.isEmpty(), 2_000);
        }
        // Exactly one recorded route: the page opened the result once, not once per poll.
        assertEquals(1, results.size());
        // The finished task info travels as a Serializable extra; the checks below read its fields
        // as the server sent them.
        TaskInfoResp info = (TaskInfoResp) results.get(0).getExtras().getSerializable("fruit_task");
        assertEquals(7, info.phase);
        assertEquals(5, info.template_id);
        assertEquals(2, info.outputs.size());   // the input, then the result (IdPhotoRoutes)
        assertEquals("ID photo", results.get(0).getExtras().getString("fruit_title"));
        // Having routed on, the page finishes itself.
        assertTrue(page.isFinishing());
        assertEquals(1, server.chances(PHONE));   // 3 free: the first task and the template task
    }

    @Test
    public void waitingOnAfterTheTimeOutPollsAgainAndOpensTheResult() throws Exception {
        String taskId = idPhotoTask();
        List<UriRequest> results = ApiTestSupport.recordRoute("/photo/result");
        TaskPopPageNew page = openIdPhotoTemplateTask(taskId);
        assertTrue(Screens.idleUntil(() -> server.taskPictureCounts(PHONE).size() == 2, 10_000));
        // A condition that never holds makes these calls plain 500 ms idles, letting the task page
        // settle before and after the poll.
        Screens.idleUntil(() -> false, 500);
        clock.advanceTimeBy(5, TimeUnit.SECONDS);   // a poll answers: still running
        Screens.idleUntil(() -> false, 500);

        // the 20 s watch runs out before the next answers are in: the time-out shows, and they are let go
        clock.advanceTimeBy(15, TimeUnit.SECONDS);
        // The time-out tip is looked up once; its visibility is then polled as the watch runs out.
        View timeOut = page.findViewById(R.id.task_page_timeout_tip_lin);
        assertTrue(Screens.idleUntil(() -> timeOut.getVisibility() == View.VISIBLE, 2_000));
        // A further second of idling shows that answers arriving after the time-out do not route
        // to the result.
        Screens.idleUntil(() -> false, 1_000);
        assertTrue(results.isEmpty());

        page.findViewById(R.id.task_page_timeout_tip_action_2).performClick();   // wait
        // After choosing to wait, one more 5 s step fires a new poll, which now finds the finished
        // task.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        assertTrue(Screens.idleUntil(() -> !results.isEmpty(), 2_000));
        assertEquals(7, ((TaskInfoResp) results.get(0).getExtras().getSerializable("fruit_task")).phase);
        assertTrue(page.isFinishing());
    }

    /** Opens the ID-photo template task (template 5) on the given task, as the ID-photo result's save button asks for the HD photo. */
    private static TaskPopPageNew openIdPhotoTemplateTask(String taskId) {
        // Template 5 is what the first test finds back as template_id in the result.
        AiPhotoTemplate template = new AiPhotoTemplate();
        template.id = 5;
        MainActionItem item = new MainActionItem();
        item.idPhotoTemplate = template;
        item.template = item.taskType = "idPhoto";
        item.name = "ID photo";
        TaskJumpUtil.openTemplateTask(RuntimeEnvironment.getApplication(), false, taskId, item);
        // openTemplateTask only starts an activity; the test takes the next started intent and
        // opens it as the page under test.
        return ApiTestSupport.open(ApiTestSupport.nextStarted());
    }

}

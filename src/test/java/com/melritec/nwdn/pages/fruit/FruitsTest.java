package com.melritec.nwdn.pages.fruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.jalritra.library.network.ResponseCallback;
import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.MediaStoreProvider;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.network.AppNetworkManager;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.wuzy.photoviewex.PhotoView;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.ApiServer;

/** The result page (/fruits/page) of a finished restore task on the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FruitsTest {
    private static final String PHONE = "13800000012";
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiTestSupport.startServer();
        ApiTestSupport.agree();
        ApiTestSupport.loginWithSms(server, PHONE);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreProvider.install();
    }

    @After
    public void tearDown() {
        ApiTestSupport.closeAll();
        server.stop();
    }

    /** A finished task's result as the server keeps it (v2/getTaskFull), opened as history opens it. */
    static FruitsActivity openResult() throws Exception {
        String id = ApiTestSupport.createTask("photo", true);
        AtomicReference<FruitTaskResponse> task = new AtomicReference<>();
        AppNetworkManager.getInstance("test").lookFullTask(id, new ResponseCallback<FruitTaskResponse>() {
            @Override
            public void onSuccess(int code, String msg, FruitTaskResponse data) {
                task.set(data);
            }
        });
        new DefaultUriRequest(RuntimeEnvironment.getApplication(), "/fruits/page")
                .putExtra("fruit_task", ApiTestSupport.await(task))
                .putExtra("fromHistory", true)
                .start();
        return ApiTestSupport.open(ApiTestSupport.nextStarted());
    }

    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float y = at[1] + view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void theCompareViewShowsTheOriginalAndTheResultAndItsLineDrags() throws Exception {
        FruitsActivity page = openResult();
        PhotoView before = page.findViewById(R.id.view_before);
        PhotoView after = page.findViewById(R.id.view_after);
        assertTrue(Screens.idleUntil(() -> before.getDrawable() != null && after.getDrawable() != null, 10_000));
        // both sides show the 240x120 photo (the stand-in's result is its input)
        assertEquals(2f, before.getDrawable().getIntrinsicWidth() / (float) before.getDrawable().getIntrinsicHeight(), 0.05f);
        assertEquals(2f, after.getDrawable().getIntrinsicWidth() / (float) after.getDrawable().getIntrinsicHeight(), 0.05f);

        View line = page.findViewById(R.id.diff_scaneline_layout);
        View handle = page.findViewById(R.id.drag_helper);
        float start = line.getTranslationX() + line.getLeft();
        drag(handle, start, start / 2);
        Screens.idleUntil(() -> false, 200);
        assertTrue(line.getTranslationX() + line.getLeft() + line.getWidth() / 2f < start);
    }
}

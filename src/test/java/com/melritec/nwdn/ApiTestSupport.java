package com.melritec.nwdn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.lifecycle.MutableLiveData;

import com.melritec.nwdn.ads.AdBusinessListener;
import com.melritec.nwdn.ads.AdsUtil;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.network.AppNetworkManager;
import com.jalritra.library.network.ResponseCallback;
import com.melritec.nwdn.network.model.UserDetail;
import com.melritec.nwdn.pages.entry.net.EmptyDataResult;
import com.melritec.nwdn.pages.entry.net.GetVerCodeResult;
import com.melritec.nwdn.pages.entry.viewmodels.TdLoginType;
import com.melritec.nwdn.pages.home.home.HomeFragment;
import com.melritec.nwdn.pages.privacy.AgreementManager;
import com.melritec.nwdn.pages.story.post.StoryNewPostParam;
import com.melritec.nwdn.test.TestManager;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.UriAnnotationHandler;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;
import com.vellalio.base.manager.AppManager;

import com.melritec.nwdn.pages.fruit.FruitTaskResponse;
import com.melritec.nwdn.pages.task.CreateTaskReq;
import com.melritec.nwdn.pages.task.TaskCreatedRsp;
import com.melritec.nwdn.util.upload.OssConfigResult;
import com.melritec.nwdn.util.upload.UploadUtils;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.melritec.nwdn.widget.photoalbum.result.PhotoResultHolder;
import com.sankuai.waimai.router.Router;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/**
 * Starts the API stand-in for a test and points the app at it. Robolectric keeps the app's
 * singletons between tests in one process, so each test starts from a fresh install's state.
 */
public final class ApiTestSupport {
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();
    private static String baseUrl;
    private static int port;
    private static ApiServer running;

    private ApiTestSupport() {}

    /**
     * Opens the screen an intent names (as the router built it), resumed and laid out; a singleTop
     * screen (by the manifest) that is open on top gets the intent instead, as onNewIntent.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            ActivityController<?> top = OPEN.isEmpty() ? null : OPEN.get(OPEN.size() - 1);
            if (top != null && !top.get().isFinishing() && intent.getComponent().equals(top.get().getComponentName())
                    && top.get().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
                top.newIntent(intent);
            } else {
                OPEN.add(Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup());
            }
            Screens.idleUntil(() -> false, 200);
            return (T) OPEN.get(OPEN.size() - 1).get();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen of a route, as the app's Router.startUri starts it. */
    public static <T extends Activity> T openRoute(String path) {
        Router.startUri(RuntimeEnvironment.getApplication(), path);
        return open(nextStarted());
    }

    /**
     * The album handing one picked photo (a sample PNG) back to whoever opened it, as the album
     * screen does when the user picks it; fails when the app opened no album.
     */
    public static void pickFromAlbum() {
        if (PhotoResultHolder.selectListener == null) {
            throw new AssertionError("no album was opened");
        }
        File photo;
        try {
            photo = Screens.writeSamplePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ArrayList<MediaData> picks = new ArrayList<>();
        picks.add(new MediaData(photo.getName(), android.net.Uri.fromFile(photo), photo.getPath(),
                photo.lastModified(), 240, 120, photo.length(), 0, "image/png"));
        PhotoResultHolder.selectListener.onPhotosSelected(picks, false);
    }

    /** Uploads the file to the stand-in's storage as the signed-in user, as the app does; its URL. */
    public static String upload(File file) {
        AtomicReference<OssConfigResult> config = new AtomicReference<>();
        AppNetworkManager.getInstance("test").getOssConfig(null, false, new ResponseCallback<OssConfigResult>() {
            @Override
            public void onSuccess(int code, String msg, OssConfigResult data) {
                config.set(data);
            }
        });
        AtomicReference<String> url = new AtomicReference<>();
        UploadUtils.uploadFile("test", await(config), file, new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                url.set(data);
            }
        });
        return await(url);
    }

    /**
     * A restore task of the signed-in user, made through the API as the task page makes one: the
     * photo uploaded, then v2/createTask; with done, polled until the server reports it done.
     * Answers the task's id.
     */
    public static String createTask(String type, boolean done) throws IOException {
        AtomicReference<OssConfigResult> config = new AtomicReference<>();
        AppNetworkManager.getInstance("test").getOssConfig(type, false, new ResponseCallback<OssConfigResult>() {
            @Override
            public void onSuccess(int code, String msg, OssConfigResult data) {
                config.set(data);
            }
        });
        File file = Screens.writeSamplePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "task.png"));
        AtomicReference<String> url = new AtomicReference<>();
        UploadUtils.uploadFile("test", await(config), file, new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                url.set(data);
            }
        });
        AtomicReference<TaskCreatedRsp> task = new AtomicReference<>();
        AppNetworkManager.getInstance("test").createTask(new CreateTaskReq(await(url), type, null, 1), new ResponseCallback<TaskCreatedRsp>() {
            @Override
            public void onSuccess(int code, String msg, TaskCreatedRsp data) {
                task.set(data);
            }
        });
        String id = await(task).taskId;
        for (int phase = 0; done && phase != 7; ) {
            AtomicReference<FruitTaskResponse> poll = new AtomicReference<>();
            AppNetworkManager.getInstance("test").queryTask(id, new ResponseCallback<FruitTaskResponse>() {
                @Override
                public void onSuccess(int code, String msg, FruitTaskResponse data) {
                    poll.set(data);
                }
            });
            phase = await(poll).phase;
        }
        return id;
    }

    /** A task of the signed-in user as the server keeps it (v2/getTaskFull), as history opens it. */
    public static FruitTaskResponse fullTask(String id) {
        AtomicReference<FruitTaskResponse> task = new AtomicReference<>();
        AppNetworkManager.getInstance("test").lookFullTask(id, new ResponseCallback<FruitTaskResponse>() {
            @Override
            public void onSuccess(int code, String msg, FruitTaskResponse data) {
                task.set(data);
            }
        });
        return await(task);
    }

    /** Posts to the story feed through the app's API client, as the post screen does; answers the server's code. */
    public static int newPost(StoryNewPostParam param) {
        AtomicReference<Integer> done = new AtomicReference<>();
        AppNetworkManager.getInstance("test").newPost(param, new ResponseCallback<EmptyDataResult>() {
            @Override
            public void onSuccess(int code, String msg, EmptyDataResult data) {
                done.set(code);
            }
        });
        return await(done);
    }

    /** The next screen the app started, from any context; fails when none comes. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        Screens.idleUntil(() -> (next[0] = startedByAny()) != null, 5_000);
        if (next[0] == null) {
            throw new AssertionError("no screen was started");
        }
        return next[0];
    }

    /** Robolectric may keep an opened screen's starts apart from the application's. */
    private static Intent startedByAny() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        for (int i = 0; next == null && i < OPEN.size(); i++) {
            next = shadowOf(OPEN.get(i).get()).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Takes the requests of a route instead of starting its screen (e.g. one that another part of
     * the app owns): the list fills as the app opens the path.
     */
    public static List<UriRequest> recordRoute(String path) {
        List<UriRequest> requests = new ArrayList<>();
        try {
            Field root = Router.class.getDeclaredField("root");
            root.setAccessible(true);
            Field handlerField = root.getType().getDeclaredField("annotationHandler");
            handlerField.setAccessible(true);
            Object rootHandler = root.get(null);
            ((UriAnnotationHandler) handlerField.get(rootHandler)).register("", "", path, new UriHandler() {
                @Override
                public int handle(UriRequest request) {
                    requests.add(request);
                    return UriResult.CODE_SUCCESS;
                }
            }, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return requests;
    }

    /** Destroys the screens the test opened, so none of them reacts in a later test. */
    public static void closeAll() {
        for (ActivityController<?> controller : OPEN) {
            controller.close();
        }
        OPEN.clear();
        // runs what is still posted: Robolectric drops it at the test's end, and a dropped
        // LiveData.postValue would keep that LiveData from ever posting again
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast (AppToast draws its own view). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text_toast)).getText().toString();
    }

    /** The share channels, loaded as the home loads them at the app's start (SwitchConfigManager.loadShareConfig). */
    public static void loadShareChannels() {
        AtomicReference<Integer> loaded = new AtomicReference<>();
        SwitchConfigManager.getInstance().loadShareConfig(null, new ResponseCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                loaded.set(code);
            }
        });
        await(loaded);
    }

    /** The channel names in the share sheet showing (ShareChannelDialog), a rewarded one's with its reward. */
    public static List<TextView> shareSheetChannels() {
        ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(R.id.shareChannelContainer);
        List<TextView> channels = new ArrayList<>();
        for (int i = 0; i < sheet.getChildCount(); i++) {
            channels.add((TextView) sheet.getChildAt(i));
        }
        return channels;
    }

    /** Taps the channel of that name in the share sheet showing. */
    public static void tapShareSheetChannel(String name) {
        for (TextView channel : shareSheetChannels()) {
            if (channel.getText().toString().startsWith(name)) {
                channel.performClick();
                return;
            }
        }
        throw new AssertionError("no channel " + name);
    }

    /** Starts the API stand-in on the run's port (see baseUrl()), from a fresh install's state. */
    public static ApiServer startServer() {
        // every device has an id, which each request sends; the Robolectric host has none by default
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        freshInstall();
        if (running != null) {
            running.stop();
        }
        baseUrl();
        running = ApiServer.start(port);
        return running;
    }

    /**
     * The API stand-in's base URL for the whole run. Parts of the app read it once per process
     * (AgreementManager's page URLs, at the Application's start), and Robolectric keeps them
     * between tests, so every test's server listens on this one port. TestAppApplication puts it
     * in the base-URL setting before the Application starts, as a stored setting is on a device.
     */
    public static synchronized String baseUrl() {
        if (baseUrl == null) {
            ApiServer probe = ApiServer.start(0); // picks a free port
            port = probe.port();
            baseUrl = probe.baseUrl();
            probe.stop();
        }
        return baseUrl;
    }

    /** The state of a new install: nothing stored but the base-URL setting, no user, no consent, no open screens. */
    public static void freshInstall() {
        SPUtils.getInstance().clearAll();
        TestManager.getInstance().setBaseUrl(baseUrl());
        AccountManager.getInstance().clearAccount();
        // a new process has no login status yet; an earlier test's logout must not reach new screens
        AccountManager.getInstance().getLoginStatusListener().setValue(AccountManager.LOGIN_IDLE);
        AppManager.getInstance().finishAllActivity();
        HomeFragment.cachedResponse = null;   // a new process has not loaded the home's actions yet
        setAgreed(false);
        // FileProvider keeps the roots it resolved (the app's folders) for the process; Robolectric
        // gives each test new folders
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The Application's start with consent given: its libraries' setup (initLibraries), among it
     * the server's switch config, whose answer sets up the ads; waits for that.
     */
    public static void appStarted() {
        AdBusinessListener before = AdsUtil.getInstance().getBusinessListener();
        AppApplication.getInstance().initLibraries();
        Screens.idleUntil(() -> AdsUtil.getInstance().getBusinessListener() != before, 5_000);
    }

    /** Consent given, as the consent dialog's agree button stores it. */
    public static void agree() {
        SPUtils.getInstance().encode("key_show_status202403040", Boolean.TRUE, false);
        setAgreed(true);
    }

    /**
     * AgreementManager reads consent once per process and hands the answer on through a LiveData;
     * a new process has no answer posted yet (an earlier test's "agreed" would let a launcher go on).
     */
    private static void setAgreed(boolean value) {
        try {
            Field agreed = AgreementManager.class.getDeclaredField("agreed");
            agreed.setAccessible(true);
            agreed.setBoolean(AgreementManager.getInstance(), value);
            Field answer = AgreementManager.class.getDeclaredField("agreedLiveData");
            answer.setAccessible(true);
            answer.set(AgreementManager.getInstance(), new MutableLiveData<Boolean>());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The stand-in server's pay services report each new order paid: a private flag only a test sets. */
    public static void reportOrdersPaid(ApiServer server) {
        try {
            Field routes = ApiServer.class.getDeclaredField("purchase");
            routes.setAccessible(true);
            Object purchase = routes.get(server);
            Field paid = purchase.getClass().getDeclaredField("payServicesReportPaid");
            paid.setAccessible(true);
            paid.setBoolean(purchase, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits, running the main looper, until the reference is set (a callback answered). */
    public static <T> T await(AtomicReference<T> ref) {
        if (!Screens.idleUntil(() -> ref.get() != null, 10_000)) {
            throw new AssertionError("no answer from the API");
        }
        return ref.get();
    }

    /** Asks the API for an SMS code, as the login screen does; returns the answer's code. */
    public static int sendSmsCode(String phone) {
        AtomicReference<Integer> sent = new AtomicReference<>();
        AppNetworkManager.getInstance("test").sendPhoneNumberVerCode(phone, new ResponseCallback<GetVerCodeResult>() {
            @Override
            public void onSuccess(int code, String msg, GetVerCodeResult data) {
                sent.set(code);
            }
        });
        return await(sent);
    }

    /** Signs in by SMS code through the API, as the login screen does. */
    public static void loginWithSms(ApiServer server, String phone) {
        sendSmsCode(phone);
        AtomicReference<UserDetail> user = new AtomicReference<>();
        AppNetworkManager.getInstance("test").requestMobileLogin(phone, server.lastSmsCode(phone), new ResponseCallback<UserDetail>() {
            @Override
            public void onSuccess(int resultCode, String msg, UserDetail data) {
                AccountManager.getInstance().loginIn(data, TdLoginType.Mobile);
                user.set(data);
            }
        });
        await(user);
    }

    /** Every view of the given type in the screen's window. */
    public static List<View> allViews(Activity activity, Class<? extends View> type) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), type, found);
        return found;
    }

    private static void collect(View view, Class<? extends View> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** The view under root that shows the text; null when none does. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

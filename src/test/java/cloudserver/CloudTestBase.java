package cloudserver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.mode.UIModuleCallBackInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's presenter, started by GlobalApplication as on the program's start, against the
 * replacement server; collects the events the presenter posts to the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CloudTestBase {

    public static final String PRODUCT = "ZeTime";

    @Rule
    public final CloudServerRule cloud = new CloudServerRule();

    protected final List<UIModuleCallBackInfo> events = new ArrayList<>();

    /** What a PVServerCallback got. */
    public static class Result implements PVServerCallback {
        public RequestType requestType;
        public Object[] data;
        public Integer failCode;
        public boolean done;

        @Override
        public void onSuccess(RequestType requestType, Object[] data) {
            this.requestType = requestType;
            this.data = data;
            done = true;
        }

        @Override
        public void onFail(RequestType requestType, int failCode) {
            this.requestType = requestType;
            this.failCode = failCode;
            done = true;
        }
    }

    @Before
    public void startListening() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(UIModuleCallBackInfo info) {
        events.add(info);
    }

    /** The last event of that type, or null. */
    protected UIModuleCallBackInfo event(String msgType) {
        UIModuleCallBackInfo found = null;
        for (UIModuleCallBackInfo info : events) {
            if (info.msgType.equals(msgType)) {
                found = info;
            }
        }
        return found;
    }

    /** Runs the main looper (where the presenter delivers its results) until done holds. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static Result call(Consumer<PVServerCallback> request) {
        Result result = new Result();
        request.accept(result);
        waitFor(() -> result.done);
        return result;
    }
}

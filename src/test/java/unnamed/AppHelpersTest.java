package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppHelpersTest {

    @Test
    public void breakInfoRoundTripKeepsState() {
        BreakInfo info = new BreakInfo("{\"fileName\":\"a.zip\",\"md5\":\"m\",\"url\":\"http://h/a\"}");
        info.downLoadState = 3;
        Map<String, BreakInfo> back = new HashMap<>();
        List<String> names = new ArrayList<>();
        info.addAllFromJson(info.toJsonArray(Map.of("a.zip", info)), back, names);
        assertEquals(List.of("a.zip"), names);
        assertEquals(info.toString(), back.get("a.zip").toString());
        assertEquals(0, info.parse("{\"fileName\":\"b\",\"state\":5}", false).downLoadState);
    }

    @Test
    public void regularTimerTicksAtItsFrequencyUntilStopped() {
        AtomicInteger runs = new AtomicInteger();
        RegularTimerHandler handler = new RegularTimerHandler(Looper.getMainLooper(),
                new ArrayList<>(List.<Runnable>of(runs::incrementAndGet)), 4f);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        handler.sendEmptyMessage(BaseHandler.START);
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(5, runs.get());
        handler.sendEmptyMessage(BaseHandler.STOP);
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(5, runs.get());
    }

    @Test
    public void fileCountConditionOnFolderMissingPathAndFile() throws Exception {
        File file = File.createTempFile("count", ".txt");
        String dir = file.getParent();
        assertTrue(new FileCountCondition(1, dir, null).isSatisfied());
        assertFalse(new FileCountCondition(1, dir + "/missing", null).isSatisfied());
        assertFalse(new FileCountCondition(1, file.getPath(), null).isSatisfied());
    }

    @Test
    public void animationStarterSwapsAnimations() {
        AnimationOwner owner = new AnimationOwner(new View(RuntimeEnvironment.getApplication()));
        AnimationDrawable first = new AnimationDrawable();
        AnimationDrawable second = new AnimationDrawable();
        first.addFrame(new ColorDrawable(), 100);
        second.addFrame(new ColorDrawable(), 100);
        new AnimationStarter(owner, first).run();
        assertTrue(first.isRunning());
        new AnimationStarter(owner, second).run();
        new AnimationStarter(owner, null).run();
        assertFalse(first.isRunning());
        assertTrue(second.isRunning());
        assertSame(second, owner.targetView.getBackground());
    }

    static final class Count implements Resource {
        static final AtomicInteger conversions = new AtomicInteger();
        final Object value;

        Count(Object value) {
            this.value = value;
        }

        @Override
        public ResourceConverter getConverter() {
            return (descriptor, converter) -> {
                conversions.incrementAndGet();
                return new Count(converter.convert(descriptor, Integer.class));
            };
        }
    }

    @Test
    public void lazyHolderResolvesOnceOrToTheDefault() {
        Count fallback = new Count(-1);
        LazyHolder holder = holder("42");
        assertEquals(42, ((Count) holder.getOrResolve(fallback)).value);
        assertSame(holder.value, holder.getOrResolve(fallback));
        assertEquals(1, Count.conversions.get());
        assertSame(fallback, holder("forty").getOrResolve(fallback));
    }

    private static LazyHolder holder(String text) {
        LazyHolder holder = new LazyHolder();
        holder.descriptor = new ResourceDescriptor(text);
        holder.converter = Converter.getDefault();
        return holder;
    }

    static final class Click extends TrackedEvent.Builder<Click> {
        @Override
        public Click self() {
            return this;
        }
    }

    @Test
    public void trackedEventAppendsAndRejectsAnEmptyId() {
        Click click = new Click().setTimestamp(1234L);
        Params params = new TrackedEvent(click).appendTo(new Params());
        assertEquals(Map.of("ei", click.eventId, "ts", "1234"), params.values);
        click.eventId = "";
        assertThrows(IllegalArgumentException.class, () -> new TrackedEvent(click));
    }

    @Test
    public void overlayServiceFoundAfterTheAppStart() {
        OverlayServiceContract service = OverlayRegistry.get(OverlayServiceContract.class);
        assertTrue(service instanceof OverlayServiceImpl);
        assertSame(service, OverlayRegistry.get(OverlayServiceContract.class));
    }
}

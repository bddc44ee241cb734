package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mellebex.driver.ddshare.DDShareActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShareDispatcherTest {

    private final ShareDispatcher dispatcher = new ShareDispatcher();

    private Intent share(ShareFrom from, String json, List<String> results) {
        dispatcher.dispatch(from, json, result -> {
            results.add(result);
            return Unit.INSTANCE;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Each share gets DingTalk's answer for its own transaction, through DDShareActivity. */
    @Test
    public void eachShareGetsTheAnswerForItself() {
        List<String> h5 = new ArrayList<>();
        List<String> ajx = new ArrayList<>();
        Intent h5Answer = share(ShareFrom.FROM_H5, "{\"title\":\"Trip\",\"url\":\"https://example.com/t\"}", h5);
        Intent ajxAnswer = share(ShareFrom.FROM_AJX, "{\"title\":\"Trip\",\"url\":\"\"}", ajx);

        Robolectric.buildActivity(DDShareActivity.class, ajxAnswer).setup();
        assertEquals(List.of("{\"code\":-3,\"message\":\"invalid message\"}"), ajx);
        assertTrue(h5.isEmpty());

        Robolectric.buildActivity(DDShareActivity.class, h5Answer).setup();
        assertEquals(List.of("{\"code\":0,\"message\":\"\"}"), h5);
    }

    @Test
    public void invalidJsonIsReportedWithoutCallback() {
        List<String> results = new ArrayList<>();
        assertNull(share(ShareFrom.FROM_H5, "{title", results));
        assertTrue(results.isEmpty());
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("ShareReporter");
        assertTrue(reports.get(reports.size() - 1).msg.startsWith("share from FROM_H5: code=-101"));
    }
}

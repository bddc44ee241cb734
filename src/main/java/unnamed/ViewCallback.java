package unnamed;

import android.view.View;

import com.autonavi.minimap.ajx3.context.IAjxContext;

/**
 * Notifications from a hosted view about updates, hiding, context, title and page.
 */
public interface ViewCallback {

    void onViewUpdated(int type, View view);

    void onHide();

    void onContextReady(IAjxContext context);

    void onTitleChanged(String title);

    void onPageChanged(int page);
}

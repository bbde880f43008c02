// Stand-in for the ad SDK's base of a fullscreen ad screen (gu): the host screen calls its
// lifecycle methods and gets its content view and close request through gu.a.
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;

/**
 * Base of a fullscreen ad screen. The host calls b() on create, c() on resume, d() on pause,
 * e() on destroy, a(Bundle) on save, a(Configuration) on a configuration change and f() on back.
 */
public abstract class gu {

    /**
     * The screen hosting a {@link gu}.
     */
    public interface a {

        /**
         * Shows the given view as the screen's content.
         */
        void onSetContentView(View view);

        /**
         * Closes the screen.
         */
        void a();
    }

    private final Context context;
    private final a host;

    protected gu(final Context context, final Object ad, final a host) {
        this.context = context;
        this.host = host;
    }

    protected abstract TextureView a();

    protected abstract void a(Bundle bundle);

    protected abstract void b();

    protected abstract void c();

    protected abstract void d();

    protected void e() {
    }

    protected abstract void a(Configuration newConfig);

    protected abstract void f();

    protected a h() {
        return host;
    }

    protected Context i() {
        return context;
    }
}

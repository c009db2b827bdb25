/*
 * Forwards user id changes to the injected r_2 and wraps the w0_2 in its own SessionBridge. It
 * also keeps the UserUrlListener set read from r_2 at construction.
 */
package app.tracking.bridge;

import com.cyvazo.r_2;
import com.cyvazo.w0_2;

import java.net.URL;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class UserBridge {

    private final r_2 api;
    private final SessionBridge session;
    private final Set<UserUrlListener> urlListeners;

    public UserBridge(r_2 userApi, w0_2 sessionApi) {
        Intrinsics.checkNotNullParameter(userApi, "userApi");
        Intrinsics.checkNotNullParameter(sessionApi, "sessionApi");
        this.api = userApi;
        this.session = new SessionBridge(sessionApi);
        this.urlListeners = userApi.d();
    }

    /**
     * The id is passed through without a null check, so a null reaches r_2 unchanged.
     */
    public final void setUserId(String userId) {
        api.f(userId);
    }

    public interface UserUrlListener {

        void onUrlChanged(URL url);
    }
}

/*
 * Keeps the signed-in user as one process-wide instance, read lazily from DataManager as Gson JSON
 * on first access, then written back on save or removed on clear. The getters go through
 * userOrEmpty, so with nobody signed in they answer from a fresh UserBean instead of failing on
 * null. fetchUserInfo reloads the user from the server, saves it, posts "USER_REFRESH", and then
 * tells the registered UserListeners and the optional LoginCallback. getCurrentUser, save and
 * clear synchronize on the instance, so the cached user and the loaded flag change together.
 */
package com.ixbevia.youth.camera.login;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.ixbevia.lib.data.DataManager;
import com.ixbevia.youth.camera.bean.MemberBean;
import com.ixbevia.youth.camera.bean.UserBean;
import com.ixbevia.youth.camera.http.api.UserInfoApi;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/** The signed-in user, kept in DataManager. Java, so Kotlin callers may use getter and property forms. */
public class UserManager {
    /**
     * Storage key holding the user as Gson JSON.
     */
    private static final String KEY_USER = "key_user_info";
    private static final UserManager INSTANCE = new UserManager();

    /**
     * Told about each fetchUserInfo outcome; loops run over a copy, so a listener may add another
     * listener while it is being called.
     */
    private final List<UserListener> listeners = new ArrayList<>();
    private UserBean user;
    /**
     * Becomes true after the first read attempt, so storage is parsed at most once; save and clear
     * also set it so the in-memory value wins from then on.
     */
    private boolean loaded;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /** Null when nobody is signed in. */
    @Nullable
    public synchronized UserBean getCurrentUser() {
        // With no stored JSON the user stays null and the loaded flag keeps storage from being
        // read again.
        if (!loaded) {
            loaded = true;
            String json = DataManager.getInstance().getString(KEY_USER);
            if (json != null) {
                try {
                    user = new Gson().fromJson(json, UserBean.class);
                } catch (RuntimeException ignored) {
                    user = null;
                }
            }
        }
        return user;
    }

    /**
     * Lets every getter below read a field without a null check; with nobody signed in they answer
     * whatever a new UserBean holds.
     */
    private UserBean userOrEmpty() {
        UserBean current = getCurrentUser();
        return current != null ? current : new UserBean();
    }

    public boolean isLogin() {
        return userOrEmpty().isLogin();
    }

    public boolean isVip() {
        return userOrEmpty().isMember();
    }

    @Nullable
    public String getUserId() {
        return userOrEmpty().getUserId();
    }

    @Nullable
    public String getUserName() {
        return userOrEmpty().getNickname();
    }

    @Nullable
    public String getToken() {
        return userOrEmpty().getToken();
    }

    @Nullable
    public MemberBean getMemberBean() {
        return userOrEmpty().getMember();
    }

    /** Seconds since the user registered (0 when unknown). */
    public long getUserDuration() {
        long registered = userOrEmpty().getRegisterTime();
        // registerTime is compared with currentTimeMillis, so it is read as epoch milliseconds:
        // registered 90,000 ms before now gives 90; a value of 0 or less gives 0.
        return registered > 0 ? (System.currentTimeMillis() - registered) / 1000 : 0;
    }

    public void addListener(UserListener listener) {
        listeners.add(listener);
    }

    /**
     * Replaces the cached user and storage together, so a later getCurrentUser returns this object
     * without parsing storage.
     */
    public synchronized void save(UserBean user) {
        this.user = user;
        loaded = true;
        DataManager.getInstance().putString(KEY_USER, new Gson().toJson(user));
    }

    /**
     * Setting loaded keeps getCurrentUser from reading storage again, so it returns null from now
     * on.
     */
    public synchronized void clear() {
        user = null;
        loaded = true;
        DataManager.getInstance().remove(KEY_USER);
    }

    /** Reloads the signed-in user from the server; the reply keeps the stored token when it carries none. */
    public void fetchUserInfo(@Nullable LoginCallback callback) {
        // With nobody signed in no request is sent and the callback gets onFail with a null
        // exception; the listeners are not told.
        if (!isLogin()) {
            if (callback != null) callback.onFail(null);
            return;
        }
        EasyHttp.get(ApplicationLifecycle.getInstance())
                .api(new UserInfoApi())
                .request(new OnHttpListener<UserBean>() {
                    @Override
                    public void onSucceed(UserBean result) {
                        // The sign-in is checked again because the user may have been cleared
                        // while the request ran; onFail(null) then tells both the listeners and
                        // the callback.
                        if (result == null || !isLogin()) {
                            onFail(null);
                            return;
                        }
                        if (result.getToken() == null || result.getToken().isEmpty()) {
                            // getToken still reads the stored user here because save has not yet
                            // replaced it.
                            result.setToken(getToken());
                        }
                        // Saved before the event is posted, so receivers of "USER_REFRESH" read
                        // the new user.
                        save(result);
                        EventBus.getDefault().post("USER_REFRESH");
                        // A reply without member info calls neither onSuccess nor onFail on the
                        // listeners, while the callback still succeeds.
                        if (result.getMember() != null) {
                            for (UserListener listener : new ArrayList<>(listeners)) listener.onSuccess(result.getMember());
                        }
                        if (callback != null) callback.onSucceed(result);
                    }

                    @Override
                    public void onFail(Exception e) {
                        for (UserListener listener : new ArrayList<>(listeners)) listener.onFail(e);
                        if (callback != null) callback.onFail(e);
                    }
                });
    }
}

/*
 * Holds a Token in one process-wide instance, saving its string under the "token" key of the
 * default SharedPreferences and caching it in memory. A caller first gets the instance from
 * getInstance and gives it a Context with setContext. storeTokenSingle, storeToken and saveToken
 * then write both the preference and the cached Token. getTokenKey reads the preference only while
 * the cache holds no token.
 */
package com.obmedex.watch.cloudlibrary.services.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obmedex.watch.cloudlibrary.Logger;
import com.obmedex.watch.cloudlibrary.entity.Token;

import java.util.concurrent.Callable;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Single;
import rx.functions.Action1;

public class TokenStorage {

    public static final String TOKEN_KEY = "token";
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile TokenStorage singletonInstance;

    /**
     * Always the instance itself, so root.context and context are the same field.
     */
    private TokenStorage root;
    /**
     * Static, and created inside the lock just before the single instance, so it exists before any
     * store method can log.
     */
    private static Logger logger;
    private Token tokenKey;
    private Context context;

    private TokenStorage() {
        root = this;
        tokenKey = new Token();
    }

    /**
     * get instance for singleton pattern
     * @return TokenStorage instance
     */
    public static TokenStorage getInstance(){
        // The first check skips the lock once the instance exists; the second stops two threads
        // that both passed the first check from each building an instance.
        if (singletonInstance == null) {
            synchronized (TokenStorage.class) {
                if (singletonInstance == null) {
                    logger = new Logger();
                    singletonInstance = new TokenStorage();
                }
            }
        }

        return singletonInstance;
    }

    /**
     * assign context from library user
     * @param context - context from library user
     */
    public void setContext(Context context) {
        this.context = context;
    }


    public Single<Token> storeTokenSingle(final Token token) {

       // Writes the preference and updates the cached tokenKey, so getTokenKey returns the new
       // token after this.
       Single<Token> saveTokenSingle = Single.fromCallable(new Callable<Token>() {
            @Override
            public Token call() throws Exception {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(root.context);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(TOKEN_KEY, token.getTokenString());
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a later getString sees the new value straight away.
                editor.apply();
                tokenKey.setToken(token.getTokenString());

                logger.printThreadInfo(Thread.currentThread().getName());

                return token;
            }
        });

        return saveTokenSingle;
    }


    public Observable<Token> storeToken(final Token token) {

        Observable<Token> saveTokenObservable = Observable.fromEmitter(new Action1<AsyncEmitter<Token>>() {
            @Override
            public void call(AsyncEmitter<Token> emitter) {
                // Without a context the stream fails with IllegalStateException instead of
                // writing, and emits nothing.
                if (root.context == null) {
                    emitter.onError(new IllegalStateException("Context is missing"));
                    return;
                }

                saveToken(token.getTokenString());

                logger.printThreadInfo(Thread.currentThread().getName());

                emitter.onNext(token);
                emitter.onCompleted();

            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return saveTokenObservable;
    }

    /**
     * Runs synchronously on the caller's thread and keeps the preference and the cached Token in
     * step.
     */
    public void saveToken(final String token) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(root.context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TOKEN_KEY, token);
        editor.apply();
        tokenKey.setToken(token);
    }

    /**
     * get token from preference, reading it only when not cached yet
     * @return Token object
     */
    public Token getTokenKey() {
        if (context == null) {
            throw new IllegalStateException("Context is missing");

        }
        // The cache is filled lazily; if the preference is also missing, the cache is set to null
        // again, so the next call reads the preferences again.
        if (tokenKey.getTokenString() == null || tokenKey.getTokenString().equals("")) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String key = preferences.getString(TOKEN_KEY, null);
            tokenKey.setToken(key);
        }


        // Returns the cached Token object itself, not a new one.
        return tokenKey;
    }
}

/*
 * Maps failures from cloud calls to library Error values in one of two ways. One overload posts a
 * CloudServiceErrorEvent on the default EventBus; the other passes a CloudLibraryException to an
 * RxJava emitter's onError. HTTP failures are told apart by the status code carried by Retrofit's
 * HttpException, and codes 600 and 700 are mapped as well. A separate check reports whether a
 * failure was an HTTP 404.
 */
package com.obmedex.watch.cloudlibrary.services.helper;

import com.obmedex.watch.cloudlibrary.entity.Error;
import com.obmedex.watch.cloudlibrary.events.CloudServiceErrorEvent;
import com.obmedex.watch.cloudlibrary.exceptions.CloudLibraryException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.adapter.rxjava.HttpException;

import rx.AsyncEmitter;

public class ErrorHandlingHelper {
    /**
     * Only IllegalStateException, UnknownHostException and HttpException post an event. Any other
     * throwable, including SocketTimeoutException, posts nothing. This overload maps fewer codes
     * than the emitter one, so 401, 404 and 500 are posted as UNKNOWN here.
     */
    public static void handleCommonError(Throwable error) {
        // An IllegalStateException is reported as MISSING_CONTEXT.
        if (error instanceof IllegalStateException) {
            EventBus.getDefault().post(new CloudServiceErrorEvent(Error.MISSING_CONTEXT));
        }
        else if (error instanceof UnknownHostException) {
            EventBus.getDefault().post(new CloudServiceErrorEvent(Error.NETWORK_ERROR));
        }
        else if (error instanceof HttpException) {
            HttpException httpException = (HttpException)error;
            int code = httpException.code();
            if (code == 403)
                EventBus.getDefault().post(new CloudServiceErrorEvent(Error.AUTHENTICATION_ERROR));
            else if (code == 400)
                EventBus.getDefault().post(new CloudServiceErrorEvent(Error.BAD_REQUEST));
            else if (code == 409)
                EventBus.getDefault().post(new CloudServiceErrorEvent(Error.ALREADY_SUBMITTED));
            else if (code == 422)
                EventBus.getDefault().post(new CloudServiceErrorEvent(Error.ACCOUNT_INFO_INVALID));
            else if (code == 600)
                EventBus.getDefault().post(new CloudServiceErrorEvent(Error.NETWORK_ERROR));
            else if (code == 700)
                EventBus.getDefault().post(new CloudServiceErrorEvent(Error.MISSING_CONTEXT));
            else
                EventBus.getDefault().post(new CloudServiceErrorEvent(Error.UNKNOWN));
        }
    }

    /**
     * Every branch calls onError exactly once, so the emitter is always terminated with a
     * CloudLibraryException. Unlike the event overload, IllegalStateException is not singled out
     * and becomes UNKNOWN, while timeouts become REQUEST_TIMEOUT.
     */
    public static void handleCommonError(Throwable error, AsyncEmitter<?> emitter) {
        if (error instanceof UnknownHostException) {
            Error e = Error.NETWORK_ERROR;
            emitter.onError(new CloudLibraryException(e.getValue(), e.getErrorMessage(e.getValue())));
        }
        else if (error instanceof HttpException) {
            HttpException httpException = (HttpException)error;

            Error e;

            int code = httpException.code();

            if (code == 403) {
                e = Error.AUTHENTICATION_ERROR;
                emitter.onError(new CloudLibraryException(e.getValue(), e.getErrorMessage(e.getValue())));
            }
            else if (code == 401) {
                e = Error.UNAUTHORIZED;
                emitter.onError(new CloudLibraryException(e.getValue(), e.getErrorMessage(e.getValue())));
            }
            else if (code == 404) {
                e = Error.NOT_FOUND;
                emitter.onError(new CloudLibraryException(e.getValue(), e.getErrorMessage(e.getValue())));
            }
            else if (code == 400) {
                e = Error.BAD_REQUEST;
                emitter.onError(new CloudLibraryException(e.getValue(), e.getErrorMessage(e.getValue())));
            }
            else if (code == 409) {
                e = Error.ALREADY_SUBMITTED;
                emitter.onError(new CloudLibraryException(e.getValue(), e.getErrorMessage(e.getValue())));
            }
            else if (code == 422) {
                e = Error.ACCOUNT_INFO_INVALID;
                emitter.onError(new CloudLibraryException(e.getValue(), e.getErrorMessage(e.getValue())));
            }
            else if (code == 500) {
                e = Error.SERVER_ERROR;
                emitter.onError(new CloudLibraryException(e.getValue(), e.getErrorMessage(e.getValue())));
            }
            else if (code == 600) {
                e = Error.NETWORK_ERROR;
                emitter.onError(new CloudLibraryException(e.getValue(), e.getErrorMessage(e.getValue())));
            }
            else if (code == 700) {
                e = Error.MISSING_CONTEXT;
                emitter.onError(new CloudLibraryException(e.getValue(), e.getErrorMessage(e.getValue())));
            }
            else {
                e = Error.UNKNOWN;
                emitter.onError(new CloudLibraryException(e.getValue(), e.getErrorMessage(e.getValue())));
            }
        }
        else if (error instanceof SocketTimeoutException) {
            Error e = Error.REQUEST_TIMEOUT;
            emitter.onError(new CloudLibraryException(e.getValue(), e.getErrorMessage(e.getValue())));
        }
        else {
            Error e = Error.UNKNOWN;
            emitter.onError(new CloudLibraryException(e.getValue(), e.getErrorMessage(e.getValue())));
        }
    }

    /**
     * Returns true only for an HttpException whose code is 404. Any other throwable, or null
     * (instanceof is false for null), yields false. The boxed result is never null.
     */
    public static Boolean checkIfItIsNotFound(Throwable e) {
        Boolean isNotFound = false;

        if (e instanceof HttpException) {
            HttpException httpException = (HttpException)e;
            isNotFound = (httpException.code() == 404);
        }

        return isNotFound;
    }
}

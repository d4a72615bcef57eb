/*
 * Drops zero-valued ActivityDaily entries, either as an Observable that fails on a null list or as
 * a plain static filter that treats null as empty.
 */
package com.obmedex.watch.cloudlibrary.services.helper;

import com.obmedex.watch.cloudlibrary.entity.ActivityDaily;
import com.obmedex.watch.cloudlibrary.exceptions.CloudLibraryException;

import java.util.ArrayList;
import java.util.List;

import rx.AsyncEmitter;
import rx.Observable;
import rx.functions.Action1;

/**
 * Helper class for operations of services
 */

public class ServiceHelper
{

    /**
     * Filter out all the zero values from Activities
     *
     * @param activityList
     * @return activity list
     */

    public static Observable<List<ActivityDaily>> filterOutNoValueActivities(final List<ActivityDaily> activityList)
    {
        return Observable.fromEmitter(new Action1<AsyncEmitter<List<ActivityDaily>>>()
        {
            @Override
            public void call(AsyncEmitter<List<ActivityDaily>> listAsyncEmitter)
            {
                // Only a null list is an error, reported as a CloudLibraryException with the
                // RESULT_NULL code; an empty list is emitted as an empty result.
                if (activityList == null)
                {
                    com.obmedex.watch.cloudlibrary.entity.Error e =
                            com.obmedex.watch.cloudlibrary.entity.Error.RESULT_NULL;

                    CloudLibraryException exception =
                            new CloudLibraryException(e.getValue(), e.getErrorMessage(e.getValue()));
                    listAsyncEmitter.onError(exception);
                } else
                {
                    List<ActivityDaily> d = filterOutZeroValueActivities(activityList);
                    listAsyncEmitter.onNext(d);
                    listAsyncEmitter.onCompleted();
                }
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
    }


    /**
     * A new list is returned with the original order kept, and the input is not changed. Values
     * [0, 5, 0, 3] give [5, 3].
     */
    static List<ActivityDaily> filterOutZeroValueActivities(final List<ActivityDaily> activityList)
    {
        List<ActivityDaily> d = new ArrayList<ActivityDaily>();
        if (activityList != null)
        {
            for (ActivityDaily dw : activityList)
            {
                // Only an exact zero is removed, so negative values are kept.
                if (dw.getValue() != 0)
                {
                    d.add(dw);
                }
            }
        }
        return d;
    }


}

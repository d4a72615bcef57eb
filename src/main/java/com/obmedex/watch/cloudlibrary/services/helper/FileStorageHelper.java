package com.obmedex.watch.cloudlibrary.services.helper;

import com.obmedex.watch.cloudlibrary.entity.Error;
import com.obmedex.watch.cloudlibrary.exceptions.CloudLibraryException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import rx.AsyncEmitter;
import rx.Observable;
import rx.functions.Action1;

/**
 * Writes downloaded bodies to files.
 */
public class FileStorageHelper {

    /**
     * Streams body into filePath, creating the missing folders, and emits filePath. A write
     * failure ends with FAIL_TO_SAVE_FILE. The body's stream is closed in every case.
     */
    public static Observable<String> saveFileToDisk(final ResponseBody body, final String filePath) {
        return Observable.fromEmitter(new Action1<AsyncEmitter<String>>() {
            @Override
            public void call(AsyncEmitter<String> emitter) {
                File file = new File(filePath);
                File parent = file.getParentFile();
                try (InputStream inputStream = body.byteStream();
                     OutputStream outputStream = openFile(parent, file)) {
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    Error error = Error.FAIL_TO_SAVE_FILE;
                    emitter.onError(new CloudLibraryException(error.getValue(), error.getErrorMessage(error.getValue())));
                    return;
                }
                emitter.onNext(filePath);
                emitter.onCompleted();
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
    }

    private static OutputStream openFile(File parent, File file) throws IOException {
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        return new FileOutputStream(file);
    }
}
